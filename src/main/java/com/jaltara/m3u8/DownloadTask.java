/*
 * Downloads the segments of an HLS playlist into saveFilePath and writes a local playlist beside
 * them. download asks M3U8InfoManger for the playlist; its onStart marks the task running, and its
 * onSuccess starts a thread that queues each segment on a fixed pool of threadCount workers. That
 * thread waits for the pool to finish, writes name.m3u8 and posts success. The workers share
 * curTs, curLenght and itemFileSize with the Handler and a one-second Timer that reports bytes
 * received. Errors go through handlerError, which stops the task (except for the "Task running"
 * rejection) and posts the error; stop cancels the timer, clears isRunning and interrupts the
 * pool.
 */
package com.jaltara.m3u8;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jaltara.bean.M3U8;
import com.jaltara.bean.M3U8Item;
import com.jaltara.bean.OnDownloadListener;
import com.jaltara.bean.OnM3U8InfoListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.io.FileUtils;

public class DownloadTask {
    /**
     * Message codes for mHandler; each maps to one listener callback.
     */
    private static final int WHAT_ON_ERROR = 1001;
    private static final int WHAT_ON_PROGRESS = 1002;
    private static final int WHAT_ON_SUCCESS = 1003;
    
    /**
     * Default folder under external storage; setSaveFilePath must be called before download to
     * take effect.
     */
    private String saveFilePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "m3u8Release";

    private ExecutorService executor;
    private int threadCount;
    
    /**
     * Count of segments handled in this run, incremented by workers under the task's lock.
     */
    private int curTs = 0;
    private int totalTs = 0;
    /**
     * Size of the third handled segment, reported as a per-file size estimate.
     */
    private long itemFileSize = 0;
    /**
     * Cumulative bytes received across all workers, polled by the speed timer.
     */
    private long curLenght = 0;
    /**
     * Set true in the playlist's onStart and cleared by stop or after the playlist file is
     * written.
     */
    private boolean isRunning = false;
    private String name;
    private String downloadUrl;
    private String taskId = "0"; //任务的id，默认为0
    private OnDownloadListener onDownloadListener;
    
    private boolean isClearTempDir = true;
    /**
     * 1000*60*30 = 1,800,000 ms (30 minutes) per read; the connect timeout is 10,000 ms (10
     * seconds).
     */
    private int readTimeout = 1000*60*30;
    private int connTimeout = 1000*10;

