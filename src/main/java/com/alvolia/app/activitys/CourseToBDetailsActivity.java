/*
 * Shows a course package: it reads the package passed in the launching intent and shows its title
 * and HTML summary. It then asks the presenter for the package's parts and, when they arrive in
 * getCourseToBInfo, lists them in a catalogue and plays the first one in the embedded player. One
 * list, catalogueItems, backs both the catalogue adapter and the offline-cache picker, so the
 * playing and checked flags kept on each item are seen by both after a refresh. Clicks switch
 * between the introduction and catalogue tabs, open or close the cache picker and start playback,
 * which needs App.TOKEN to be set.
 */
package com.alvolia.app.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alvolia.app.App;
import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseMvpActivity;
import com.alvolia.app.modules.cache.model.CacheCourseModel;
import com.alvolia.app.modules.course.adapter.CourseToBCacheAdapter;
import com.alvolia.app.modules.course.adapter.CourseToBCatalogueAdapter;
import com.alvolia.app.modules.course.model.CoursePackageToB;
import com.alvolia.app.modules.course.model.CourseToBModel;
import com.alvolia.app.modules.course.model.RespColumnPackageData;
import com.alvolia.app.modules.course.model.RespCourseDetailsData;
import com.alvolia.app.modules.course.presenter.CoursePackagePresenter;
import com.alvolia.app.modules.course.view.ICoursePackageView;
import com.alvolia.app.utils.SystemBarUtil;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.util.ArrayList;
import java.util.List;

