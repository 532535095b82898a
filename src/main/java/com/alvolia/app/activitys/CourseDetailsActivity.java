/*
 * Shows one course with a video player, a lesson catalogue and an offline-download list, for three
 * course kinds chosen by the courseType extra. initView wires the views and adapters, then
 * initActivity reads the launching intent and asks the presenter for course data. The view
 * callbacks getCoursePackageInfo, getCourseDetailsData and getCourseToBInfo refill the shared
 * catalogueItems list that both catalogue adapters show, and restore the last lesson and each
 * lesson's percentage from the local database. playVideo sets currentCourse and starts that course
 * kind's periodic report loop on the Handler, and the player callbacks move currentIndex and save
 * progress. The lifecycle methods stop and restart those loops and release the player and the
 * receiver.
 */
package com.alvolia.app.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alvolia.app.App;
import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseMvpActivity;
import com.alvolia.app.modules.cache.DbHelper;
import com.alvolia.app.modules.cache.model.CacheCourseModel;
import com.alvolia.app.modules.cache.model.CacheVideoModel;
import com.alvolia.app.modules.cache.model.CourseStudyModel;
import com.alvolia.app.modules.cache.model.VideoStudyModel;
import com.alvolia.app.modules.course.adapter.AttachAdapter;
import com.alvolia.app.modules.course.adapter.CourseCatalogueAdapter;
import com.alvolia.app.modules.course.adapter.CourseCatalogueCacheAdapter;
import com.alvolia.app.modules.course.model.AttachModel;
import com.alvolia.app.modules.course.model.CourseCatalogue;
import com.alvolia.app.modules.course.model.CoursePackageToB;
import com.alvolia.app.modules.course.model.CourseToBModel;
import com.alvolia.app.modules.course.model.ReqAddPlanData;
import com.alvolia.app.modules.course.model.ReqIPIQHistoryStudy;
import com.alvolia.app.modules.course.model.ReqIPIQProgressStudy;
import com.alvolia.app.modules.course.model.RespColumnPackageData;
import com.alvolia.app.modules.course.model.RespCourseDetailsData;
import com.alvolia.app.modules.course.presenter.CoursePackagePresenter;
import com.alvolia.app.modules.course.view.ICoursePackageView;
import com.alvolia.app.modules.home.model.ReqStudyRecord;
import com.alvolia.app.utils.SystemBarUtil;
import com.alvolia.app.utils.Utils;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.view.IPlayMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the presenter's view and as the listener for the player view's callbacks and play
 * monitor, so data results and playback events all reach this one instance.
 */
public class CourseDetailsActivity extends BaseMvpActivity<ICoursePackageView, CoursePackagePresenter> implements ICoursePackageView, View.OnClickListener, SuperPlayerView.OnSuperPlayerViewCallback, IPlayMonitor {

    @BindView(R.id.superVodPlayerView)
    SuperPlayerView playerView;
    @BindView(R.id.tv_course_info)
    TextView tvCourseInfo;

    /**
     * Id of the whole course: the "id" extra for type 0, "courseVideoId" for type 1 and the
     * package id for type 2. It keys the cached course, the local study rows and every report.
     */
    String courseVideoId;
    TextView tvTeacher;
    TextView tvTitle;
    TextView tvSum;

    /**
     * Holds the summary HTML that the data callbacks load, with the settings applied in
     * initWebView.
     */
    WebView tvIntroduce;
    @BindView(R.id.iv_video_welcome)
    ImageView ivWelcome;
    /**
     * Cover image URL, loaded into the welcome image and the fullscreen image and stored with a
     * cached course.
     */
    String courseImageUrl;
    @BindView(R.id.layout_add_plan)
    LinearLayout layoutAddPlan;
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

    @BindView(R.id.layout_course_introduce)
    RelativeLayout layoutCourseIntroduce;
    @BindView(R.id.layout_cache_list)
    LinearLayout layoutCacheList;
    @BindView(R.id.rv_cache_list)
    RecyclerView recyclerCacheList;

    RecyclerView rvAttach;

    /**
     * Backs both the catalogue adapter and the cache adapter, so a change shows in both lists
     * after notifyDataSetChanged. Positions in it are the values currentIndex takes.
     */
    private List<CourseCatalogue> catalogueItems = new ArrayList<>();

    private CourseCatalogueAdapter adapter;
    private CourseCatalogueCacheAdapter cacheAdapter;
    AttachAdapter attachAdapter;

    @BindView(R.id.btn_cache_ok)
    Button btnOK;

    /**
     * Read only in the type 0 branch of initActivity, so it stays false for type 1. It picks
     * ReqAddPlanData reports when true and the IPIQ history and progress requests when false.
     */
    boolean isOpen;

    @BindView(R.id.view_back)
    ImageView btnBack;
    @BindView(R.id.layout_login)
    LinearLayout layoutNoLogin;
    @BindView(R.id.btn_login)
    Button btnLogin;

    /**
     * Position of the lesson playing or about to play; checkLastVideo moves it to the stored last
     * lesson.
     */
    private int currentIndex = 0;
    private int courseType = 0;
    /**
     * Id of the lesson last chosen; IPIQ requests use firstPart while it is null or empty.
     */
    private String part;
    String partNum;
    private String firstPart;
    /**
     * Set from the IPIQ period in getCourseDetailsData and sent with IPIQ and plan requests.
     */
    private String period;

    @BindView(R.id.tv_text_down)
    TextView tvTextDown;
    @BindView(R.id.iv_tag_down)
    ImageView ivTagDown;

    @BindView(R.id.iv_add_plan)
    ImageView ivAddPlan;
    @BindView(R.id.tv_add_plan)
    TextView tvAddPlan;
    @BindView(R.id.btn_beg_study)
    Button btnStart;

    private CoursePackageToB coursePackageToB;

    /**
     * Lesson bound to the player, set by checkLastVideo and playVideo. Handler messages 0 and 5
     * cast it to CourseToBModel, and playVideo posts those two codes only for type 2, whose list
     * comes from getCourseToBInfo.
     */
    CourseCatalogue currentCourse = null;

