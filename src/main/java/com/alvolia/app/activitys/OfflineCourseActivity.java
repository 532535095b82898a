/*
 * Lists cached courses in two sections: courses with at least one video still downloading and
 * courses with at least one finished video. getData rebuilds both lists from DbHelper, sets each
 * course's total, finished count and pause flag, shows or hides the section labels, and refreshes
 * the adapters. The adapters hold these same list objects, so clearing and refilling them in place
 * and calling notifyDataSetChanged is enough. initView registers a receiver for four download
 * broadcasts, loads data and wires both lists. onResume reloads. The receiver either clears pause
 * flags or reloads after a download succeeds.
 */
package com.alvolia.app.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseMvpActivity;
import com.alvolia.app.base.present.BasePresenter;
import com.alvolia.app.modules.cache.DbHelper;
import com.alvolia.app.modules.cache.adapter.CacheAdapter;
import com.alvolia.app.modules.cache.adapter.CacheLoadAdapter;
import com.alvolia.app.modules.cache.model.CacheCourseModel;
import com.alvolia.app.modules.cache.model.CacheVideoModel;
import com.alvolia.app.modules.cache.servers.FileDownloadService;
import com.alvolia.app.utils.UIUtils;
import com.alvolia.app.widget.FullyLinearLayoutManager;
import com.alvolia.app.widget.MaxRecyclerView;
import com.jaltara.m3u8.DownloadTask;

import java.util.ArrayList;
import java.util.List;

public class OfflineCourseActivity extends BaseMvpActivity {

    @BindView(R.id.rv_loading) MaxRecyclerView recyclerLoading;
    @BindView(R.id.rv_load) MaxRecyclerView recyclerHasLoad;
    @BindView(R.id.tag_cache_ing) TextView tvTagIng;
    @BindView(R.id.tag_cache_had) TextView tvTagHad;

    /**
     * Adapter for finished courses, backed by dataLoaded; the adapter for courses still
     * downloading is backed by dataLoading.
     */
    CacheLoadAdapter loadAdapter;
    CacheAdapter loadingAdapter;
    /**
     * Both lists are cleared and refilled by getData, never replaced, because the adapters keep
     * references to them.
     */
    List<CacheCourseModel> dataLoading = new ArrayList<>();
    List<CacheCourseModel> dataLoaded = new ArrayList<>();
    private DbHelper dbHelper;
    private Receiver receiver;


    /**
     * A course can land in both lists. For example, a course with 3 videos, 2 of them downloaded,
     * goes into dataLoaded and dataLoading, with cacheNum 3 and hadCacheNum 2.
     */
    private void getData() {

        // A new DbHelper is built on every reload; the receiver uses whichever instance was
        // assigned last.
        dbHelper = new DbHelper(this);
        List<CacheCourseModel> list = dbHelper.searchAllCourse();
        dataLoaded.clear();
        dataLoading.clear();
        for (CacheCourseModel mode : list) {

            int hadCache = 0;
            List<CacheVideoModel> videos = dbHelper.searchByCourseId(mode.getCourseId());
            if (videos != null) {
                for (CacheVideoModel videoModel : videos) {
                    if (videoModel.isDownload()) {
                        hadCache++;
                        // contains avoids adding a course once per downloaded video; the same
                        // guard applies below for unfinished videos.
                        if (!dataLoaded.contains(mode)) {
                            dataLoaded.add(mode);
                        }
                    } else {
                        if (!dataLoading.contains(mode)) {
                            dataLoading.add(mode);
                        }
                        // Any single unfinished video marks the whole course as not downloaded.
                        mode.setDownload(false);

                    }
                }
                mode.setCacheNum(videos.size());
            }

            mode.setHadCacheNum(hadCache);
            // With no active download tasks, every course is shown paused.
            if (FileDownloadService.list.size() == 0) {
                mode.setPause(true);
            } else if (videos != null) {
                for (CacheVideoModel video : videos) {
                    if (!video.isDownload()) {
                        String videoId = video.getVideoId();
                        for (DownloadTask task : FileDownloadService.list) {
                            if (task.getTaskId().equals(videoId)) {
                                mode.setPause(false);
                                // The break only leaves the task loop; the remaining unfinished
                                // videos are still checked.
                                break;
                            }
                        }
                    }
                }
            }

        }

        if (dataLoaded.size() == 0) {
            tvTagHad.setVisibility(View.GONE);
        } else {
            tvTagHad.setVisibility(View.VISIBLE);
        }

        if (dataLoading.size() == 0) {
            tvTagIng.setVisibility(View.GONE);
        } else {
            tvTagIng.setVisibility(View.VISIBLE);
        }

        // On the first call from initView the adapters do not exist yet, so these null checks skip
        // the refresh.
        if (loadAdapter != null) {
            loadAdapter.notifyDataSetChanged();
        }


        if (loadingAdapter != null) {
            loadingAdapter.notifyDataSetChanged();
        }

    }


