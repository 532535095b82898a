/*
 * Shows a paged list of patent search results for the keyword passed in the start intent, and lets
 * the user change the sort order or open a filter panel that replaces the list. Every query goes
 * to the presenter as a ReqPatentSearchModel plus a load type, and the presenter answers through
 * getExploreData, which uses that type to replace or extend the shared list. The query state
 * (reqModel, sortType, pageIndex) lives in fields, so refresh and load-more reuse whatever query
 * was set last by the start, a sort tap or a filter search. Two panes, layoutActivity and
 * layoutPatentFilter, are swapped so that only one is visible at a time.
 */
package com.alvolia.app.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseMvpActivity;
import com.alvolia.app.base.http.Constant;
import com.alvolia.app.modules.explore.adapter.PatentListAdapter;
import com.alvolia.app.modules.explore.model.PatentSearchModel;
import com.alvolia.app.modules.explore.model.ReqPatentSearchModel;
import com.alvolia.app.modules.explore.presenter.PatentListPresenter;
import com.alvolia.app.modules.explore.view.IPatentListView;
import com.alvolia.app.widget.FilterManager;
import com.alvolia.app.widget.FilterTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class PatentListActivity extends BaseMvpActivity<IPatentListView, PatentListPresenter> implements IPatentListView, OnRefreshLoadMoreListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.layout_activity)
    LinearLayout layoutActivity;
    @BindView(R.id.layout_patent_filter)
    LinearLayout layoutPatentFilter;

    @BindView(R.id.tv_relevancy)
    TextView tv_relevancy;
    @BindView(R.id.tv_public_date)
    TextView tv_public_date;
    @BindView(R.id.tv_apply)
    TextView tv_apply;
    @BindView(R.id.tv_filter)
    TextView tv_filter;

    @BindView(R.id.tv_filter_area_china)
    FilterTextView tv_filter_area_china;
    @BindView(R.id.tv_filter_area_other)
    FilterTextView tv_filter_area_other;
    @BindView(R.id.tv_filter_law_valid)
    FilterTextView tv_filter_law_valid;
    @BindView(R.id.tv_filter_law_invalid)
    FilterTextView tv_filter_law_invalid;
    @BindView(R.id.tv_filter_law_check)
    FilterTextView tv_filter_law_check;
    @BindView(R.id.tv_filter_patent_type_invent)
    FilterTextView tv_filter_patent_type_invent;
    @BindView(R.id.tv_filter_patent_type_practical)
    FilterTextView tv_filter_patent_type_practical;
    @BindView(R.id.tv_filter_patent_type_facade)
    FilterTextView tv_filter_patent_type_facade;


    /**
     * Last sort label tapped, kept by setFilterCondition.
     */
    private TextView filterCondition;

    private String keyword;

    /**
     * Result rows; this same list object is handed to the adapter in initView, each change to it
     * is followed by notifyDataSetChanged, and item clicks index into it by position.
     */
    private List<PatentSearchModel> list = new ArrayList<>();
    PatentListAdapter adapter;

    /**
     * The three sort labels; setFilterCondition resets all of them to the dark colour before
     * highlighting the chosen one.
     */
    List<TextView> basic = new ArrayList<>();

    /**
     * Holds the filter panel's inputs and builds the q and efq query parts from them; its view
     * fields are filled in initFilterMenu.
     */
    private FilterManager filterManager = new FilterManager();

    /**
     * Sort code sent with each new query; it starts as the code the relevancy label maps to,
     * matching the default that initFilterMenu selects.
     */
    private String sortType = "sdesc";
    ReqPatentSearchModel reqModel = new ReqPatentSearchModel();
    /**
     * True only until the first setFilterCondition call, so the default sort chosen during setup
     * sends no request of its own.
     */
    boolean isCreate = true;
    /**
     * One-based page number; reset to 1 for each new query or refresh and increased before each
     * load-more request.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Load types are passed to the presenter and handed back in getExploreData, where they decide
     * how results merge into the list.
     */
    public final int FIRST_LOAD = 0x01;
    public final int REFRESH = 0x02;
    public final int LOAD_MORE = 0x03;


    @Override
    public PatentListPresenter initPresenter() {
        return new PatentListPresenter();
    }

    /**
     * The extras "keyword" and "patentNum" are read back in initView; a missing patentNum reads as
     * 0 and leaves the default title in place.
     */
    public static void startUI(Context context,String keyword, int patentNum) {
        Intent intent = new Intent(context, PatentListActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("patentNum", patentNum);
        context.startActivity(intent);
    }

    Button btnFilterSearch;

    /**
     * Bound to the three sort labels and the filter label.
     */
    @OnClick({R.id.tv_relevancy, R.id.tv_apply, R.id.tv_public_date, R.id.tv_filter})
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.tv_relevancy:
            case R.id.tv_public_date:
            case R.id.tv_apply:
                setFilterCondition((TextView) v);
                break;
            // Swaps panes; the filter panel's back view and search button swap them back.
            case R.id.tv_filter:
                layoutActivity.setVisibility(View.GONE);
                layoutPatentFilter.setVisibility(View.VISIBLE);

                break;
        }
    }

    public void setOtherFilterCondition(TextView textView) {
        textView.setTextColor(Color.parseColor("#45A321"));
    }

    /**
     * Highlights the tapped label and maps its text to a sort code: "相关度" gives "sdesc", "公开日"
     * gives "pdesc", "申请日" gives "desc", and any other text leaves sortType unchanged. After setup
     * it starts a fresh first-page query with the new sort.
     */
    public void setFilterCondition(TextView textView) {
        for (TextView textView1 : basic) {
            textView1.setTextColor(Color.parseColor("#ff111111"));
        }
        filterCondition = textView;
        filterCondition.setTextColor(Color.parseColor("#45A321"));
        String str = filterCondition.getText().toString();
        if ("相关度".equals(str)) {
            sortType = "sdesc";
        } else if ("公开日".equals(str)) {
            sortType = "pdesc";
        } else if ("申请日".equals(str)) {
            sortType = "desc";
        }

        // The initial call from initFilterMenu only sets the default sort, without a request
        if (!isCreate) {
            pageIndex = 1;
            // The model is reset before refilling, so earlier query parts carry over only if
            // filterManager still returns them.
            reqModel.reSetModel().setSort(sortType);
            // The keyword is the default query text; a non-null filterManager.getQ() replaces it.
            reqModel.setQ(keyword);//传入搜索内容
            if (filterManager != null) {
                if (filterManager.getQ() != null) {
                    reqModel.setQ(filterManager.getQ());
                }
                if (filterManager.getEFQ() != null) {
                    reqModel.setEfq(filterManager.getEFQ());
                }
            }
            reqModel.setLimit(Integer.toString(pageSize));
            reqModel.setPage(Integer.toString(pageIndex));
            presenter.getPatentData(FIRST_LOAD, reqModel);
        }
        isCreate = false;
    }

    /**
     * Needs the bound views; it registers the sort labels, selects relevancy as the default and
     * hands the filter widgets to filterManager.
     */
    private void initFilterMenu() {
        basic.add(tv_relevancy);
        basic.add(tv_public_date);
        basic.add(tv_apply);
        setFilterCondition(tv_relevancy);

        filterManager.tv_filter_area_china = tv_filter_area_china;
        filterManager.tv_filter_area_other = tv_filter_area_other;
        filterManager.tv_filter_law_valid = tv_filter_law_valid;
        filterManager.tv_filter_law_invalid = tv_filter_law_invalid;
        filterManager.tv_filter_law_check = tv_filter_law_check;
        filterManager.tv_filter_patent_type_invent = tv_filter_patent_type_invent;
        filterManager.tv_filter_patent_type_practical = tv_filter_patent_type_practical;
        filterManager.tv_filter_patent_type_facade = tv_filter_patent_type_facade;
        filterManager.etAbstract = (EditText) layoutPatentFilter.findViewById(R.id.et_type);
        filterManager.etPatentTitle = (EditText) layoutPatentFilter.findViewById(R.id.et_title);
        filterManager.etPatentSN = (EditText) layoutPatentFilter.findViewById(R.id.et_sn);
        filterManager.etApply = (EditText) layoutPatentFilter.findViewById(R.id.et_apply);
        filterManager.etClaimOfRight = (EditText) layoutPatentFilter.findViewById(R.id.et_req);
        filterManager.etSpecification = (EditText) layoutPatentFilter.findViewById(R.id.et_specification);
        filterManager.etInventor = (EditText) layoutPatentFilter.findViewById(R.id.et_inventor);
        filterManager.etAgent = (EditText) layoutPatentFilter.findViewById(R.id.et_agent);

        btnFilterSearch = (Button) layoutPatentFilter.findViewById(R.id.btn_filter_search);
        btnFilterSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The filter label turns green when isCheck reports an active filter, and dark
                // otherwise.
                if (filterManager.isCheck()) {
                    tv_filter.setTextColor(Color.parseColor("#45A321"));
                } else {
                    tv_filter.setTextColor(Color.parseColor("#ff111111"));
                }
                pageIndex = 1;
                reqModel.reSetModel().setSort(sortType);
                // Unlike a sort tap, q and efq are taken from filterManager exactly as returned,
                // with no fallback to the keyword.
                reqModel.setQ(filterManager.getQ());//传入搜索内容
                reqModel.setEfq(filterManager.getEFQ());//传入搜索内容
                reqModel.setLimit(Integer.toString(pageSize));
                reqModel.setPage(Integer.toString(pageIndex));
                presenter.getPatentData(FIRST_LOAD, reqModel);
                // Back to the list pane so the new results are visible.
                layoutActivity.setVisibility(View.VISIBLE);
                layoutPatentFilter.setVisibility(View.GONE);


            }
        });

    }

    @Override
    public int getContentView() {
        return R.layout.activity_patent_list;
    }

    @Override
    public void initView() {
        // Runs first so the default sort is in sortType before the initial request is built below.
        initFilterMenu();
        setViewTitle("专利列表");
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        layoutActivity.setVisibility(View.VISIBLE);
        layoutPatentFilter.setVisibility(View.GONE);

        adapter = new PatentListAdapter(R.layout.item_patent, list);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Builds the detail URL from Constant.ANALYTICS and the row's patent id, then opens it in
        // WebActivity.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                PatentSearchModel model = list.get(position);
                String url = Constant.ANALYTICS + "patent-view?patentId=" + model.getPATENT_ID();
                WebActivity.startUI(PatentListActivity.this, "专利详情", url);
            }
        });



        keyword = getIntent().getStringExtra("keyword");
        int patentNum = getIntent().getIntExtra("patentNum", 0);
        if (patentNum > 0) {
            setViewTitle("共" + patentNum + "篇专利");
        }
        filterManager.keyword = keyword;
        // With no keyword, no request is sent at start and the list stays empty until the user
        // searches from the filter panel.
        if (!TextUtils.isEmpty(keyword)) {
            reqModel.reSetModel().setSort(sortType);
            reqModel.setQ(keyword);//传入搜索内容
            reqModel.setLimit(Integer.toString(pageSize));
            reqModel.setPage(Integer.toString(pageIndex));

            presenter.getPatentData(FIRST_LOAD, reqModel);
        }



        layoutPatentFilter.findViewById(R.id.view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutActivity.setVisibility(View.VISIBLE);
                layoutPatentFilter.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The title always shows the reported total. An empty first page clears the list, shows the
     * no-data view and returns before the switch, so none of the per-type steps below run.
     */
    @Override
    public void getExploreData(List<PatentSearchModel> patentData, int patentNum, int loadType) {
        setViewTitle("共" + patentNum + "篇专利");
        if (pageIndex == 1 && (patentData == null || patentData.size() == 0)) {
            list.clear();
            adapter.notifyDataSetChanged();
            adapter.setEmptyView(R.layout.layout_search_no_data);
            return;
        }
        switch (loadType) {
            // Pull-to-refresh replaces the list with page 1 and scrolls back to the top.
            case REFRESH:
                list.clear();
                list.addAll(patentData);
                adapter.notifyDataSetChanged();
                //结束刷新
                mRefreshLayout.finishRefresh();
                recyclerView.scrollToPosition(0);
                break;

            // An empty later page marks the end, so the footer stops offering more; pageIndex
            // keeps its increased value, e.g. it stays 4 after an empty page 4.
            case LOAD_MORE:
                //结束刷新
                mRefreshLayout.finishLoadMore();
                if (patentData == null || patentData.size() == 0) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    Toast.makeText(this, "😊暂无更多数据了", Toast.LENGTH_LONG).show();
                } else {
                    list.addAll(patentData);
                    adapter.notifyDataSetChanged();
                }
                break;
            case FIRST_LOAD:
                // A new query can page again after the previous one reached its end.
                mRefreshLayout.setNoMoreData(false);
                list.clear();
                list.addAll(patentData);
                adapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
                break;
        }
    }


    /**
     * Ends both indicators, whichever one is running.
     */
    @Override
    public void stopLoading() {
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    /**
     * Keeps the current query and only advances the page, e.g. after page 2 it asks for page 3
     * with the same limit of 20.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageIndex++;
        reqModel.setLimit(Integer.toString(pageSize));
        reqModel.setPage(Integer.toString(pageIndex));
        presenter.getPatentData(LOAD_MORE, reqModel);
    }

    /**
     * Re-sends the current query from page 1 without rebuilding it, so the last sort and filter
     * stay in force.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        reqModel.setLimit(Integer.toString(pageSize));
        reqModel.setPage(Integer.toString(pageIndex));
        presenter.getPatentData(REFRESH, reqModel);
    }
}
