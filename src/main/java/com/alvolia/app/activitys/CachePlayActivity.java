/*
 * Plays downloaded videos from external storage in fullscreen landscape with the screen kept on.
 * It starts at the index passed in and walks forward through the list passed with it. The player
 * reports back through IPlayMonitor: playFinish advances automatically, and playNext advances when
 * the player asks. If a video's playlist file is missing, the screen closes.
 */
package com.alvolia.app.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;

import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity;
import com.alvolia.app.modules.cache.model.CacheVideoModel;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.view.IPlayMonitor;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class CachePlayActivity extends BaseActivity implements IPlayMonitor {

    @BindView(R.id.superVodPlayerView)
    SuperPlayerView playerView;
    //当前video
    SuperPlayerModel currentModel = new SuperPlayerModel();
    private List<CacheVideoModel> data;
    private int currentIndex;

    @Override
    public int getContentView() {
        return R.layout.activity_cache_player;
    }

    /**
     * The list is passed as a Serializable extra, so the caller's list and its CacheVideoModel
     * elements must be serializable.
     */
    public static void startUI(Context context, int idx, List<CacheVideoModel> list) {
        Intent intent = new Intent(context, CachePlayActivity.class);
        intent.putExtra("index", idx);
        intent.putExtra("data", (Serializable) list);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        //本地缓存视频播放模式
        playerView.setCacheVideoPlay();
        playerView.showNextPlayButton();
        //播放器绑定回调
        playerView.addPlayMonitor(this);
        //全屏、屏幕常亮、横屏
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        //视频链接
        Intent intent = getIntent();
        // Unchecked cast of the extra back to a list; a missing index defaults to 0.
        data = (List<CacheVideoModel>) intent.getSerializableExtra("data");
        currentIndex = intent.getIntExtra("index", 0);
        playVideo(currentIndex);
    }

    //销毁插件
    @Override
    protected void onDestroy() {
        // Flags are cleared before super, and the player is released after it.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
        //释放播放器
        playerView.release();
        if (playerView.getPlayMode() != 3) {
            playerView.resetPlayer();
        }
    }

    private void playVideo(int idx) {
        CacheVideoModel model = data.get(idx);
        final String videoId = model.getVideoId();
        final String title = model.getVideoName();
        // Path is <external storage>/alvolia/cache/<videoId>.ts/<title>.m3u8, e.g. id 42 and title
        // Intro give .../alvolia/cache/42.ts/Intro.m3u8.
        String url = Environment.getExternalStorageDirectory() + "/alvolia/cache/" + videoId + ".ts" + "/" + title + ".m3u8";
        File file = new File(url);
        // A missing file ends the whole screen, even partway through the list.
        if (file.exists()) {
            currentModel.url = "file:///" + Environment.getExternalStorageDirectory() + "/alvolia/cache/" + videoId + ".ts" + "/" + title + ".m3u8";
            currentModel.title = title;
            playerView.playWithModel(currentModel);
        } else {
            Toast.makeText(this, "文件已被删除", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void playFinish() {
        // The last valid index is size minus 1; e.g. with 3 videos, finishing index 2 shows the
        // end toast and closes the screen.
        if (currentIndex < data.size() - 1) {
            currentIndex++;
            playVideo(currentIndex);
            Toast.makeText(CachePlayActivity.this, "当前自动播放下一集", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(CachePlayActivity.this, "所有课程播放结束", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void seekProgress(int value) {

    }

    @Override
    public void playBegin() {

    }

    @Override
    public void playNext() {
        // Unlike playFinish, asking for next on the last video only shows a toast and keeps
        // playing.
        if (currentIndex < data.size() - 1) {
            currentIndex++;
            playVideo(currentIndex);
        } else {
            Toast.makeText(CachePlayActivity.this, "当前已经是最后一节", Toast.LENGTH_LONG).show();
        }
    }
}