    public static void startUI(Context context) {
        Intent intent = new Intent(context, OfflineCourseActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // The receiver is registered before the first getData, so download broadcasts arriving
        // during setup are not lost.
        receiver = new Receiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alvolia.app.download_start");
        filter.addAction("com.alvolia.app.download_succeed");
        filter.addAction("com.alvolia.app.download_err");
        filter.addAction("com.alvolia.app.downloading");
        registerReceiver(receiver, filter);
        getData();
        setViewTitle("离线课程");
        loadingAdapter = new CacheAdapter(R.layout.item_cache_loading, dataLoading);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        recyclerLoading.setHasFixedSize(true);
        recyclerLoading.setLayoutManager(layoutManager);
        recyclerLoading.setAdapter(loadingAdapter);
        recyclerLoading.setNestedScrollingEnabled(false);
        recyclerLoading.setHasFixedSize(true);

        loadingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // isFastClick filters out rapid repeat taps so one tap opens only one detail
                // screen.
                if (!UIUtils.isFastClick()) {
                    // The position indexes dataLoading because that list backs loadingAdapter.
                    CacheCourseModel model = dataLoading.get(position);
                    CacheIngActivity.startUI(OfflineCourseActivity.this, model.getCourseId());
                }
            }
        });

        loadAdapter = new CacheLoadAdapter(R.layout.item_cache_load, dataLoaded);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerHasLoad.setLayoutManager(layoutManager1);
        recyclerHasLoad.setHasFixedSize(true);
        recyclerHasLoad.setAdapter(loadAdapter);
        recyclerHasLoad.setNestedScrollingEnabled(false);
        recyclerHasLoad.setHasFixedSize(true);
        loadAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (!UIUtils.isFastClick()) {
                    CacheCourseModel model = dataLoaded.get(position);
                    OfflineCourseDetailActivity.startUI(OfflineCourseActivity.this, model.getCourseId());
                }
            }
        });

        // The empty view is attached only to the finished-courses adapter, and only when both
        // sections are empty.
        if (dataLoading.size() == 0 && dataLoaded.size() == 0) {
            loadAdapter.setEmptyView(R.layout.layout_cache_no_data);
        }
    }

    @Override
    protected void onDestroy() {

        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen so progress made elsewhere shows up here.
        getData();
        if (dataLoading.size() == 0 && dataLoaded.size() == 0) {
            loadAdapter.setEmptyView(R.layout.layout_cache_no_data);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_offline_course;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    private class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For a start event, finds the video's course and clears the pause flag on matching
            // courses still downloading. The progress handler below does the same.
            if ("com.alvolia.app.download_start".equals(intent.getAction())) {
                String videoId = intent.getStringExtra("videoId");
                List<CacheVideoModel> video = dbHelper.searchByVideoId(videoId);
                // Unknown video ids return nothing, so the event is ignored without touching the
                // list.
                if (video != null && video.size() > 0) {
                    String courseId = video.get(0).getCourseId();
                    for (CacheCourseModel mode : dataLoading) {
                        if (mode.getCourseId().equals(courseId)) {
                            mode.setPause(false);
                        }
                    }
                    loadingAdapter.notifyDataSetChanged();
                }
            }

            if ("com.alvolia.app.download_succeed".equals(intent.getAction())) {
                intent.getStringExtra("videoId");
                intent.getBooleanExtra("isDone", false);
                // A finished download can move a course between sections, so the whole view is
                // rebuilt instead of patched.
                getData();
            }
            if ("com.alvolia.app.download_err".equals(intent.getAction())) {
                intent.getStringExtra("videoId");
                intent.getBooleanExtra("isError", false);
            }
            if ("com.alvolia.app.downloading".equals(intent.getAction())) {
                String videoId = intent.getStringExtra("videoId");
                List<CacheVideoModel> video = dbHelper.searchByVideoId(videoId);
                if (video != null && video.size() > 0) {
                    String courseId = video.get(0).getCourseId();
                    for (CacheCourseModel mode : dataLoading) {
                        if (mode.getCourseId().equals(courseId)) {
                            mode.setPause(false);
                        }
                    }
                    loadingAdapter.notifyDataSetChanged();
                }

            }
        }
    }


}
