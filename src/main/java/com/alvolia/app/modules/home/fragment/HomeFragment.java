/*
 * Builds the home screen: a banner pager, a search box that opens the search screen, a horizontal
 * and a vertical course list, and a paged list of course columns. initView wires the views and
 * adapters and then calls initData, which asks the presenter for all four sections; the results
 * come back through the IHomeView callbacks below, which refill the backing lists in place and
 * notify their adapters. Pull-to-refresh reloads every section and resets paging, while load-more
 * fetches only the next page of columns. The label passed to getCourseColum decides how a returned
 * page is merged.
 */
package com.alvolia.app.modules.home.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alvolia.app.App;
import com.alvolia.app.R;
import com.alvolia.app.activitys.BoutiqueActivity;
import com.alvolia.app.activitys.ColumnCourseActivity;
import com.alvolia.app.activitys.CourseDetailsActivity;
import com.alvolia.app.activitys.SearchActivity;
import com.alvolia.app.activitys.WebLoadingActivity;
import com.alvolia.app.base.fragment.BaseMvpFragment;
import com.alvolia.app.modules.course.model.CourseColumModel;
import com.alvolia.app.modules.course.model.CourseModel;
import com.alvolia.app.modules.home.adapter.ColumnCourseAdapter;
import com.alvolia.app.modules.home.adapter.IPIQCourseAdapter;
import com.alvolia.app.modules.home.adapter.MyBannerAdapter;
import com.alvolia.app.modules.home.adapter.AlvoliaCourseAdapter;
import com.alvolia.app.modules.home.model.AppBanner;
import com.alvolia.app.modules.home.model.BannerData;
import com.alvolia.app.modules.home.presenter.HomePresenter;
import com.alvolia.app.modules.home.view.IHomeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseMvpFragment<IHomeView, HomePresenter>
        implements IHomeView, OnRefreshLoadMoreListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_ipiq)
    RecyclerView rvIPIQ;
    @BindView(R.id.rv_alvolia)
    RecyclerView rvAlvolia;
    @BindView(R.id.rv_column)
    RecyclerView ryColumn;
    @BindView(R.id.layout_search)
    RelativeLayout layoutSearch;
    @BindView(R.id.layout_banner)
    RelativeLayout layoutBanner;
    /**
     * The three adapters are built in initView over the lists below; those lists are only cleared
     * and refilled, never replaced, so each adapter keeps seeing the same list object.
     */
    IPIQCourseAdapter ipiqAdapter;
    AlvoliaCourseAdapter alvoliaCourseAdapter;
    ColumnCourseAdapter columnCourseAdapter;
    private List<CourseModel> ipiqList = new ArrayList<>();
    private List<CourseModel> pList = new ArrayList<>();
    private List<CourseColumModel> columnList = new ArrayList<>();
    /**
     * The banner adapter, plus the list that getBannerData rebuilds; the pager receives that list
     * through refreshData.
     */
    MyBannerAdapter homeAdapter = new MyBannerAdapter();
    List<BannerData> dataList = new ArrayList<>();
    /**
     * Column paging: pageIndex is the 1-based page last requested and pageSize the item count per
     * page, so from page 1 a load-more asks for page 2 with size 3, and a refresh sets the index
     * back to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 3;

    /**
     * Looked up by id in initView instead of bound by ButterKnife, so it is null until initView
     * runs; onPause and onResume check for that.
     */
    BannerViewPager<BannerData, BaseViewHolder<BannerData>> mViewPagerHorizontal;
    public final int FIRST_LOAD = 1;
    public final int REFRESH = 2;
    public final int LOAD_MORE = 3;
    /**
     * Placeholder the column adapter shows once the column list is empty; it is inflated once in
     * initView.
     */
    private View emptyView;

    @Override
    public HomePresenter initPresenter() {
        return new HomePresenter();
    }

    @Override
    public void initView() {
        // Must be found before initBanner runs, because initBanner configures this pager.
        mViewPagerHorizontal = getView().findViewById(R.id.banner_view);
        // Inflated against the column list's parent for its layout parameters but not attached;
        // getCourseColum hands it to the adapter only when no columns remain.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, (ViewGroup) ryColumn.getParent(), false);
        initBanner();
        // With touch focus off, a tap does not focus the field or raise the keyboard; it reaches
        // the click listener, which opens the search screen.
        etSearch.setFocusableInTouchMode(false);
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.startUI(getActivity());
            }
        });
        ipiqAdapter = new IPIQCourseAdapter(R.layout.item_ipiq, ipiqList);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvIPIQ.setLayoutManager(manager);
        rvIPIQ.setAdapter(ipiqAdapter);
        // The position indexes ipiqList directly, which matches the adapter because both share the
        // same list object.
        ipiqAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                String mId = ipiqList.get(position).getId();
                CourseDetailsActivity.startUI(getActivity(), mId, "1", 1);
            }
        });
        alvoliaCourseAdapter = new AlvoliaCourseAdapter(R.layout.item_alvolia, pList);
        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        manager1.isAutoMeasureEnabled();
        rvAlvolia.setLayoutManager(manager1);
        rvAlvolia.setNestedScrollingEnabled(false);
        rvAlvolia.setAdapter(alvoliaCourseAdapter);
        alvoliaCourseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                String mId = pList.get(position).getId();
                CourseDetailsActivity.startUI(getActivity(), mId, "1", 1);
            }
        });
        columnCourseAdapter = new ColumnCourseAdapter(R.layout.item_course_colum, columnList);
        LinearLayoutManager manager2 = new LinearLayoutManager(getActivity());
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        manager2.isAutoMeasureEnabled();
        ryColumn.setLayoutManager(manager2);
        ryColumn.setAdapter(columnCourseAdapter);
        ryColumn.setNestedScrollingEnabled(false);
        columnCourseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A column opens its own screen using the id nested in getCourseColumn(), while
                // the two course lists open course details.
                String mId = columnList.get(position).getCourseColumn().getId();
                ColumnCourseActivity.startUI(getActivity(), mId);
            }
        });
        // Load-more is switched on here; the listener that serves it is set in initListeners.
        mRefreshLayout.setEnableLoadMore(true);
        // Requests go out only after the banner and all three adapters exist, so the callbacks
        // that notify them find them built.
        initData();
    }
    //设置初始数据。
    //presenter由initPresenter()创建
    public void initData() {
        // Nothing is requested without a presenter; the token is refreshed only when one is
        // already held, then banners, both course lists and the first page of columns are
        // requested, all labelled FIRST_LOAD.
        if (presenter != null) {
            if (App.TOKEN != null)
                presenter.refreshToken();
            presenter.getBannerData(FIRST_LOAD);
            presenter.getIPIQList(FIRST_LOAD);
            presenter.getAlvoliaList(FIRST_LOAD);
            presenter.getCourseColum(pageSize, pageIndex, FIRST_LOAD);
        }
    }

    private void initBanner() {
        // The whole pager is configured in one chain that ends in create(), after the adapter,
        // page callback and click listener are set.
        mViewPagerHorizontal.setScrollDuration(600)
                .setIndicatorStyle(0)
                // 设置指示器的样式
                .setIndicatorSlideMode(3)
                // 设置自动播放间隔时间
                .setInterval(5000)
                // 设置指示器位置
                .setIndicatorGravity(0)
                // 设置指示器圆点半径
                .setIndicatorSliderRadius(getResources().getDimensionPixelSize(R.dimen.dp_4))
                // 设置指示器未选中和选中圆点颜色
                .setIndicatorSliderColor(getColor(R.color.red_normal_color), getColor(R.color.red_checked_color))
                // 设置Adapter
                .setAdapter(homeAdapter)
                .registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    // Only forwards to the default handler; selecting a page triggers nothing
                    // else.
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                    }
                })
                .setOnPageClickListener(position -> onPageClicked(position))
                .create();
    }