public class CourseToBDetailsActivity extends BaseMvpActivity<ICoursePackageView, CoursePackagePresenter> implements
        ICoursePackageView,
        View.OnClickListener,
        SuperPlayerView.OnSuperPlayerViewCallback {

    @BindView(R.id.superVodPlayerView)
    SuperPlayerView playerView;
    /**
     * Created once in initView and reused for every part; playVideo overwrites its url and title
     * before each play.
     */
    SuperPlayerModel currentModel;

    @BindView(R.id.thumb_introduce)
    View thumbIntroduce;

    @BindView(R.id.text_catalogue)
    TextView tvCatalogue;

    @BindView(R.id.thumb_catalogue)
    View thumbCatalogue;

    @BindView(R.id.layout_indicator)
    LinearLayout layoutIntroduce;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.rv_cache_list)
    RecyclerView recyclerCacheList;

    @BindView(R.id.layout_cache_list)
    LinearLayout layoutCacheList;

    @BindView(R.id.layout_add_plan)
    LinearLayout layoutAddPlan;

    @BindView(R.id.layout_course_introduce)
    RelativeLayout layoutCourseIntroduce;

    @BindView(R.id.btn_cache_ok)
    Button btnOK;

    @BindView(R.id.layout_login)
    LinearLayout layoutNoLogin;

    /**
     * Looked up inside layout_indicator in initView rather than bound by annotation, so they stay
     * null until initView has run.
     */
    TextView tvTitle, tvTeacher, tvSum;
    WebView tvIntroduce;
    LinearLayout layoutTeacher;

    private CourseToBCatalogueAdapter adapter;
    private CourseToBCacheAdapter cacheAdapter;
    /**
     * Shared by both adapters, so it must be changed in place and never replaced; each adapter is
     * notified separately after a change.
     */
    private List<CourseToBModel> catalogueItems = new ArrayList<>();
    private CoursePackageToB coursePackageToB;

    /**
     * The extra key must match the one read back with getSerializableExtra in initView, or the
     * page opens with no package and loads nothing.
     */
    public static void startUI(Context context, CoursePackageToB coursePackageToB) {
        Intent intent = new Intent(context, com.alvolia.app.activitys.CourseToBDetailsActivity.class);
        intent.putExtra("CoursePackageToB", coursePackageToB);
        context.startActivity(intent);

    }

    /**
     * Only initView calls this, so the login prompt reflects App.TOKEN as it was when the page
     * opened.
     */
    private void checkLogin() {
        if (App.TOKEN != null) {
            layoutNoLogin.setVisibility(View.GONE);
        } else {
            layoutNoLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each case toggles a pair of panels so that just one of them is visible: introduction or
     * catalogue, and cache picker or course introduction.
     */
    @Override
    @OnClick({R.id.btn_catalogue, R.id.btn_course_introduce, R.id.btn_download, R.id.btn_beg_study, R.id.btn_cache_cancel, R.id.btn_cache_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_course_introduce:
                thumbIntroduce.setVisibility(View.VISIBLE);
                tvCatalogue.setTextColor(Color.parseColor("#777778"));
                thumbCatalogue.setVisibility(View.GONE);
                layoutIntroduce.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                break;
            case R.id.btn_catalogue:
                tvCatalogue.setTextColor(Color.parseColor("#061632"));
                thumbCatalogue.setVisibility(View.VISIBLE);
                thumbIntroduce.setVisibility(View.GONE);
                layoutIntroduce.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_download:
                layoutCacheList.setVisibility(View.VISIBLE);
                layoutCourseIntroduce.setVisibility(View.GONE);
                break;
            // Starting study always plays the first part; without a token it shows a login prompt
            // and opens LoginActivity instead.
            case R.id.btn_beg_study:
                if (App.TOKEN != null) {
                    playVideo(0);
                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
                    LoginActivity.startUI(this);
                }
                break;
            case R.id.btn_cache_cancel:
                layoutCacheList.setVisibility(View.GONE);
                layoutCourseIntroduce.setVisibility(View.VISIBLE);
                break;
            // The picker closes before the checked items are read, and the items keep their
            // checked flags afterwards, so reopening it shows the same selection.
            case R.id.btn_cache_ok:
                Toast.makeText(this, "已下载至我的离线课程", Toast.LENGTH_LONG).show();
                layoutCacheList.setVisibility(View.GONE);
                layoutCourseIntroduce.setVisibility(View.VISIBLE);
                saveCacheCourseData();
                break;
        }
    }

    private void saveCacheCourseData() {
        for (CourseToBModel catalogueItem : catalogueItems) {
            if (catalogueItem.isCheck()) {
                CacheCourseModel model = new CacheCourseModel();
                model.setName(catalogueItem.getPartTitle());
                model.setCourseId(catalogueItem.getPartId());

            }
        }
    }

    /**
     * Must run before initView loads the package summary into this WebView, so the settings apply
     * to that first load.
     */
    private void initWebView() {
        WebSettings settings = tvIntroduce.getSettings();
        settings.setJavaScriptEnabled(true);// 支持js
        settings.setUseWideViewPort(true);// 将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setSupportZoom(true);// 设置出现缩放工具
        settings.setTextZoom(260);// 文字缩放为260%
        settings.setBuiltInZoomControls(false);
        settings.setBlockNetworkImage(false);// 允许加载网络图片
        settings.setAllowFileAccess(false); // 禁止访问文件
        settings.setSaveFormData(false);
        settings.setDomStorageEnabled(true); // 设置适应Html5
        tvIntroduce.setWebChromeClient(new WebChromeClient());
    }

    /**
     * Order matters: the views inside layout_indicator and both adapters are set up before the
     * request is sent, so the presenter's reply always finds them ready.
     */
    @Override
    public void initView() {
        // The window stays full screen and keeps the screen on while the page is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        checkLogin();
        currentModel = new SuperPlayerModel();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SystemBarUtil.transparencyBar(this);
        SystemBarUtil.StatusBarLightMode(this);
        playerView.setPlayerViewCallback(this);
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout_indicator);
        tvTitle = layout.findViewById(R.id.tv_title);
        tvTeacher = layout.findViewById(R.id.tv_teacher);
        tvIntroduce = layout.findViewById(R.id.tv_introduce);
        initWebView();
        tvSum = layout.findViewById(R.id.tv_sum);
        layoutTeacher = layout.findViewById(R.id.layout_teacher);
        layoutAddPlan.setVisibility(View.GONE);

        adapter = new CourseToBCatalogueAdapter(R.layout.item_catalogue, catalogueItems);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping the part that is already playing does nothing, so playback is not
                // restarted.
                if (!catalogueItems.get(position).isCurrentPlay()) {
                    playVideo(position);
                }
            }
        });
        cacheAdapter = new CourseToBCacheAdapter(R.layout.item_catalogue_cache, catalogueItems);
        LinearLayoutManager cacheManager = new LinearLayoutManager(this);
        cacheManager.setOrientation(RecyclerView.VERTICAL);
        recyclerCacheList.setLayoutManager(cacheManager);
        recyclerCacheList.setAdapter(cacheAdapter);

        cacheAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CourseToBModel model = catalogueItems.get(position);
                // Flips the flag on the shared item; the count on the confirm button is recomputed
                // from all items, e.g. with 2 of 5 checked the label ends in "（2）".
                model.setCheck(!model.isCheck());
                cacheAdapter.notifyDataSetChanged();
                btnOK.setText("确定 （" + getCheckNum() + "）");
            }
        });

        // Null when the activity is started without the extra; then no request is made, the list
        // stays empty and playVideo shows its no-data toast.
        coursePackageToB = (CoursePackageToB) getIntent().getSerializableExtra("CoursePackageToB");
        if (coursePackageToB != null) {
            presenter.getToBCoursePackage(coursePackageToB.getPackageId());
            tvTitle.setText(coursePackageToB.getPackageName());
            layoutTeacher.setVisibility(View.GONE);
            // A null base URL means the summary is treated as standalone HTML with no origin for
            // relative links.
            tvIntroduce.loadDataWithBaseURL(null, coursePackageToB.getPackageSummary(), "text/html", "utf-8", null);
        }
    }

    /**
     * Counts the checked items across the whole list; it is 0 for an empty list.
     */
    private int getCheckNum() {
        int count = 0;
        for (CourseToBModel catalogueItem : catalogueItems) {
            if (catalogueItem.isCheck()) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * position must be a valid index into catalogueItems, or get throws; an empty list returns
     * early with a toast instead.
     */
    private void playVideo(int position) {
        if (catalogueItems.size() == 0) {
            Toast.makeText(this, "当前详情无播放数据", Toast.LENGTH_LONG).show();
            return;
        }

        // Clears every flag first so that only one item is marked as playing, then refreshes the
        // catalogue to move the highlight.
        for (CourseToBModel item : catalogueItems) {
            item.setCurrentPlay(false);
        }
        CourseToBModel model = catalogueItems.get(position);
        model.setCurrentPlay(true);
        adapter.notifyDataSetChanged();
        currentModel.url = model.getPartUrl();
        currentModel.title = model.getPartTitle();
        // The item is already marked as playing at this point, so a part with no URL is
        // highlighted but nothing plays.
        if (currentModel.url == null) {
            Toast.makeText(this, "当前播放地址为空", Toast.LENGTH_LONG).show();
            return;
        }
        playerView.playWithModel(currentModel);
    }

    @Override
    public CoursePackagePresenter initPresenter() {
        return new CoursePackagePresenter();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_supervod_player;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 3: 悬浮窗播放模式
        if (playerView.getPlayMode() != 3)
            playerView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        playerView.release();
        if (playerView.getPlayMode() != 3) {
            playerView.resetPlayer();
        }
    }

    @Override
    public void getCourseToBInfo(List<CourseToBModel> list) {
        catalogueItems.addAll(list);
        adapter.notifyDataSetChanged();
        tvSum.setText(list.size() + "课时");
        cacheAdapter.notifyDataSetChanged();
        // Plays the first part automatically as soon as any parts arrive, without checking
        // App.TOKEN.
        if (catalogueItems.size() > 0) {
            playVideo(0);
        }
    }

    @Override
    public void getCoursePackageInfo(RespColumnPackageData response) {

    }

    @Override
    public void getCourseDetailsData(RespCourseDetailsData response) {

    }

    @Override
    public void onStartFullScreenPlay() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attr);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public void onStopFullScreenPlay() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attr);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onClickFloatCloseBtn() {
        playerView.resetPlayer();
        finish();
    }

    @Override
    public void onClickSmallReturnBtn() {

    }

    @Override
    public void onStartFloatWindowPlay() {
        Log.e("jaltara", ">>>>>>>>>>>>>onStartFloatWindowPlay");
    }

    @Override
    public void addPlanSuccess() {

    }

    @Override
    public void showException(String message) {

    }

    @Override
    public void showPayTips() {

    }
}
