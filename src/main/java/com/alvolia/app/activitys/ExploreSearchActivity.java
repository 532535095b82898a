/*
 * Drives a keyword search screen. On start it asks the presenter for recommended companies, patent
 * keywords and technology keywords, and getExploreData fills a company list and two tag rows from
 * the reply. Submitting a non-empty keyword, by the search button or the keyboard's search action,
 * goes through doSearchData to the presenter. The result comes back in getExploreSearchResultData,
 * which fills the patent and company result lists and their totals. Those totals, kept in
 * patentNum and companyNum, are passed on by the view-all buttons, and item taps open detail pages
 * in WebActivity with the host picked by Constant.ENV.
 */
package com.alvolia.app.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseMvpActivity;
import com.alvolia.app.base.http.Constant;
import com.alvolia.app.modules.explore.adapter.CompanyAdapter;
import com.alvolia.app.modules.explore.adapter.PatentAdapter;
import com.alvolia.app.modules.explore.model.CompanyModel;
import com.alvolia.app.modules.explore.model.PatentModel;
import com.alvolia.app.modules.explore.model.RespExploreData;
import com.alvolia.app.modules.explore.model.RespExploreSearchResultData;
import com.alvolia.app.modules.explore.presenter.ExplorePresenter;
import com.alvolia.app.modules.explore.view.IExploreView;
import com.alvolia.app.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own IExploreView, so the presenter made by initPresenter reports back through
 * getExploreData, getExploreSearchResultData and doWithUnauthorized.
 */
public class ExploreSearchActivity extends BaseMvpActivity<IExploreView, ExplorePresenter> implements IExploreView {

    @BindView(R.id.btn_clear)     ImageView btnClear;
    @BindView(R.id.et_search)     EditText editText;
    @BindView(R.id.id_flowlayout)  FlowLayout mFlowLayout;
    @BindView(R.id.flow_layout_technology)  FlowLayout layoutTechnology;
    @BindView(R.id.recycler_view)     RecyclerView recyclerView;
    @BindView(R.id.layout_recommend)     RecyclerView rvRecommend;
    @BindView(R.id.layout_hot_keyword)     LinearLayout layoutHotKeyword;
    @BindView(R.id.layout_keyword_recommend)     LinearLayout layoutKeywordRecommend;
    @BindView(R.id.layout_keyword_search_result)     LinearLayout layoutKeywordSearchResult;
    @BindView(R.id.layout_data)     ScrollView layoutData;
    @BindView(R.id.layout_no_data)     LinearLayout layoutNoData;

    /**
     * These views are looked up in initView inside layoutKeywordSearchResult rather than bound by
     * annotation, so they stay null until initView runs.
     */
    private TextView btnViewAllReport;
    private TextView btnViewAllPatent;
    private TextView btnViewAllCompany;
    TextView tvReportTitle;
    TextView tvPatentsTitle;
    TextView tvCompanyTitle;
    RecyclerView recyclerPatents;
    RecyclerView recyclerCompany;

    /**
     * The lists below are cleared and refilled in place, then the matching adapter is notified.
     * The item click handlers read the same lists by position.
     */
    CompanyAdapter adapter;
    CompanyAdapter adapterCompanyResult;
    PatentAdapter patentAdapter;
    private List<CompanyModel> companyList = new ArrayList<>();
    /**
     * Keyword strings from the recommendation reply, which loadKeywordView turns into tappable
     * tags.
     */
    private List<String> patentList = new ArrayList<>();
    private List<String> technologyList = new ArrayList<>();
    private List<CompanyModel> resultCompany = new ArrayList<>();
    private List<PatentModel> resultPatent = new ArrayList<>();
    /**
     * Result totals from the latest search reply, zero until one arrives. The view-all buttons
     * pass them on to the list screens.
     */
    int patentNum = 0;
    int companyNum = 0;


    @Override
    public ExplorePresenter initPresenter() {
        return new ExplorePresenter();
    }

    /**
     * Opens this screen from any Context, with no extras.
     */
    public static void startUI(Context context) {
        context.startActivity(new Intent(context, ExploreSearchActivity.class));
    }

    /**
     * 取消搜索---退出当前activity
     */
    public void doCancel(View view) {
        finish();
    }