//设置点击banner后的操作-进入外部网页
    private void onPageClicked(int position) {
        // Reads from the pager's own data, which getBannerData set through refreshData, so the
        // position matches the page that was tapped; an empty title is passed and only the banner
        // URL is used.
        BannerData moudle = mViewPagerHorizontal.getData().get(position);
        if (moudle.getType() != 10000)
            WebLoadingActivity.startUI(getActivity(), "", moudle.getUrl());//类型为10000时不打开网页
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_home;
    }


    //生命周期方法//
    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-play while the fragment is paused; onResume starts it again.
        if (mViewPagerHorizontal != null) {
            mViewPagerHorizontal.stopLoop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mViewPagerHorizontal != null) {
            mViewPagerHorizontal.startLoop();
        }
    }

    @OnClick({R.id.btn_zdks, R.id.btn_yygl, R.id.btn_zlly, R.id.btn_zdfl, R.id.btn_zlfx, R.id.btn_zljs, R.id.btn_all, R.id.btn_zlsq})
    public void doEnterBoutiqueActivity(View view) {
        // The label starts at 0, so btn_all opens BoutiqueActivity with 0, while the other seven
        // buttons map to labels 1 through 7.
        int label = 0;
        switch (view.getId()) {
            case R.id.btn_yygl:
                label = 6;
                break;
            case R.id.btn_zlly:
                label = 7;
                break;
            case R.id.btn_zdfl:
                label = 5;
                break;
            case R.id.btn_zlfx:
                label = 4;
                break;
            case R.id.btn_zljs:
                label = 3;
                break;
            case R.id.btn_all:

                break;
            case R.id.btn_zlsq:
                label = 2;
                break;
            case R.id.btn_zdks:
                label = 1;
                break;
        }
        BoutiqueActivity.startUI(getActivity(), label);//跳转activity，通过label
    }

    @Override
    public void getIPIQCourse(List<CourseModel> courseModels) {
        // Replaces the contents in place instead of swapping the list, so the adapter and the
        // click listener keep indexing the same object.
        ipiqList.clear();
        ipiqList.addAll(courseModels);
        ipiqAdapter.notifyDataSetChanged();
    }

    @Override
    public void getAlvoliaCourse(List<CourseModel> courseModels) {
        // Same in-place replacement as getIPIQCourse, for the vertical list.
        pList.clear();
        pList.addAll(courseModels);
        alvoliaCourseAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCourseColum(List<CourseColumModel> courseColumModels, int label) {
        // FIRST_LOAD appends without clearing, REFRESH clears first, and LOAD_MORE appends the
        // next page; the first two end the refresh animation and the last ends load-more. For
        // example, with 3 columns shown, a LOAD_MORE page of 3 leaves 6, while a REFRESH page of 3
        // leaves 3.
        switch (label) {
            case FIRST_LOAD:
                columnList.addAll(courseColumModels);
                columnCourseAdapter.notifyDataSetChanged();
                mRefreshLayout.finishRefresh();
                break;
            case REFRESH:
                columnList.clear();
                columnList.addAll(courseColumModels);
                columnCourseAdapter.notifyDataSetChanged();
                mRefreshLayout.finishRefresh();
                break;
            case LOAD_MORE:
                columnList.addAll(courseColumModels);
                columnCourseAdapter.notifyDataSetChanged();
                mRefreshLayout.finishLoadMore();
                break;
        }
        // For any label, an empty page marks the list as having no more data and shows a toast; a
        // short page such as 2 of 3 does not stop loading, and only an empty one does.
        if (courseColumModels == null || courseColumModels.size() == 0) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
            Toast.makeText(getActivity(), "😊暂无更多数据了", Toast.LENGTH_LONG).show();
        }
        // The empty view is set only when the column list itself is empty, not merely when the
        // latest page was.
        if (columnList.size() == 0) {
            columnCourseAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void getBannerData(List<AppBanner> list) {
        dataList.clear();
        // Each AppBanner holds its display data two levels down; the banners are copied in
        // response order.
        for (AppBanner m : list) {
           BannerData d = m.getAppBanner().getBannerData();
            dataList.add(d);
        }
        // The pager gets the rebuilt list here, and onPageClicked later reads it by position.
        mViewPagerHorizontal.refreshData(dataList);
        homeAdapter.notifyDataSetChanged();
        // With no banners, the whole banner area is removed from the layout instead of being shown
        // empty; banners in a later response show it again.
        if (dataList.size() == 0) {//没有banner数据时
            layoutBanner.setVisibility(View.GONE);//用户界面上不显示
        } else {
            layoutBanner.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * Only the column list pages; pageIndex is raised before the request, so from page 1 the first
     * load-more asks for page 2.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //上拉加载更多
        pageIndex += 1;
        presenter.getCourseColum(pageSize, pageIndex, LOAD_MORE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging to page 1 and reloads every section with REFRESH; unlike initData, it does
        // not ask for a token refresh.
        pageIndex = 1;
        presenter.getBannerData(REFRESH);
        presenter.getIPIQList(REFRESH);
        presenter.getAlvoliaList(REFRESH);
        presenter.getCourseColum(pageSize, pageIndex, REFRESH);
    }
}