    DbHelper dbHelper;

    /**
     * One model reused for every lesson; playVideo overwrites its url and title each time.
     */
    SuperPlayerModel currentModel;

    OrientationEventListener mOrientationListener;
    /**
     * Kept by the fullscreen callbacks so that playFinish can leave fullscreen after the last
     * lesson.
     */
    boolean isFullScreen;

    /**
     * Request code passed with both storage permissions when the download is confirmed without
     * write access.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Kept so that the login broadcast can run initActivity again on the same extras.
     */
    Intent activityIntent;

    /**
     * The "courseVideoId" and "partNum" extras are read only in the type 1 branch of initActivity,
     * so this launcher is meant for courseType 1.
     */
    public static void startUI(Context context, String id, String number, int courseType) {
        Intent intent = new Intent(context, CourseDetailsActivity.class);
        intent.putExtra("courseVideoId", id);
        intent.putExtra("partNum", number);
        intent.putExtra("courseType", courseType);
        context.startActivity(intent);
    }

    /**
     * The "id" and "isOpen" extras are read only in the type 0 branch of initActivity.
     */
    public static void startUI(Context context, String id, boolean isOpen, int courseType) {
        Intent intent = new Intent(context, CourseDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isOpen", isOpen);
        intent.putExtra("courseType", courseType);
        context.startActivity(intent);
    }

    /**
     * Returns early when logged out, leaving attachAdapter null, which getCourseDetailsData checks
     * before notifying it. The adapter is bound to attachModels, which that callback refills
     * later.
     */
    private void showAttachView() {
        if (App.TOKEN == null) {
            return;
        }
        attachAdapter = new AttachAdapter(R.layout.item_text_name, attachModels);
        LinearLayoutManager managerAttach = new LinearLayoutManager(this);
        managerAttach.setOrientation(LinearLayoutManager.VERTICAL);
        managerAttach.isAutoMeasureEnabled();
        rvAttach.setLayoutManager(managerAttach);
        rvAttach.setAdapter(attachAdapter);
        rvAttach.setNestedScrollingEnabled(false);
        attachAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The click position indexes attachModels because the adapter was built on that
                // list; only a "pdf" suffix opens the reader, and other attachments do nothing on
                // click.
                AttachModel attachModel = attachModels.get(position);
                if ("pdf".equals(attachModel.getSuffix())) {
                    PdfReadActivity.startUI(CourseDetailsActivity.this, attachModel.getTitle(), attachModel.getUrl());
                }
            }
        });
    }

    /**
     * Message codes: 0 reports toB study info every 10 s, 1 is a single delayed seek, 2 reports
     * study time and saves progress locally every 60 s, 3 sends the ordinary plan report every 20
     * s, 4 the IPIQ history every 20 s and 5 the toB duration every 60 s. Each looping case posts
     * itself again, so a second post of the same code would run two loops at once; callers remove
     * the code first.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    updateStudyInfo();
                    break;
                case 1:
                    // seekPercentage is the lesson's stored studyRate, and playVideo posts this
                    // one second after starting playback.
                    playerView.seekTo(seekPercentage);
                    break;
                case 2:
                    //保存播放进度
                    if (App.TOKEN != null) {
                        presenter.recordStudyTime();
                    }
                    handler.sendEmptyMessageDelayed(2, 1000 * 60);
                    savePlayProgress();
                    break;
                case 3:
                    //普通课程
                    if (isOpen) {
                        ReqAddPlanData requestData = new ReqAddPlanData();
                        requestData.setId(courseVideoId);
                        requestData.setPart(currentCourse.getId());
                        // Integer division drops the remainder, e.g. a progress of 95400 is sent
                        // as 95.
                        requestData.setLearntime(playerView.getCurrentProgress() / 1000);
                        presenter.addPlan(requestData);
                    }
                    handler.sendEmptyMessageDelayed(3, 1000 * 20);
                    break;
                case 4:
                    //旧IPIQ课程
                    if (!isOpen) {
                        recordIPIQHistory();
                    }
                    handler.sendEmptyMessageDelayed(4, 1000 * 20);
                    break;
                case 5:
                    //toB课程
                    CourseToBModel courseToBModel = (CourseToBModel) currentCourse;
                    presenter.updateToBStudyDuration(courseToBModel.getPackageId());
                    handler.sendEmptyMessageDelayed(5, 1000 * 60);
                    break;
                default:
                    break;
            }
        }
    };

    int seekPercentage = 0;

    private LoginBroadcastReceiver receiver = new LoginBroadcastReceiver();
    private IntentFilter intentFilter = new IntentFilter();

    boolean isTips = false;

    /**
     * Reports only while the play state is 1, but posts the next run every time, so the 10 s loop
     * continues through pauses until the messages are removed.
     */
    private void updateStudyInfo() {
        if (playerView.getPlayState() == 1) {
            if (currentCourse != null) {
                CourseToBModel courseToBModel = (CourseToBModel) currentCourse;
                ReqStudyRecord record = new ReqStudyRecord();
                record.setUserId(App.userID);
                record.setPartId(courseToBModel.getPartId());
                record.setPackageId(courseToBModel.getPackageId());
                record.setDuration(playerView.getCurrentProgress() / 1000);
                // Progress is always sent as 1 here; duration carries the position.
                record.setProgress(1);
                presenter.updateToBStudyInfo(record);
            }
        }
        handler.sendEmptyMessageDelayed(0, 1000 * 10);
    }

    @Override
    protected void onResume() {
        playerView.getPlayState();
        super.onResume();
        // Refreshes the overlay in case a login happened while the activity was hidden.
        checkLogin();
        // The 60 s study-time loop that onPause removed goes on.
        if (App.TOKEN != null && courseType != 2 && !handler.hasMessages(2)) {
            handler.sendEmptyMessageDelayed(2, 1000 * 60);
        }
        // onPause clears these same flags, so they are added back on every resume.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A player in mode 3 while in play state 1 is switched to mode 1.
        if (playerView.getPlayState() == 1) {
            if (playerView.getPlayMode() == 3) {
                playerView.requestPlayMode(1);
            }
        }
        // In mode 2 the system bars are hidden again: API 12 to 18 hide navigation and status, API
        // 19 and up also use sticky immersive mode so the bars hide again after a swipe.
        if (playerView.getPlayMode() == 2) {
            View decorView = getWindow().getDecorView();
            if (decorView == null) {
                return;
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB
                    && Build.VERSION.SDK_INT < 19) // lower api
            {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else if (Build.VERSION.SDK_INT >= 19) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }

    }

    /**
     * Text zoom is 260 percent so the summary HTML stays readable on the wide viewport. JavaScript
     * and DOM storage are on for that HTML, and file access is off.
     */
    private void initWebView() {
        WebSettings settings = tvIntroduce.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setTextZoom(260);
        settings.setBuiltInZoomControls(false);
        settings.setBlockNetworkImage(false);
        settings.setAllowFileAccess(false);
        settings.setSaveFormData(false);
        settings.setDomStorageEnabled(true);
        tvIntroduce.setWebChromeClient(new WebChromeClient());
    }

    /**
     * One handler for all bound ids. btn_beg_study and playBegin also call it directly with the
     * layout_add_plan view to trigger add2Plan.
     */
    @OnClick({R.id.btn_beg_study, R.id.btn_download, R.id.btn_course_introduce, R.id.btn_catalogue, R.id.btn_cache_cancel, R.id.btn_cache_ok, R.id.btn_login, R.id.layout_add_plan})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_beg_study:
                if (App.TOKEN == null) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
                    LoginActivity.startUI(this);
                    return;
                }
                // Acts only while the button still shows its initial label; once the label
                // changes, further taps do nothing.
                if ("开始学习".equals(btnStart.getText().toString())) {
                    //开始播放第一节
                    playVideo(currentIndex);
                    btnStart.setBackgroundResource(R.drawable.rect_rounded_fill_e1e1e1);
                    btnStart.setTextColor(Color.parseColor("#44000000"));
                    btnStart.setText("学习中");
                    // Passing the add-plan view through onClick reaches add2Plan, which sends the
                    // first report for the lesson just started.
                    onClick(findViewById(R.id.layout_add_plan));
                    clearLastTag();
                }
                break;
            case R.id.btn_download:
                // checkIsDownload sets this label only when every lesson has a cache row, and a
                // tap then does nothing.
                if ("已下载".equals(tvTextDown.getText().toString())) {

                    return;
                }
                if (App.TOKEN == null) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
                    LoginActivity.startUI(this);
                    return;
                }
                // Clears earlier selections so the download list opens with nothing checked.
                cleanCheck();
                btnOK.setText("确定下载");
                layoutCacheList.setVisibility(View.VISIBLE);
                layoutCourseIntroduce.setVisibility(View.GONE);
                break;
            case R.id.btn_cache_cancel:
                cleanCheck();
                cacheAdapter.notifyDataSetChanged();
                layoutCacheList.setVisibility(View.GONE);
                layoutCourseIntroduce.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_cache_ok:
                // The method returns after requesting access, so the download is saved only on a
                // later tap once permission is granted.
                int permissionState = ActivityCompat.checkSelfPermission(this,
                        "android.permission.WRITE_EXTERNAL_STORAGE");
                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    return;
                }
                // Counts the lessons ticked in the cache list; with none ticked, only a prompt is
                // shown.
                int checkNum = getCheckNum();
                if (checkNum > 0) {
                    Toast.makeText(this, "已下载至我的离线课程", Toast.LENGTH_LONG).show();
                    layoutCacheList.setVisibility(View.GONE);
                    layoutCourseIntroduce.setVisibility(View.VISIBLE);
                    cacheAdapter.notifyDataSetChanged();
                    //保存课程的信息
                    saveCacheCourseData();
                } else {
                    Toast.makeText(this, "请选择需要缓存的视频", Toast.LENGTH_LONG).show();
                }
                break;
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
            case R.id.btn_login:
                LoginActivity.startUI(this);
                break;
            case R.id.layout_add_plan:
                add2Plan();
                break;
            default:
                break;
        }
    }

    /**
     * Returns without saving when there is no course id. For each ticked lesson it marks it
     * downloaded, inserts a video row with download status 2 and broadcasts a download-task intent
     * with url, id and name. The course row records the whole catalogue size as its video count
     * and the sum of the ticked sizes, e.g. ticked sizes 300 and 500 give 800.
     */
    private void saveCacheCourseData() {
        if (courseVideoId != null) {
            CacheCourseModel cacheCourseModel = new CacheCourseModel();
            cacheCourseModel.setName(tvTitle.getText().toString());
            cacheCourseModel.setCourseId(courseVideoId);
            cacheCourseModel.setImageUrl(courseImageUrl);
            cacheCourseModel.setVideoSum(catalogueItems.size());
            long totalSize = 0;
            for (int i = 0; i < catalogueItems.size(); i++) {
                CourseCatalogue courseCatalogue = catalogueItems.get(i);
                if (courseCatalogue.isCheck()) {
                    courseCatalogue.setIsdownload(true);
                    CacheVideoModel cacheVideoModel = new CacheVideoModel();
                    cacheVideoModel.setCourseId(courseVideoId);
                    cacheVideoModel.setDuration(courseCatalogue.getDuration());
                    cacheVideoModel.setUrl(courseCatalogue.getUrl());
                    cacheVideoModel.setVideoName(courseCatalogue.getTitle());
                    cacheVideoModel.setVideoId(courseCatalogue.getId());
                    cacheVideoModel.setDownload(false);
                    // toB lessons take their size from the part size before it is copied into the
                    // row and the total.
                    if (courseCatalogue instanceof CourseToBModel) {
                        CourseToBModel courseToBModel = (CourseToBModel) courseCatalogue;
                        courseCatalogue.setSize((long) courseToBModel.getPartSize());
                    }
                    cacheVideoModel.setSize(courseCatalogue.getSize());
                    cacheVideoModel.setDownStatus(2);
                    // The row's index is the lesson's catalogue position.
                    cacheVideoModel.setIndex(i);
                    totalSize = totalSize + courseCatalogue.getSize();
                    //插入数据库
                    dbHelper.insertVideo(cacheVideoModel);
                    //使用服务下载
                    Intent intentStart = new Intent("com.alvolia.app.add.download.task");
                    intentStart.putExtra("url", courseCatalogue.getUrl());
                    // The id is concatenated with an empty string so that the extra is stored as a
                    // String.
                    intentStart.putExtra("videoId", courseCatalogue.getId() + "");
                    intentStart.putExtra("videoName", courseCatalogue.getTitle());
                    sendBroadcast(intentStart);
                }
            }
            cacheCourseModel.setSize(totalSize);
            dbHelper.insertCourse(cacheCourseModel);
        }
    }

    /**
     * Counts the ticked lessons; an empty catalogue gives 0.
     */
    private int getCheckNum() {
        int checkNum = 0;
        for (CourseCatalogue catalogue : catalogueItems) {
            if (catalogue.isCheck()) {
                checkNum++;
            }
        }
        return checkNum;
    }

    /**
     * Unticks every lesson, including those already downloaded.
     */
    private void cleanCheck() {
        for (CourseCatalogue catalogue : catalogueItems) {
            catalogue.setCheck(false);
        }
    }

    /**
     * The logged-out branch shows the login overlay over the player without hiding the player
     * itself.
     */
    private void checkLogin() {
        if (App.TOKEN != null) {
            layoutNoLogin.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            btnBack.setVisibility(View.GONE);
        } else {
            layoutNoLogin.setVisibility(View.VISIBLE);
            tvCourseInfo.setText("播放视频内容 请登录app ");
            btnLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reuses the login overlay as an end screen: back button and end message shown, login button
     * and player hidden.
     */
    private void setPlayAllEndView() {
        btnBack.setVisibility(View.VISIBLE);
        layoutNoLogin.setVisibility(View.VISIBLE);
        tvCourseInfo.setText("所有课程播放结束");
        playerView.setVisibility(View.INVISIBLE);
        btnLogin.setVisibility(View.GONE);
    }

    /**
     * Undoes both the login overlay and the end screen before a lesson plays.
     */
    private void setPlayerBeginView() {
        btnBack.setVisibility(View.GONE);
        layoutNoLogin.setVisibility(View.GONE);
        playerView.setVisibility(View.VISIBLE);
    }

    /**
     * Order matters: dbHelper and currentModel are created before initActivity, because
     * initActivity and the data callbacks use them.
     */
    @Override
    public void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        checkLogin();
        dbHelper = new DbHelper(this);
        currentModel = new SuperPlayerModel();
        SystemBarUtil.transparencyBar(this);
        SystemBarUtil.StatusBarLightMode(this);
        playerView.setPlayerViewCallback(this);
        playerView.addPlayMonitor(this);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_background);
        playerView.setWindowsBitmap(bitmap);
        btnOK = findViewById(R.id.btn_cache_ok);
        // These views sit inside layout_indicator and are not bound by annotation, so they are
        // looked up here before initWebView and the data callbacks use them.
        LinearLayout layoutInter = findViewById(R.id.layout_indicator);
        tvTitle = layoutInter.findViewById(R.id.tv_title);
        tvTeacher = layoutInter.findViewById(R.id.tv_teacher);
        tvIntroduce = layoutInter.findViewById(R.id.tv_introduce);
        rvAttach = layoutInter.findViewById(R.id.rv_attach);
        initWebView();
        tvSum = layoutInter.findViewById(R.id.tv_sum);
        adapter = new CourseCatalogueAdapter(R.layout.item_catalogue, catalogueItems);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores a tap when logged out or on the lesson already playing.
                if (App.TOKEN == null || currentIndex == position) {
                    return;
                }
                //保存上一节的播放进度
                savePlayProgress();
                currentIndex = position;
                CourseCatalogue course = catalogueItems.get(position);
                // Set before playVideo so that the IPIQ progress report it sends names the new
                // lesson.
                part = course.getId();
                playVideo(position);
                //恢复状态
                clearLastTag();
            }
        });
        cacheAdapter = new CourseCatalogueCacheAdapter(R.layout.item_catalogue_cache, catalogueItems);
        LinearLayoutManager managerCache = new LinearLayoutManager(this);
        managerCache.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerCacheList.setLayoutManager(managerCache);
        recyclerCacheList.setAdapter(cacheAdapter);
        // Lessons already downloaded cannot be ticked. The confirm button shows the count, e.g.
        // three ticked lessons give the label with (3), and the plain label at zero.
        cacheAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CourseCatalogue courseCatalogue = catalogueItems.get(position);
                if (!courseCatalogue.isIsdownload()) {
                    if (courseCatalogue.isCheck()) {
                        courseCatalogue.setCheck(false);
                    } else {
                        courseCatalogue.setCheck(true);
                    }
                    cacheAdapter.notifyDataSetChanged();
                    int checkNum = getCheckNum();
                    if (checkNum > 0) {
                        btnOK.setText("确定下载（" + checkNum + "）");
                    } else {
                        btnOK.setText("确定下载");
                    }
                }
            }
        });
        activityIntent = getIntent();
        // initActivity needs activityIntent set first.
        initActivity();
        intentFilter.addAction("EDIT_USER_DATA");
        intentFilter.addAction("CLEAN_USER_DATA");
        // The receiver handles login, logout and network changes; onDestroy unregisters it.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, intentFilter);
        // The 60 s loop starts at once for non-toB courses. Either this message or its 60 s repost
        // is pending when onResume checks hasMessages(2), so the loop does not start twice.
        if (App.TOKEN != null && courseType != 2) {
            handler.sendEmptyMessage(2);
        }
        mOrientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int rotation) {
                // Within 10 degrees of 0 the player returns to window mode. Near 90 or 270 it goes
                // fullscreen, and near 180 it returns to window mode. Any other angle keeps the
                // current mode, as does an unknown orientation (the device lying flat).
                if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }
                // Edge values: 10 and 350 fall in this branch but match no range, so the mode is
                // kept, while 9 and 351 take the else branch and return to window mode.
                if ((rotation <= 350) && (rotation >= 10)) {
                    if ((rotation > 80) && (rotation < 100)) {
                        playerView.setFullScreen();
                    } else if ((rotation > 170) && (rotation < 190)) {
                        playerView.setWindowScreen();
                    } else if ((rotation > 260) && (rotation < 280)) {
                        playerView.setFullScreen();
                    }
                } else {
                    playerView.setWindowScreen();
                }
            }
        };
        // Orientation tracking runs only when the sensor can report orientation.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
    }

    /**
     * Runs from initView and again on the login broadcast. Type 0 loads the package and
     * attachments, type 1 loads IPIQ details when an id is given, and type 2 goes through
     * initToBView. The plan status and attachment list need a login.
     */
    private void initActivity() {
        courseType = activityIntent.getIntExtra("courseType", 0);
        switch (courseType) {
            case 0:
                //普通课程
                isOpen = activityIntent.getBooleanExtra("isOpen", false);
                courseVideoId = activityIntent.getStringExtra("id");
                presenter.getCoursePackage(courseVideoId, "1");
                if (App.TOKEN != null) {
                    presenter.isAddPlan("CourseVideo", courseVideoId);
                }
                // Creates the attachment adapter only if logged in; see showAttachView.
                showAttachView();
                layoutAddPlan.setVisibility(View.VISIBLE);
                break;
            case 1:
                //旧版IPIQ课程
                courseVideoId = activityIntent.getStringExtra("courseVideoId");
                partNum = activityIntent.getStringExtra("partNum");
                if (courseVideoId != null) {
                    //获取课程信息
                    presenter.getCourseDetails(courseVideoId);
                    if (App.TOKEN != null) {
                        presenter.isAddPlan("IPIQ", courseVideoId);
                    }
                }
                showAttachView();
                layoutAddPlan.setVisibility(View.VISIBLE);
                break;
            case 2:
                //2B课程
                initToBView(activityIntent);
                break;
        }
        // A stored study row for this course means a lesson was started before, so the start
        // button shows the in-progress state at once.
        if (courseVideoId != null && App.TOKEN != null) {
            CourseStudyModel courseStudyModel = dbHelper.getCourseStudyModel(courseVideoId);
            if (courseStudyModel != null) {
                btnStart.setBackgroundResource(R.drawable.rect_rounded_fill_e1e1e1);
                btnStart.setTextColor(Color.parseColor("#44000000"));
                btnStart.setText("学习中");
            }
        }
    }

    /**
     * The periodic report for the course type is posted before any check below, in place of the
     * loop an earlier call started. A queued message runs after this method has set currentCourse.
     */
    private void playVideo(int index) {
        if (courseType == 0) {
            //普通课程
            handler.removeMessages(3);
            handler.sendEmptyMessage(3);
        } else if (courseType == 1) {
            //旧版IPIQ课程
            handler.removeMessages(4);
            handler.sendEmptyMessage(4);
            //发送进度
            recordStudyProgress(1);
        } else if (courseType == 2) {
            //toB课程
            handler.removeMessages(0);
            handler.removeMessages(5);
            handler.sendEmptyMessage(0);
            handler.sendEmptyMessage(5);
        }
        // The overlay and welcome image are hidden before the empty check, so an empty catalogue
        // still clears them.
        setPlayerBeginView();
        ivWelcome.setVisibility(View.GONE);
        if (catalogueItems.size() == 0) {
            Toast.makeText(this, "当前无播放数据", Toast.LENGTH_LONG).show();
            return;
        }
        // Clears every flag first so that only one lesson is marked as playing.
        for (CourseCatalogue catalogue : catalogueItems) {
            catalogue.setCurrentPlay(false);
        }
        currentCourse = catalogueItems.get(index);
        // Stored percentage of the chosen lesson; above zero it triggers the delayed seek below.
        seekPercentage = currentCourse.getStudyRate();
        currentCourse.setCurrentPlay(true);
        adapter.notifyDataSetChanged();
        currentModel.url = currentCourse.getUrl();
        currentModel.title = currentCourse.getTitle();
        // A null URL returns after the list is updated but before a study row is written or
        // playback starts.
        if (currentModel.url == null) {
            Toast.makeText(this, "当前播放地址为空", Toast.LENGTH_LONG).show();
            return;
        }
        CourseStudyModel courseStudyModel = new CourseStudyModel();
        courseStudyModel.setCurStudyVideo(currentCourse.getId());
        courseStudyModel.setCourseId(courseVideoId);
        // Records the lesson as the course's current video; checkLastVideo reads it back on the
        // next visit.
        dbHelper.insertStudyCourse(courseStudyModel);
        if (App.TOKEN != null) {
            playerView.playWithModel(currentModel);
            if (seekPercentage > 0) {
                //延迟跳转
                handler.sendEmptyMessageDelayed(1, 1000);
            }
            playerView.getFullScreenImg().setVisibility(View.GONE);
            // add2Plan returns at once after addPlanSuccess has set the "added" label.
            add2Plan();
            if ("开始学习".equals(btnStart.getText().toString())) {
                btnStart.setBackgroundResource(R.drawable.rect_rounded_fill_e1e1e1);
                btnStart.setTextColor(Color.parseColor("#44000000"));
                btnStart.setText("学习中");
            }
            // The network toast appears at most once per activity because checkWifi sets isTips.
            checkWifi();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_supervod_player;
    }

    @Override
    public CoursePackagePresenter initPresenter() {
        return new CoursePackagePresenter();
    }

    /**
     * Removing every message stops all report loops and any pending seek. onResume restarts only
     * the 60 s loop, and the others restart on the next playVideo. Nothing is paused in mode 3.
     */
    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (playerView.getPlayMode() != 3) {
            playerView.onPause();
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver, Handler messages and orientation listener are all released here as well,
        // before super.onDestroy.
        playerView.release();
        if (playerView.getPlayMode() != 3) {
            playerView.resetPlayer();
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        handler.removeCallbacksAndMessages(null);
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        super.onDestroy();
    }

    /**
     * Shows the cover in the fullscreen image and adds the fullscreen and no-limits window flags.
     */
    @Override
    public void onStartFullScreenPlay() {
        Glide.with(this).load(courseImageUrl).into(playerView.getFullScreenImg());
        ivWelcome.setVisibility(View.GONE);
        isFullScreen = true;
        //进入沉浸式模式
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public void onStopFullScreenPlay() {
        // The welcome image returns only in play state -1.
        if (playerView.getPlayState() == -1) {
            ivWelcome.setVisibility(View.VISIBLE);
        }
        isFullScreen = false;
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Progress is saved before the reset so the player still reports the current position.
     */
    @Override
    public void onClickFloatCloseBtn() {
        savePlayProgress();
        playerView.resetPlayer();
        finish();
    }

    @Override
    public void onClickSmallReturnBtn() {
    }

    @Override
    public void onStartFloatWindowPlay() {
    }

    /**
     * Does nothing when the response is null. Fills the header, summary and cover, then rebuilds
     * the catalogue from the course parts.
     */
    @Override
    public void getCoursePackageInfo(RespColumnPackageData respColumnPackageData) {
        if (respColumnPackageData != null) {
            String title = respColumnPackageData.getData().getContent().getPageTitle();
            currentModel.title = title;
            String lecturer_name = respColumnPackageData.getData().getContent().getCurrentPart().getLecturer_name();
            String summary = respColumnPackageData.getData().getContent().getCourseVideoArr().getCourseVideo().getSummary();
            tvTitle.setText(title);
            tvTeacher.setText(lecturer_name);
            tvIntroduce.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);
            courseImageUrl = respColumnPackageData.getData().getContent().getCourseVideoArr().getCourseVideo().getThumb();
            Glide.with(this).load(courseImageUrl).into(ivWelcome);
            // The parts arrive as a plain Object keyed "1", "2" and so on; a round trip through
            // Gson turns them into a JsonObject that can be read by key.
            Object coursePart = respColumnPackageData.getData().getContent().getCourseVideoArr().getCoursePart();
            JsonParser parser = new JsonParser();
            JsonObject root = parser.parse(new Gson().toJson(coursePart)).getAsJsonObject();
            int i = 1;
            JsonObject partJsonObject = null;
            catalogueItems.clear();
            // Reads consecutive keys from "1" and stops at the first missing one, e.g. keys 1, 2
            // and 4 give two lessons.
            for (; ; ) {
                partJsonObject = root.getAsJsonObject(String.valueOf(i));
                if (partJsonObject == null) {
                    break;
                }
                CourseCatalogue catalogue = new Gson().fromJson(partJsonObject, CourseCatalogue.class);
                catalogueItems.add(catalogue);
                i++;
            }
            tvSum.setText(catalogueItems.size() + "课时");
            if (catalogueItems.size() > 0) {
                CourseCatalogue catalogue = catalogueItems.get(0);
                // The first lesson's id is the fallback part for IPIQ reports.
                firstPart = catalogue.getId();
            }
            // Last-lesson and percentage restore use local study rows and run only when logged in.
            if (App.TOKEN != null) {
                //检查上一次最后播放的视频
                checkLastVideo();
                //检查播放百分比
                checkVideoPlayInfo();
            }
            //检查下载状态
            checkIsDownload();
            cacheAdapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty catalogue has no last video. If no stored video id matches, currentCourse stays on
     * the first item.
     */
    private void checkLastVideo() {
        if (catalogueItems.size() == 0) {
            return;
        }
        currentCourse = catalogueItems.get(0);
        playerView.setTitle(currentCourse.getTitle());
        if (courseVideoId != null) {
            // Only the first stored row for the course is used.
            List<CourseStudyModel> courseStudyModels = dbHelper.searchStudyCourseByCId(courseVideoId);
            String videoId = null;
            if (courseStudyModels != null) {
                if (courseStudyModels.size() > 0) {
                    CourseStudyModel courseStudyModel = courseStudyModels.get(0);
                    videoId = courseStudyModel.getCurStudyVideo();
                }
            }
            if (videoId != null) {
                for (int i = 0; i < catalogueItems.size(); i++) {
                    CourseCatalogue catalogue = catalogueItems.get(i);
                    if (videoId.equals(catalogue.getId())) {
                        currentIndex = i;
                        currentCourse = catalogue;
                        playerView.setTitle(currentCourse.getTitle());
                        catalogue.setCurrentPlay(true);
                        // The last-played flag stays until clearLastTag runs on the next play.
                        catalogue.setLastPlay(true);
                        part = catalogue.getId();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Removes every last-played flag once playback begins on any lesson.
     */
    private void clearLastTag() {
        for (CourseCatalogue courseCatalogue : catalogueItems) {
            courseCatalogue.setLastPlay(false);
        }
    }

    @Override
    public void addPlanSuccess() {
        // add2Plan compares against this label, so no further plan reports are sent after success.
        tvAddPlan.setText("已添加");
        tvAddPlan.setTextColor(Color.parseColor("#777778"));
        ivAddPlan.setImageResource(R.mipmap.btn_add_had);
    }

    /**
     * Shows the paid-course toast and closes the activity.
     */
    @Override
    public void showPayTips() {
        handler.sendEmptyMessage(2);
        Toast.makeText(this, "课程需要付费！", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void showException(String exception) {
        Toast.makeText(this, exception, Toast.LENGTH_LONG).show();
    }

    /**
     * Falls back to firstPart when no lesson was chosen. A position of 0 is sent as learn time 2;
     * otherwise the position divided by 1000 is sent, e.g. 1500 becomes 1 and 999 becomes 0.
     */
    private void recordIPIQHistory() {
        ReqIPIQHistoryStudy reqIPIQHistoryStudy = new ReqIPIQHistoryStudy();
        reqIPIQHistoryStudy.setId(courseVideoId);
        if (part != null) {
            reqIPIQHistoryStudy.setPart(part);
        } else {
            reqIPIQHistoryStudy.setPart(firstPart);
        }
        reqIPIQHistoryStudy.setPeriod(period);
        if (playerView.getCurrentProgress() == 0) {
            reqIPIQHistoryStudy.setLearntime(2);
        } else {
            reqIPIQHistoryStudy.setLearntime(playerView.getCurrentProgress() / 1000);
        }
        presenter.recordIPIQStudyHistory(reqIPIQHistoryStudy);
    }

    /**
     * Only non-open courses report progress. TextUtils.isEmpty covers both null and an empty part.
     */
    private void recordStudyProgress(int progress) {
        if (!isOpen) {
            ReqIPIQProgressStudy reqIPIQProgressStudy = new ReqIPIQProgressStudy();
            reqIPIQProgressStudy.setId(courseVideoId);
            if (TextUtils.isEmpty(part)) {
                reqIPIQProgressStudy.setPart(firstPart);
            } else {
                reqIPIQProgressStudy.setPart(part);
            }
            reqIPIQProgressStudy.setPeriod(period);
            reqIPIQProgressStudy.setProgress(progress);
            presenter.recordStudyProgress(reqIPIQProgressStudy);
        }
    }

    /**
     * Stores the lesson as finished with study time equal to its duration and reports progress 2.
     * Then it plays the next lesson, or for the last lesson shows the end screen and leaves
     * fullscreen.
     */
    @Override
    public void playFinish() {
        if (currentIndex == catalogueItems.size() - 1) {
            setPlayAllEndView();
        }
        int duration = playerView.getDuration();
        String videoId = currentCourse.getId();
        VideoStudyModel videoStudyModel = new VideoStudyModel();
        videoStudyModel.setVideoId(videoId);
        videoStudyModel.setAllSumTimes(duration);
        videoStudyModel.setStudyTime(duration);
        videoStudyModel.setCourseId(courseVideoId);
        videoStudyModel.setFinish(true);
        dbHelper.update(videoStudyModel);
        recordStudyProgress(2);
        if (currentIndex < catalogueItems.size() - 1) {
            // playVideo takes the index as a parameter, so it runs before currentIndex is
            // incremented. The reports of the next lesson name its part.
            part = catalogueItems.get(currentIndex + 1).getId();
            playVideo(currentIndex + 1);
            currentIndex++;
            Toast.makeText(this, "自动播放下一节视频", Toast.LENGTH_LONG).show();
        } else if (currentIndex == (catalogueItems.size() - 1)) {
            if (isFullScreen) {
                playerView.stopFullScreen();
            }
        }
    }

    @Override
    public void playBegin() {
        clearLastTag();
        if ("开始学习".equals(btnStart.getText().toString())) {
            btnStart.setBackgroundResource(R.drawable.rect_rounded_fill_e1e1e1);
            btnStart.setTextColor(Color.parseColor("#44000000"));
            btnStart.setText("学习中");
            onClick(findViewById(R.id.layout_add_plan));
        }
        playVideo(currentIndex);
        playerView.getFullScreenImg().setVisibility(View.GONE);
    }

    /**
     * currentIndex moves before playVideo here, unlike in playFinish, and the last lesson only
     * gets a toast.
     */
    @Override
    public void playNext() {
        if (currentIndex < catalogueItems.size() - 1) {
            currentIndex++;
            playVideo(currentIndex);
        } else {
            Toast.makeText(this, "已经是最后一节视频", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stores the reported value on the current lesson, then saves; savePlayProgress replaces it
     * with the rate from the player position once that position is above 1 and the duration is
     * above 0.
     */
    @Override
    public void seekProgress(int progress) {
        CourseCatalogue courseCatalogue = catalogueItems.get(currentIndex);
        courseCatalogue.setStudyRate(progress);
        savePlayProgress();
    }

    /**
     * A lesson counts as downloaded if any cache row exists for its id. The header label changes
     * only when every lesson has one, and an empty catalogue leaves the flag true and switches it
     * as well.
     */
    private void checkIsDownload() {
        boolean isAllDowned = true;
        for (CourseCatalogue courseCatalogue : catalogueItems) {
            List<CacheVideoModel> videoModels = dbHelper.searchByVideoId(courseCatalogue.getId());
            if (videoModels.size() > 0) {
                courseCatalogue.setIsdownload(true);
            } else {
                isAllDowned = false;
                courseCatalogue.setIsdownload(false);
            }
        }

        if (isAllDowned) {
            ivTagDown.setImageResource(R.mipmap.btn_cache_had);
            tvTextDown.setText("已下载");
        }
    }

    /**
     * Saves nothing while the position is 0 or 1. The row is marked finished only when the
     * position equals the duration. The rate is a percentage, e.g. 30000 of 120000 gives 25.
     */
    private void savePlayProgress() {
        int currentProgress = playerView.getCurrentProgress();
        if (currentProgress > 1) {
            int duration = playerView.getDuration();
            String videoId = currentCourse.getId();
            VideoStudyModel videoStudyModel = new VideoStudyModel();
            videoStudyModel.setVideoId(videoId);
            videoStudyModel.setAllSumTimes(duration);
            videoStudyModel.setStudyTime(currentProgress);
            videoStudyModel.setCourseId(courseVideoId);
            if (duration == currentProgress) {
                videoStudyModel.setFinish(true);
            }
            dbHelper.update(videoStudyModel);
            if (duration > 0) {
                currentCourse.setStudyRate((currentProgress * 100) / duration);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * One database lookup per lesson; lessons without a stored row keep their current rate.
     */
    private void checkVideoPlayInfo() {
        for (CourseCatalogue courseCatalogue : catalogueItems) {
            VideoStudyModel videoStudyModel = dbHelper.searchVideoStudyModel(courseCatalogue.getId());
            if (videoStudyModel != null) {
                int allSumTimes = videoStudyModel.getAllSumTimes();
                // The percentage is rebuilt from the stored times, e.g. 45000 of 90000 gives 50; a
                // row saved before the duration was known has none.
                if (allSumTimes > 0) {
                    courseCatalogue.setStudyRate((videoStudyModel.getStudyTime() * 100) / allSumTimes);
                }
            }
        }
    }

    /**
     * Registered in initView and unregistered in onDestroy. A login rebuilds the page through
     * initActivity, a logout pauses the player, and a connectivity change pauses it when a network
     * is available.
     */
    private class LoginBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("EDIT_USER_DATA")) {
                //登录后初始化
                initActivity();
                checkLogin();
            } else if (intent.getAction().equals("CLEAN_USER_DATA")) {
                playerView.setPause();
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isAvailable()) {
                    playerView.setPause();
                }
            }
        }
    }

    /**
     * Does nothing without the serializable package. The add-plan control is hidden because
     * add2Plan skips toB courses.
     */
    private void initToBView(Intent intent) {
        coursePackageToB = (CoursePackageToB) intent.getSerializableExtra("CoursePackageToB");
        if (coursePackageToB != null) {
            courseVideoId = coursePackageToB.getPackageId();
            presenter.getToBCoursePackage(coursePackageToB.getPackageId());
            tvTitle.setText(coursePackageToB.getPackageName());
            tvIntroduce.loadDataWithBaseURL(null, coursePackageToB.getPackageSummary(), "text/html", "utf-8", null);
            layoutAddPlan.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void getCourseToBInfo(List<CourseToBModel> courseToBModels) {
        catalogueItems.clear();
        catalogueItems.addAll(courseToBModels);
        tvSum.setText(courseToBModels.size() + "课时");
        if (App.TOKEN != null) {
            checkLastVideo();
            //检查播放百分比
            checkVideoPlayInfo();
        }
        checkIsDownload();
        cacheAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    /**
     * The serializable package is read only by the type 2 branch, through initToBView.
     */
    public static void startUI(Context context, CoursePackageToB coursePackageToB, int courseType) {
        Intent intent = new Intent(context, CourseDetailsActivity.class);
        intent.putExtra("CoursePackageToB", coursePackageToB);
        intent.putExtra("courseType", courseType);
        context.startActivity(intent);
    }

    /**
     * Shared with attachAdapter and filled only for users with PDF view permission.
     */
    List<AttachModel> attachModels = new ArrayList<>();

    @Override
    public void getCourseDetailsData(RespCourseDetailsData respCourseDetailsData) {
        StringBuffer teachers = new StringBuffer();
        String title = respCourseDetailsData.getData().getContent().getIpiqVideo().getTitle();
        tvTitle.setText(title);
        courseImageUrl = respCourseDetailsData.getData().getContent().getIpiqVideo().getThumb_video();
        Glide.with(this).load(courseImageUrl).into(ivWelcome);
        List<String> teacherList = respCourseDetailsData.getData().getContent().getLecturer();
        for (String item : teacherList) {
            teachers.append(item);
            teachers.append(" ");
        }
        tvTeacher.setText(teachers.toString());
        //内容介绍
        String summary = respCourseDetailsData.getData().getContent().getIpiqVideo().getSummary();
        tvIntroduce.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);
        catalogueItems.clear();
        catalogueItems.addAll(respCourseDetailsData.getData().getContent().getIpiqPart());
        // The first part's id is the fallback part for IPIQ reports.
        if (catalogueItems.size() > 0) {
            firstPart = catalogueItems.get(0).getId();
        }
        tvSum.setText(catalogueItems.size() + "课时");
        // Attachments are listed only when the user's info grants PDF view access.
        if (App.userInfo != null && App.userInfo.isHas_pdf_view_access_permission()) {
            attachModels.clear();
            attachModels.addAll(respCourseDetailsData.getData().getContent().getAttach());
            if (attachAdapter != null) {
                attachAdapter.notifyDataSetChanged();
            }
        }
        period = respCourseDetailsData.getData().getContent().getIpiqPeriod().getId();
        if (App.TOKEN != null) {
            //检查上一次最后播放的视频
            checkLastVideo();
            //检查播放百分比
            checkVideoPlayInfo();
        }
        checkIsDownload();
        cacheAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    /**
     * toB courses are skipped. Logged out, it shows a toast and opens login. Logged in, it needs a
     * current lesson and a label other than "added"; open courses send a plan request with the
     * position, others an IPIQ history with learn time 1 and the part or firstPart.
     */
    private void add2Plan() {
        if (courseType == 2) {
            //toB课程暂不记录
            return;
        }
        if (App.TOKEN != null) {
            if (currentCourse == null || "已添加".equals(tvAddPlan.getText().toString())) {
                return;
            }
            if (isOpen) {
                ReqAddPlanData requestData = new ReqAddPlanData();
                requestData.setId(courseVideoId);
                requestData.setPart(currentCourse.getId());
                requestData.setPeriod(period);
                requestData.setLearntime(playerView.getCurrentProgress() / 1000);
                presenter.addPlan(requestData);
            } else {
                ReqIPIQHistoryStudy reqIPIQHistoryStudy = new ReqIPIQHistoryStudy();
                reqIPIQHistoryStudy.setId(courseVideoId);
                reqIPIQHistoryStudy.setPeriod(period);
                reqIPIQHistoryStudy.setLearntime(1);
                if (TextUtils.isEmpty(part)) {
                    reqIPIQHistoryStudy.setPart(firstPart);
                } else {
                    reqIPIQHistoryStudy.setPart(part);
                }
                presenter.addPlan(reqIPIQHistoryStudy);
            }
        } else {
            Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
            LoginActivity.startUI(this);
        }
    }

    /**
     * At most one toast per activity: type 0 shows the no-network toast, any type other than 0 and
     * 1 the data-usage toast, and type 1 none.
     */
    private void checkWifi() {
        if (!isTips) {
            int apnType = Utils.getAPNType(this);
            if (apnType == 0) {
                Toast.makeText(this, "当前无网络", Toast.LENGTH_LONG).show();
            } else if (apnType != 1) {
                Toast.makeText(this, "播放将消耗流量", Toast.LENGTH_LONG).show();
            }
        }
        isTips = true;
    }

}
