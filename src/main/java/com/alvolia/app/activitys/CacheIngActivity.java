/*
 * Shows the videos of one course that the database marks as not yet downloaded, and updates their
 * rows from download broadcasts. A receiver registered in initView and unregistered in onDestroy
 * handles progress and success. Progress updates are throttled through tempTS, which is shared by
 * all videos and reset on success or by resetNum. The broadcast video is marked status 1, other
 * rows whose id is in FileDownloadService.list status 2, and the rest 0. Each success removes its
 * row, and the screen closes once none remain.
 */
package com.alvolia.app.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity;
import com.alvolia.app.modules.cache.DbHelper;
import com.alvolia.app.modules.cache.adapter.CacheIngVideoAdapter;
import com.alvolia.app.modules.cache.model.CacheVideoModel;
import com.alvolia.app.modules.cache.servers.FileDownloadService;
import com.jaltara.m3u8.DownloadTask;

import java.util.ArrayList;
import java.util.List;

public class CacheIngActivity extends BaseActivity {

    @BindView(R.id.rv_loading)
    RecyclerView recyclerView;
    CacheIngVideoAdapter adapter;

    private List<CacheVideoModel> data = new ArrayList<>();
    private Receiver receiver;//广播接收器
    private DbHelper dbHelper;//数据库帮助类

    @Override
    public int getContentView() {
        return R.layout.activity_cache_ing;
    }

    /**
     * The course id travels as the "courseId" extra; without it the list stays empty.
     */
    public static void startUI(Context context, String courseId) {
        Intent intent = new Intent(context, CacheIngActivity.class);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setViewTitle("正在缓存");
        dbHelper = new DbHelper(this);
        // The receiver is registered before rows are loaded, and onDestroy must unregister it.
        initReceive();
        adapter = new CacheIngVideoAdapter(R.layout.item_video_loading, data);
        adapter.setDbHelper(dbHelper);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        String courseId = getIntent().getStringExtra("courseId");
        if (courseId != null) {
            // Downloaded videos are left out, so the list holds only unfinished ones.
            List<CacheVideoModel> cacheVideoModels = dbHelper.searchByCourseId(courseId);
            for (CacheVideoModel model : cacheVideoModels) {
                //未下载的加到这个表里
                if (!model.isDownload()) {
                    data.add(model);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void initReceive() {
        receiver = new Receiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alvolia.app.download_start");
        filter.addAction("com.alvolia.app.downloading");
        filter.addAction("com.alvolia.app.downloading_progress");
        filter.addAction("com.alvolia.app.download_succeed");
        filter.addAction("com.alvolia.app.download_err");
        registerReceiver(receiver, filter);
    }

    private class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.alvolia.app.download_start".equals(intent.getAction())) {
                String videoId = intent.getStringExtra("videoId");
                boolean isStart = intent.getBooleanExtra("isStart", true);
            }

            if ("com.alvolia.app.downloading".equals(intent.getAction())) {
                String videoId = intent.getStringExtra("videoId");
                int totalTs = intent.getIntExtra("totalTs", 0);
                int curTs = intent.getIntExtra("curTs", 0);
                // Throttles updates: a value is applied only when curTs exceeds the last applied
                // one by more than 10. With last 0, the next applied value is 11, then 22. A value
                // within 10 of the last is dropped entirely, for every row. A value below the last
                // comes from another video that started after one stopped partway, and is applied.
                if (curTs - tempTS > 10 || curTs < tempTS) {//防止ui卡顿 每10次才刷新一次
                    tempTS = curTs;
                    for (int i = 0; i < data.size(); i++) {
                        CacheVideoModel model = data.get(i);
                        // The matching row takes the new counts and status 1. It refreshes only
                        // while unfinished; with curTs equal to totalTs, e.g. 100 of 100, it is
                        // only flagged as downloaded and left for the success broadcast to remove.
                        if (model.getVideoId().equals(videoId)) {
                            model.setTotalTs(totalTs);
                            model.setCurTs(curTs);
                            model.setDownStatus(1);
                            if (totalTs != curTs) {
                                adapter.notifyDataSetChanged();
                            } else {
                                model.setDownload(true);
                            }
                        } else {
                            //检查队列中的是否是等待中
                            boolean isInList = false;
                            // Each other row is checked against the service's queue of tasks; an
                            // id match means waiting, status 2.
                            for (DownloadTask task : FileDownloadService.list) {
                                if (task.getTaskId().equals(model.getVideoId())) {
                                    model.setDownStatus(2);
                                    isInList = true;
                                }
                            }
                            if (!isInList) {
                                //如果不在队列的话，就是暂停状态
                                model.setDownStatus(0);
                            }
                        }
                    }
                }
            }

            if ("com.alvolia.app.downloading_progress".equals(intent.getAction())) {
                String videoId = intent.getStringExtra("videoId");
                String speed = intent.getStringExtra("speed");
            }

            if ("com.alvolia.app.download_succeed".equals(intent.getAction())) {
                // Resetting the throttle lets the next video's progress through once curTs exceeds
                // 10.
                tempTS = 0;
                String videoId = intent.getStringExtra("videoId");

                for (int i = 0; i < data.size(); i++) {
                    CacheVideoModel model = data.get(i);
                    if (model.getVideoId().equals(videoId)) {
                        // notifyItemRemoved uses the index the row had before removal; removing
                        // the last row shows a toast and closes the screen.
                        data.remove(model);
                        adapter.notifyItemRemoved(i);
                        if (data.size() == 0) {
                            Toast.makeText(CacheIngActivity.this, "当前课程缓存已完成", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                }
            }
            if ("com.alvolia.app.download_err".equals(intent.getAction())) {
                String videoId = intent.getStringExtra("videoId");
                boolean isError = intent.getBooleanExtra("isError", false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Last applied curTs for the throttle, shared across all videos rather than kept per video.
     */
    int tempTS = 0;

    /**
     * Restarts the throttle, so the next progress value above 10 is applied.
     */
    public void resetNum() {
        tempTS = 0;
    }
}