    /**
     * Returns the screen to its idle state: recommendations, hot keywords and the data area are
     * shown, and the result panel and no-data view are hidden. It runs when the field becomes
     * empty or the clear button is tapped.
     */
    private void reSetView(){
        layoutKeywordRecommend.setVisibility(View.VISIBLE);
        layoutKeywordSearchResult.setVisibility(View.GONE);
        layoutNoData.setVisibility(View.GONE);
        layoutData.setVisibility(View.VISIBLE);
        layoutHotKeyword.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the recommendations when a search starts. The result panel is only made INVISIBLE
     * here, so it keeps its space, and getExploreSearchResultData makes it VISIBLE once a reply
     * arrives.
     */
    private void setView(){
        layoutKeywordRecommend.setVisibility(View.GONE);
        layoutKeywordSearchResult.setVisibility(View.INVISIBLE);
    }


    @Override
    public void initView() {

        // reSetView shows the recommendation block, then the next line hides it again until
        // getExploreData fills it and makes it VISIBLE.
        reSetView();
        layoutKeywordRecommend.setVisibility(View.INVISIBLE);

        // These views live inside the result panel, so they are found through it. All later result
        // rendering depends on them being set here.
        tvReportTitle= layoutKeywordSearchResult.findViewById(R.id.tv_title_report);
        tvPatentsTitle= layoutKeywordSearchResult.findViewById(R.id.tv_patents_num);
        tvCompanyTitle= layoutKeywordSearchResult.findViewById(R.id.tv_company_num);
        recyclerPatents = layoutKeywordSearchResult.findViewById(R.id.recycler_patents);
        recyclerCompany = layoutKeywordSearchResult.findViewById(R.id.recycler_company);

        btnViewAllReport = layoutKeywordSearchResult.findViewById(R.id.btn_view_all_report);
        // The report link appends the field text as typed, as the name parameter; for example,
        // graphene gives ...technology-detail?name=graphene&from=app.
        btnViewAllReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               String searchKeyword = editText.getText().toString();
                String ENV_URL = Constant.ENV ? "https://analytics.example/" : "https://qa-analytics.example/";
                String url =ENV_URL+ "mini-program#/technology-detail?name="
                        +searchKeyword
                        + "&from=app";
                WebActivity.startUI(ExploreSearchActivity.this, "科技详情", url);
            }
        });
        btnViewAllPatent = layoutKeywordSearchResult.findViewById(R.id.btn_view_all_patent);
        // Passes the field text as it is at tap time, together with patentNum from the latest
        // result reply.
        btnViewAllPatent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PatentListActivity.startUI(ExploreSearchActivity.this,
                        editText.getText().toString(),patentNum);
            }
        });

        btnViewAllCompany = layoutKeywordSearchResult.findViewById(R.id.btn_view_all_company);
        btnViewAllCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CompanyListActivity.startUI(ExploreSearchActivity.this,
                        editText.getText().toString(),companyNum);
            }
        });

        // Recommended companies. Nested scrolling is turned off so the list moves with the
        // enclosing ScrollView rather than scrolling on its own.
        adapter = new CompanyAdapter(R.layout.item_hot_company, companyList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.isAutoMeasureEnabled();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        // Builds the company detail link. The English and Chinese names are URL-encoded with
        // Uri.encode, while the type and id are appended as returned. position indexes
        // companyList, the list this adapter shows.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CompanyModel item = companyList.get(position);
                String company_id = item.getCompany_id();
                String ENV_URL = Constant.ENV ? "https://analytics.example/" : "https://qa-analytics.example/";

                String url =ENV_URL + "mini-program#/company-detail?nname_en="
                        + Uri.encode(item.getNname_en())
                        +"&nname_cn="+Uri.encode(item.getNname_cn())
                        + "&company_type="
                        +item.getType()
                        + "&company_id="
                        + company_id
                        + "&from=app";
                WebActivity.startUI(ExploreSearchActivity.this, "公司详情", url);
            }
        });


        // Patent results use the same item layout as companies, and a tap opens the patent page by
        // patent id.
        patentAdapter = new PatentAdapter(R.layout.item_hot_company, resultPatent);
        LinearLayoutManager layoutManagers = new LinearLayoutManager(this);
        layoutManagers.setOrientation(RecyclerView.VERTICAL);
        layoutManagers.isAutoMeasureEnabled();
        recyclerPatents.setLayoutManager(layoutManagers);
        recyclerPatents.setAdapter(patentAdapter);
        recyclerPatents.setNestedScrollingEnabled(false);
        patentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                PatentModel item = resultPatent.get(position);
                String ENV_URL = Constant.ENV ? "https://analytics.example/" : "https://qa-analytics.example/";

                String url =ENV_URL + "mini-program#/patent-view?patentId=" + item.getPatent_id();
                WebActivity.startUI(ExploreSearchActivity.this, "专利详情", url);
            }
        });

        adapterCompanyResult = new CompanyAdapter(R.layout.item_hot_company, resultCompany);
        LinearLayoutManager layoutManagers2 = new LinearLayoutManager(this);
        layoutManagers2.setOrientation(RecyclerView.VERTICAL);
        layoutManagers2.isAutoMeasureEnabled();
        recyclerCompany.setLayoutManager(layoutManagers2);
        recyclerCompany.setAdapter(adapterCompanyResult);
        recyclerCompany.setNestedScrollingEnabled(false);

        // Builds the same link as the recommended list, except that company_type comes from
        // getCompany_type() rather than getType().
        adapterCompanyResult.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CompanyModel item = resultCompany.get(position);
                String company_id = item.getCompany_id();
                String ENV_URL = Constant.ENV ? "https://analytics.example/" : "https://qa-analytics.example/";
                String url =ENV_URL + "mini-program#/company-detail?nname_en="
                        + Uri.encode(item.getNname_en())
                        +"&nname_cn="+Uri.encode(item.getNname_cn())
                        + "&company_type="
                        +item.getCompany_type()
                        + "&company_id="
                        + company_id
                        + "&from=app";
                WebActivity.startUI(ExploreSearchActivity.this, "公司详情", url);
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Runs on every edit, including setText calls from code. Any text shows the clear
            // button, while an empty field hides it and restores the idle layout through
            // reSetView, so clearing by hand and by clearText end in the same state.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(editText.getText().length()>0){
                    btnClear.setVisibility(View.VISIBLE);
                }else {
                    btnClear.setVisibility(View.GONE);
                    reSetView();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Only the keyboard's search action with non-empty text starts a search. Returning
            // false leaves the event unconsumed, so the editor's default handling still runs.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    String searchKeyword = editText.getText().toString();
                    if (!TextUtils.isEmpty(searchKeyword)) {
                        doSearchData(searchKeyword);
                    }
                }
                return false;
            }
        });

        // Recommendations are requested last, after every view and adapter they will touch exists.
        // The reply comes back in getExploreData.
        presenter.getRecommendData();
    }

    /**
     * Shared by the search button and the keyboard action. Writing the keyword back with setText
     * fires the TextWatcher, which only shows the clear button because the text is non-empty. For
     * example, the keyword graphene sets the report title to 生成graphene完整技术报告, asks the presenter
     * for results and switches to the searching layout.
     */
    private void doSearchData(String searchKeyword){
        if (!TextUtils.isEmpty(searchKeyword)) {
            editText.setText(searchKeyword);
            tvReportTitle.setText("生成"+searchKeyword +"完整技术报告");
            presenter.getKeywordSearchData(searchKeyword);
            setView();
        }
        // Places the cursor after the last character. It also runs for an empty keyword, where the
        // position is 0.
        editText.setSelection(searchKeyword.length());
    }

    /**
     * Bound to btn_search. An empty field does nothing.
     */
    @OnClick(R.id.btn_search)
    public void doSearch(View view) {
        String searchKeyword = editText.getText().toString();
        if (!TextUtils.isEmpty(searchKeyword)) {
            doSearchData(searchKeyword);
        }

    }

    /**
     * Bound to btn_clear. setText("") already triggers reSetView through the TextWatcher, and the
     * explicit call gives the same idle layout.
     */
    @OnClick(R.id.btn_clear)
    public void clearText(View view) {
        editText.setText("");
        reSetView();
    }

    /**
     * Inflates one tag per keyword and appends it to the matching FlowLayout. Nothing is removed
     * first, so each call adds to the tags already there.
     */
    private void loadKeywordView() {

        LayoutInflater mInflater = LayoutInflater.from(this);

        // Patent keyword tags open the patent list for that keyword.
        for (int i = 0; i < patentList.size(); i++) {
            final TextView tv = (TextView) mInflater.inflate(R.layout.tv_keyword_1, mFlowLayout, false);
            final String keyword = patentList.get(i);
            tv.setText(keyword);

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count for this keyword is not known here; the list's title shows it once loaded.
                    PatentListActivity.startUI(ExploreSearchActivity.this, keyword,0);
                }
            });
            mFlowLayout.addView(tv);
        }

        // Technology tags open the technology detail page, with the keyword appended to the link
        // as is.
        for (int i = 0; i < technologyList.size(); i++) {
            final TextView tv = (TextView) mInflater.inflate(R.layout.tv_keyword_2, layoutTechnology, false);
            final String keyword = technologyList.get(i);
            tv.setText(keyword);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String ENV_URL = Constant.ENV ? "https://analytics.example/" : "https://qa-analytics.example/";
                    String url =ENV_URL + "mini-program#/technology-detail?name="
                            +keyword
                            + "&from=app";
                    WebActivity.startUI(ExploreSearchActivity.this, "科技详情", url);
                }
            });
            layoutTechnology.addView(tv);
        }
    }

    @Override
    public void getExploreData(RespExploreData data) {

        // Fills the recommendation block. companyList and patentList are cleared before refilling,
        // while technologyList is appended to. getData() and its three lists are used without null
        // checks, so the reply must carry them.
        layoutKeywordRecommend.setVisibility(View.VISIBLE);
        companyList.clear();
        companyList.addAll(data.getData().getCompany());
        adapter.notifyDataSetChanged();
        patentList.clear();
        patentList.addAll(data.getData().getPatent());
        technologyList.addAll(data.getData().getTechnology() );
        loadKeywordView();
    }

    @Override
    public void getExploreSearchResultData(RespExploreSearchResultData data) {
        // The result panel and the data are shown first, in place of an earlier search's no-data
        // view. With a null response or null data, only the no-data view appears and the previous
        // result rows stay in the lists.
        layoutKeywordSearchResult.setVisibility(View.VISIBLE);
        layoutData.setVisibility(View.VISIBLE);
        layoutNoData.setVisibility(View.GONE);


        // A missing body swaps the data area for the no-data view and stops here. Titles and
        // totals from an earlier search stay as they were.
        if(data==null || data.getData()==null){
            layoutData.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.VISIBLE);
            return;
        }

        // Totals and titles change only when the patent part is present, and companyNum falls back
        // to 0 when the company part is missing. For example, 12 patents and 3 companies for
        // graphene give 搜索到 12篇专利 and 搜索“graphene”相关3个公司.
        if(data.getData().getPatent()!=null){
            patentNum = data.getData().getPatent().getNum();
            companyNum = data.getData().getCompany() != null ? data.getData().getCompany().getNum() : 0;
            tvPatentsTitle.setText("搜索到 " + patentNum + "篇专利");
            String searchKeyword = editText.getText().toString();
            tvCompanyTitle.setText("搜索“"+searchKeyword+"”" +"相关" + companyNum + "个公司");
            // With both totals at zero, everything except the no-data view is hidden, yet the
            // lists below are still refilled from the reply.
            if(patentNum==0&&companyNum==0){
                layoutNoData.setVisibility(View.VISIBLE);
                layoutHotKeyword.setVisibility(View.GONE);
                layoutKeywordRecommend.setVisibility(View.GONE);
                layoutKeywordSearchResult.setVisibility(View.GONE);
                layoutData.setVisibility(View.GONE);
            }

        }

        // Each part refreshes its list only when present, so a missing part leaves that list's
        // previous rows.
        if(data.getData().getCompany()!=null){
            resultCompany.clear();
            resultCompany.addAll(data.getData().getCompany().getData());
            adapterCompanyResult.notifyDataSetChanged();
        }

        if(data.getData().getPatent()!=null) {
            resultPatent.clear();
            resultPatent.addAll(data.getData().getPatent().getData());
            patentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void doWithUnauthorized() {
        // On session expiry this shows a notice, broadcasts CLEAN_USER_DATA so receivers clear
        // user data, opens login and closes this screen.
        Toast.makeText(this, "Token已过期，请重新登录", Toast.LENGTH_LONG).show();
        sendBroadcast(new Intent("CLEAN_USER_DATA"));
        LoginActivity.startUI(this);
        finish();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_explore_search;
    }
}
