package com.alvolia.app.modules.cache.servers;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.IBinder;

import com.alvolia.app.modules.cache.DbHelper;
import com.alvolia.app.modules.cache.model.CacheVideoModel;
import com.jaltara.bean.OnDownloadListener;
import com.jaltara.m3u8.DownloadTask;
import com.jaltara.utils.NetSpeedUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Offline-cache download queue. Listens for the add and pause task broadcasts, downloads one
 * video at a time into <external storage>/alvolia/cache/<videoId>.ts/ and reports progress with
 * the com.alvolia.app.download_* broadcasts the cache screens listen for. A finished video is
 * marked downloaded in the database.
 */
public class FileDownloadService extends Service {

    /**
     * Tasks waiting or running, the running one first. Paused, finished and failed tasks leave
     * it, so the screens read "not in list" as paused.
     */
    public static List<DownloadTask> list = new CopyOnWriteArrayList<>();

    private DownloadTask currentTask;
    private DbHelper dbHelper;
    private TaskReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        dbHelper = new DbHelper(this);
        receiver = new TaskReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alvolia.app.add.download.task");
        filter.addAction("com.alvolia.app.pause.download.task");
        registerReceiver(receiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        if (currentTask != null) {
            currentTask.stop();
            currentTask = null;
        }
        list.clear();
        super.onDestroy();
    }

    /**
     * Runs on the main thread, where DownloadTask must be constructed (its Handler takes the
     * constructing thread's looper).
     */
    private class TaskReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String videoId = intent.getStringExtra("videoId");
            if ("com.alvolia.app.add.download.task".equals(intent.getAction())) {
                addTask(videoId, intent.getStringExtra("videoName"), intent.getStringExtra("url"));
            } else if ("com.alvolia.app.pause.download.task".equals(intent.getAction())) {
                pauseTask(videoId);
            }
        }
    }

    private void addTask(String videoId, String videoName, String url) {
        for (DownloadTask task : list) {
            if (task.getTaskId().equals(videoId)) {
                return;
            }
        }
        DownloadTask task = new DownloadTask(videoId, videoName, url);
        task.setSaveFilePath(Environment.getExternalStorageDirectory() + "/alvolia/cache/" + videoId + ".ts");
        list.add(task);
        startNext();
    }

    private void pauseTask(String videoId) {
        for (DownloadTask task : list) {
            if (task.getTaskId().equals(videoId)) {
                list.remove(task);
                if (task == currentTask) {
                    task.stop();
                    currentTask = null;
                }
            }
        }
        startNext();
    }

    private void startNext() {
        if (currentTask == null && !list.isEmpty()) {
            currentTask = list.get(0);
            currentTask.download(new TaskListener(currentTask));
        }
    }

    private void finishTask(DownloadTask task) {
        list.remove(task);
        if (task == currentTask) {
            currentTask = null;
        }
        startNext();
    }

    /**
     * Turns one task's callbacks into broadcasts. A paused task can still report (segments in
     * flight): its start, progress and error reports are dropped, but a success is still recorded.
     * A task paused while its playlist is being fetched stays stopped and reports no success.
     */
    private class TaskListener implements OnDownloadListener {

        private final DownloadTask task;
        private long lastLength;

        TaskListener(DownloadTask task) {
            this.task = task;
        }

        /**
         * Called on the main thread as the playlist fetch starts.
         */
        @Override
        public void onStart() {
            if (list.contains(task)) {
                Intent intent = new Intent("com.alvolia.app.download_start");
                intent.putExtra("videoId", task.getTaskId());
                intent.putExtra("isStart", true);
                sendBroadcast(intent);
            }
        }

        /**
         * Called every second on the task's timer thread with the bytes fetched so far.
         */
        @Override
        public void onProgress(long curLenght) {
            long speed = curLenght - lastLength;
            lastLength = curLenght;
            if (list.contains(task)) {
                Intent intent = new Intent("com.alvolia.app.downloading_progress");
                intent.putExtra("videoId", task.getTaskId());
                intent.putExtra("speed", NetSpeedUtils.getInstance().displayFileSize(speed) + "/s");
                sendBroadcast(intent);
            }
        }

        @Override
        public void onDownloading(long itemFileSize, int totalTs, int curTs) {
            if (list.contains(task)) {
                Intent intent = new Intent("com.alvolia.app.downloading");
                intent.putExtra("videoId", task.getTaskId());
                intent.putExtra("totalTs", totalTs);
                intent.putExtra("curTs", curTs);
                sendBroadcast(intent);
            }
        }

        @Override
        public void onSuccess() {
            List<CacheVideoModel> videos = dbHelper.searchByVideoId(task.getTaskId());
            for (CacheVideoModel video : videos) {
                video.setDownload(true);
                dbHelper.update(video);
            }
            Intent intent = new Intent("com.alvolia.app.download_succeed");
            intent.putExtra("videoId", task.getTaskId());
            intent.putExtra("isDone", true);
            sendBroadcast(intent);
            finishTask(task);
        }

        /**
         * A failing task may report several errors; only the first, while it is queued, is sent.
         */
        @Override
        public void onError(Throwable errorMsg) {
            if (list.contains(task)) {
                Intent intent = new Intent("com.alvolia.app.download_err");
                intent.putExtra("videoId", task.getTaskId());
                intent.putExtra("isError", true);
                sendBroadcast(intent);
            }
            finishTask(task);
        }
    }
}
