/*
 * Lists companies that match a keyword, with pull-to-refresh and paged loading. startUI passes the
 * keyword and a count used for the title. initView wires the list and requests page 0 as
 * FIRST_LOAD, and the presenter answers through getCompanyListData or exceptSituation. onRefresh
 * and onLoadMore send REFRESH and LOAD_MORE requests. The loadType handed back decides whether the
 * results replace or extend companyList, the list given to the adapter, and pageIndex holds the
 * last page received.
 */
package com.alvolia.app.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseMvpActivity;
import com.alvolia.app.base.http.Constant;
import com.alvolia.app.modules.explore.adapter.CompanyAdapter;
import com.alvolia.app.modules.explore.model.CompanyModel;
import com.alvolia.app.modules.explore.presenter.CompanyListPresenter;
import com.alvolia.app.modules.explore.view.ICompanyListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CompanyListActivity extends BaseMvpActivity<ICompanyListView, CompanyListPresenter>
        implements ICompanyListView, OnRefreshLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    CompanyAdapter adapter;
    private List<CompanyModel> companyList = new ArrayList<>();
    String companyName;
    /**
     * Index of the last page shown: 0 after the first load or a refresh, and moved on only when a
     * load-more page arrives.
     */
    private int pageIndex = 0;
    private View emptyView;

    /**
     * Load types sent with each request and handed back to getCompanyListData to choose how
     * results are merged.
     */
    public final int FIRST_LOAD = 1;
    public final int REFRESH = 2;
    public final int LOAD_MORE = 3;

    @Override
    public CompanyListPresenter initPresenter() {
        return new CompanyListPresenter();
    }

    /**
     * companyNum is used only for the title count. For example, 12 gives "共12家公司".
     */
    public static void startUI(Context context, String keyword, int companyNum) {
        Intent intent = new Intent(context, CompanyListActivity.class);
        intent.putExtra("keyword", keyword);
        // The count travels under the "pageSize" key, which initView reads back only for the
        // title.
        intent.putExtra("pageSize", companyNum);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        adapter = new CompanyAdapter(R.layout.item_hot_company, companyList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.isAutoMeasureEnabled();
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The names are percent-encoded with Uri.encode so spaces and non-ASCII characters
                // survive in the query. company_type and company_id are inserted unencoded.
                CompanyModel companyModel = companyList.get(position);
                String nnameEn = companyModel.getNname_en();
                String company_id = companyModel.getCompany_id();
                String nnameCn = companyModel.getNname_cn();
                String company_type = companyModel.getCompany_type();
                String url ="";
                nnameEn = Uri.encode(nnameEn);
                nnameCn = Uri.encode(nnameCn);
                // Constant.ENV chooses between two base addresses; both get the same query, ending
                // with from=app.
                if (Constant.ENV){
                    url =  "https://analytics.example/mini-program#/company-detail?nname_en=" + nnameEn +
                            "&nname_cn=" + nnameCn + "&company_type=" + company_type + "&company_id=" + company_id +
                            "&from=app";
                }else {
                    url =  "https://qa-analytics.example/mini-program#/company-detail?nname_en=" + nnameEn +
                            "&nname_cn=" + nnameCn + "&company_type=" + company_type + "&company_id=" + company_id +
                            "&from=app";
                }
                WebActivity.startUI(CompanyListActivity.this, "公司详情", url);
            }
        });

        //拿到公司名称
        Intent intent = getIntent();
        companyName = intent.getStringExtra("keyword");
        // Without a keyword no request is sent, but the title is still set from the count extra,
        // or from 0 if the extra is absent.
        if (companyName != null) {
            presenter.getCompanyListData(companyName, pageIndex, FIRST_LOAD);
        }
        setViewTitle("共" + intent.getIntExtra("pageSize", 0) + "家公司");
    }

    @Override
    public void getCompanyListData(List<CompanyModel> list, int loadType) {
        // A null list leaves everything unchanged, including any refresh or load-more indicator
        // that is still running.
        if (list == null) return;
        switch (loadType) {
            case FIRST_LOAD:
            case REFRESH:
                companyList.clear();
                companyList.addAll(list);
                adapter.notifyDataSetChanged();
                mRefreshLayout.finishRefresh();
                break;
            case LOAD_MORE:
                // pageIndex advances even when the page is empty. For example, after the first
                // load pageIndex is 0, so load-more asks for page 1; when that page arrives
                // pageIndex becomes 1 and the next request is for page 2.
                pageIndex++;
                mRefreshLayout.finishLoadMore();
                if (list == null || list.size() == 0) {
                    // An empty page stops any further load-more and shows a toast, and the addAll
                    // below then adds nothing.
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    Toast.makeText(this, "\uD83D\uDE0A暂无更多数据了", Toast.LENGTH_LONG).show();
                }
                companyList.addAll(list);
                adapter.notifyDataSetChanged();
                break;
        }
        // An empty list after any load type also turns off load-more, since there is no page to
        // continue from.
        if (companyList.size() == 0) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void exceptSituation(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        // Both indicators are finished because the failed request could have been either a refresh
        // or a load-more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_company_list;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The request asks for the next page; pageIndex moves on only when that page arrives, so a
        // failed load-more asks for the same page again.
        presenter.getCompanyListData(companyName, pageIndex + 1, LOAD_MORE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh restarts at page 0, and its results replace the whole list.
        pageIndex = 0;
        presenter.getCompanyListData(companyName, pageIndex, REFRESH);
    }
}