    private Timer netSpeedTimer; // 每秒统计网速的定时器
    
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the task must be built
     * on such a thread, and error, progress and success callbacks run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case WHAT_ON_ERROR:
                // msg.obj carries the Throwable that handlerError attached.
                onDownloadListener.onError((Throwable)msg.obj);
                break;
            case WHAT_ON_PROGRESS:
                // Reads the shared counters when the message is handled, not when it was posted,
                // so several posts may report the same values.
                onDownloadListener.onDownloading(itemFileSize, totalTs, curTs);
                break;
            case WHAT_ON_SUCCESS:
                // 下载成功时，停止网速统计
                if(netSpeedTimer != null) netSpeedTimer.cancel();
                onDownloadListener.onSuccess();
                break;
            default:
                break;
            }
        }
    };

    /**
     * threadCount defaults to 10; a null or empty name is replaced so the playlist file always has
     * a name.
     */
    public DownloadTask(String id,String name, String downloadUrl) {
    	this.taskId = id;
        this.downloadUrl = downloadUrl;
        this.threadCount = 10;
        // 课程名称 如果是本地的为  本地课程
        if(TextUtils.isEmpty(name)){
        	this.name = "本地课程";
        }else{
        	this.name = name;
        }
       
    }

    /**
     * Only read when startDownload creates the pool, so changes during a run have no effect until
     * the next one.
     */
    public void setThreadCount(int count) {
        this.threadCount = count;
    }

    /**
     * The listener is stored before the check so a rejected second call still reports through it;
     * that rejection does not stop the running download.
     */
    public void download(OnDownloadListener listener) {
        this.onDownloadListener = listener;
        if (!isRunning()) {
            // 获取m3u8文件
            getM3U8Info(downloadUrl);
        } else {
            handlerError(new Throwable("Task running"));
        }
    }

    /**
     * Timeouts are kept as int milliseconds but returned widened to long.
     */
    public long getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public long getConnTimeout() {
        return connTimeout;
    }

    public void setConnTimeout(int connTimeout) {
        this.connTimeout = connTimeout;
    }

    public boolean isClearTempDir() {
        return isClearTempDir;
    }

    public void setClearTempDir(boolean isClearTempDir) {
        this.isClearTempDir = isClearTempDir;
    }

    public String getTaskId() {
    	return taskId;
    }
    
    public boolean isRunning() {
        return isRunning;
    }

    /**
     * Fetches the playlist; onStart marks the task running, and onSuccess hands the result to a
     * background thread.
     */
    private void getM3U8Info(String downloadUrl) {
        M3U8InfoManger.getInstance().getM3U8Info(downloadUrl, new OnM3U8InfoListener() {

            @Override
            public void onSuccess(final M3U8 m3u8) {
                // A task stopped while its playlist was being fetched downloads nothing.
                if (!isRunning) {
                    return;
                }
                // A separate thread, because waiting for the pool below blocks until every segment
                // has finished.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            startDownload(m3u8);

                            // shutdown lets queued segments finish while refusing new ones; the
                            // loop then polls every 100 ms until the pool terminates, which
                            // happens early if stop calls shutdownNow.
                            if (executor != null) {
                                executor.shutdown();
                            }

                            while (executor != null && !executor.isTerminated()) {
                                Thread.sleep(100);
                            }

                            // Rechecked after the wait, since stop or a worker error may have
                            // cleared it meanwhile.
                            if (isRunning) { // 任务未被停止
                                createM3U8File(saveFilePath, m3u8);
                                // createM3U8File may itself call handlerError, which clears
                                // isRunning, so success is posted only if the write succeeded.
                                if (isRunning) mHandler.sendEmptyMessage(WHAT_ON_SUCCESS);

                                isRunning = false;
                            }
                        } catch (InterruptedException e) {
                            // Reached when the polling sleep is interrupted; it stops the task
                            // like any other error.
                            handlerError(e);
                        }
                    }
                }.start();

            }

            @Override
            public void onStart() {
                 // The listener hears onStart before isRunning becomes true.
                 onDownloadListener.onStart();
                 isRunning = true;
            }

             @Override
             public void onError(Throwable errorMsg) {
                 handlerError(errorMsg);
             }
        });
    }

    /**
     * 生成m3u8文件
     * 
     * @param saveDir
     * @param m3u8
     */
    private void createM3U8File(String saveDir, M3U8 m3u8) {
        // Builds a playlist with one line per item, in the remote playlist's order.
        List<M3U8Item> list = m3u8.getTsList();

        StringBuilder sb = new StringBuilder();
        // The header is fixed: target duration 18 and media sequence 0, whatever the segments are.
        sb.append("#EXTM3U").append('\n').append("#EXT-X-VERSION:3").append('\n').append("#EXT-X-TARGETDURATION:18")
                .append('\n').append("#EXT-X-MEDIA-SEQUENCE:0").append('\n').append('\n');

        for (M3U8Item item : list) {

            // Key items become an EXT-X-KEY line with a fixed IV and the key file's name as its
            // URI.
            if ("key".equals(item.getType())) {
                String keyUrl = String
                        .format("#EXT-X-KEY:METHOD=AES-128,URI=\"%s\",IV=0x4f97f9624a3f62d77a575236b4caba32",
                                coverUriToLocal(item.getFileName()));
                sb.append(keyUrl);

            } else {
                // %f prints six decimals, so a 9.5-second segment becomes "#EXTINF:9.500000,"
                // followed by the name on the next line.
                String info = String.format("#EXTINF:%f,\n%s", item.getSeconds(),
                        coverUriToLocal(item.getFileName()));
                sb.append(info);
            }

            sb.append('\n');
        }

        sb.append("#EXT-X-ENDLIST");
        try {
            // Written beside the segments, so the unchanged segment names resolve against saveDir.
            // A write failure stops the task and is reported as an error.
            FileUtils.writeStringToFile(new File(saveDir, name + ".m3u8"), sb.toString());
        } catch (IOException e) {
            handlerError(e);
        }
    }

    /**
     * 映射url到本地
     * 
     * @param itemName
     * @return
     */
    private String coverUriToLocal(String itemName) {
        // Returns the name as given, so playlist entries stay relative to the folder holding the
        // playlist.
        return String.format("%s", itemName);
    }

    private void startDownload(M3U8 m3u8) {
        // A null playlist is reported as an error, which also stops the task.
        if (m3u8 == null) {
            this.handlerError(new Throwable("M3U8 is null"));
            return;
        }
        
        // 创建保存目录
        File dir = new File(saveFilePath);
        
        if(!dir.exists()){
        	dir.mkdirs();
        }
        
        // Counters are reset per run so progress starts from zero.
        totalTs = m3u8.getTsList().size();
        curTs = 0;
        curLenght = 0;
        
        // A pool from an earlier run that has already finished is dropped; a new pool is created
        // for every run.
        if (executor != null && executor.isTerminated()) {
            executor.shutdownNow();
            executor = null;
        }

        // Executors rejects a thread count below 1 with IllegalArgumentException.
        executor = Executors.newFixedThreadPool(threadCount);
        // Prefix for segment names that are not full URLs.
        final String basePath = m3u8.getBasepath();

        netSpeedTimer = new Timer();
        // Fires at once and then every 1000 ms on the Timer's own thread, so onProgress runs off
        // the Handler's thread and reports the running byte total.
        netSpeedTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				onDownloadListener.onProgress(curLenght);
			}
		}, 0, 1000);
        
        for (final M3U8Item tsItem : m3u8.getTsList()) {
            executor.execute(new Runnable() {

                @Override
                public void run() {
                    File file = new File(dir + File.separator + tsItem.getFileName());

                    try {
                        // Canonical paths reject names such as "../x" that would resolve outside
                        // the save folder; a rejected name stops the whole task.
                        if (!isInsideDir(dir, file)) {
                            handlerError(new Throwable("Invalid segment path: " + tsItem.getFileName()));
                            return;
                        }
                    } catch (IOException e) {
                        handlerError(e);
                        return;
                    }

                    // A segment already on disk counts as done and is skipped without a progress
                    // message or a curTs increment.
                    if (!file.exists()) {
                        InputStream inputStream = null;
                        FileOutputStream outputStream = null;
                        try {
                            URL url;
                            if ("http".equals((tsItem.getFile().substring(0, 4)))) {
                                url = new URL(tsItem.getFileName());
                            } else {
                                url = new URL(basePath + tsItem.getFileName());
                            }
                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                            
                            conn.setConnectTimeout(connTimeout);
                            conn.setReadTimeout(readTimeout);
                            // getResponseCode sends the request; any status other than 200 becomes
                            // an error whose message is the code, such as "404".
                            int code = conn.getResponseCode();
                            if (code == HttpURLConnection.HTTP_OK) {
                                inputStream = conn.getInputStream();
                                // Written under a temporary name and renamed once complete, so a
                                // segment cut off midway is not kept as done on a rerun.
                                File part = new File(file.getPath() + ".part");
                                outputStream = new FileOutputStream(part);
                                // 8 MiB is 8,388,608 bytes per worker, so ten workers can hold
                                // about 80 MiB of buffers at once.
                                byte[] buffer = new byte[1024*1024*8];
                                int len;
                                while ((len = inputStream.read(buffer)) != -1) {
                                    // The lock is needed because += on a long is not atomic across
                                    // the pool's threads.
                                    synchronized (DownloadTask.this) {
                                        curLenght += len;
                                    }

                                    outputStream.write(buffer, 0, len);
                                }
                                // Closed before the rename so all bytes are flushed; closing it
                                // again in finally has no effect.
                                outputStream.close();
                                part.renameTo(file);
                            } else {
                                handlerError(new Throwable(String.valueOf(code)));
                            }
                        } catch (MalformedURLException e) {
                            handlerError(e);
                        } catch (IOException e) {
                            handlerError(e);
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                }
                            }

                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                }
                            }
                        }
                        // The pool's threads share the count.
                        int done;
                        synchronized (DownloadTask.this) {
                            done = ++curTs;
                        }
                     // 获得第3个文件的大小 计算下载的大小
                        if (done == 3) {
                        	itemFileSize = file.length();
                        }
                       
                        // One progress message is posted per counted segment.
                        mHandler.sendEmptyMessage(WHAT_ON_PROGRESS);
                    }

                }
            });
        }
    }
    
    /**
     * The trailing separator stops "/a/b" from accepting "/a/bc/x", which shares the prefix
     * without being inside the folder.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    /**
     * "Task running" is reported without stopping the active run; "thread interrupted" stops the
     * task silently.
     */
    private void handlerError(Throwable errorMsg) {
        if (!"Task running".equals(errorMsg.getMessage())) {
            stop();
        }
        
        if("thread interrupted".equals(errorMsg.getMessage())) {
        	return;
        }
        Message msg = mHandler.obtainMessage();
        msg.obj = errorMsg;
        msg.what = WHAT_ON_ERROR;
        mHandler.sendMessage(msg);
    }

    /**
     * Callable from any thread: clearing isRunning makes the waiting thread skip writing the
     * playlist, and shutdownNow interrupts workers so the wait ends.
     */
    public void stop() {
        // 停止网速统计
        if(netSpeedTimer != null) {
        	netSpeedTimer.cancel();
        	netSpeedTimer = null;
        }
        
        isRunning = false;
        
        // 停止线程
    	if(executor != null) {
    		executor.shutdownNow();
    	}
    }
}
