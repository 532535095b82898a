/*
 * Stand-in for the video player SDK's demo player (com.tencent.liteav.demo.play), which no
 * registry serves and whose renderer cannot run here. A plain player that renders no video but
 * keeps what the app reads from a player:
 * - the duration: the sum of the #EXTINF segment durations of the model's playlist (http(s) URL
 *   or file:// path), fetched off the main thread; the position stays 0 until it is known;
 * - the position, which advances with SystemClock.uptimeMillis while playing; a Runnable on a
 *   main-looper Handler checks it every second and at the end calls IPlayMonitor.playFinish once;
 * - the play state (-1 idle, 1 playing, 2 paused, 3 loading, 4 ended) and the play mode
 *   (1 window, 2 fullscreen, 3 float), telling the OnSuperPlayerViewCallback on mode changes;
 * - small controls: the title, a play/pause button (from idle or ended it asks the monitors'
 *   playBegin), a next button shown by showNextPlayButton (asks playNext) and the full-screen image.
 * Only the members the app calls.
 */
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.liteav.demo.play.view.IPlayMonitor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SuperPlayerView extends FrameLayout {

    /** Told when the play mode changes and when the player's own buttons are pressed. */
    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();
    }

    private static final String TAG = "SuperPlayerView";

    private static final int PLAYMODE_WINDOW = 1;
    private static final int PLAYMODE_FULLSCREEN = 2;

    private static final int PLAYSTATE_IDLE = -1;
    private static final int PLAYSTATE_PLAYING = 1;
    private static final int PLAYSTATE_PAUSE = 2;
    private static final int PLAYSTATE_LOADING = 3;
    private static final int PLAYSTATE_END = 4;

    private static final long TICK_MS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<IPlayMonitor> mMonitors = new ArrayList<>();
    private OnSuperPlayerViewCallback mCallback;

    private final ImageView mFullScreenImg;
    private final TextView mTitleView;
    private final TextView mPlayButton;
    private final TextView mNextButton;

    private int mPlayMode = PLAYMODE_WINDOW;
    private int mPlayState = PLAYSTATE_IDLE;
    /** Counts playWithModel/reset/release calls, so a playlist that arrives late is dropped. */
    private int mSession;
    private int mDurationMs;
    /** The position when playing last started, or the position itself while not playing. */
    private int mBasePositionMs;
    private long mStartUptimeMs;
    /** A seek asked for before the duration was known, in percent; -1 for none. */
    private int mPendingSeekPercent = -1;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mPlayState != PLAYSTATE_PLAYING) {
                return;
            }
            int position = getCurrentProgress();
            if (position >= mDurationMs) {
                onPlayEnd();
            } else {
                mHandler.postDelayed(this, Math.min(TICK_MS, mDurationMs - position));
            }
        }
    };

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);

        mFullScreenImg = new ImageView(context);
        mFullScreenImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mFullScreenImg, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setPadding(pad, pad, pad, pad);
        addView(mTitleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));

        mPlayButton = new TextView(context);
        mPlayButton.setTextColor(Color.WHITE);
        mPlayButton.setBackgroundColor(0x80000000);
        mPlayButton.setPadding(pad * 2, pad, pad * 2, pad);
        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayButtonClick();
            }
        });
        addView(mPlayButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        mNextButton = new TextView(context);
        mNextButton.setText("下一节");
        mNextButton.setTextColor(Color.WHITE);
        mNextButton.setPadding(pad, pad, pad, pad);
        mNextButton.setVisibility(View.GONE);
        mNextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (IPlayMonitor monitor : new ArrayList<>(mMonitors)) {
                    monitor.playNext();
                }
            }
        });
        addView(mNextButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));

        updateControls();
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        mCallback = callback;
    }

    public void addPlayMonitor(IPlayMonitor monitor) {
        mMonitors.add(monitor);
    }

    /**
     * Local cache playback. The stand-in reads file:// playlists in any mode, so there is nothing
     * to switch.
     */
    public void setCacheVideoPlay() {
    }

    public void showNextPlayButton() {
        mNextButton.setVisibility(View.VISIBLE);
    }

    /** Shown behind the controls in window mode; null keeps the current background. */
    public void setWindowsBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            setBackground(new BitmapDrawable(getResources(), bitmap));
        }
    }

    public ImageView getFullScreenImg() {
        return mFullScreenImg;
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    /** Starts the model's video from its beginning; the model's fields are read now. */
    public void playWithModel(SuperPlayerModel model) {
        stopClock();
        final int session = ++mSession;
        final String url = model.url;
        setTitle(model.title);
        mDurationMs = 0;
        mBasePositionMs = 0;
        mPendingSeekPercent = -1;
        mPlayState = PLAYSTATE_LOADING;
        updateControls();
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                int duration;
                try {
                    duration = readPlaylistDurationMs(url);
                } catch (IOException | RuntimeException e) {
                    Log.w(TAG, "cannot read the playlist " + url, e);
                    duration = 0;
                }
                final int result = duration;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (session == mSession) {
                            onDurationKnown(result);
                        }
                    }
                });
            }
        }, "SuperPlayerView-playlist");
        loader.setDaemon(true);
        loader.start();
    }

    private void onDurationKnown(int durationMs) {
        if (durationMs <= 0) {
            Log.w(TAG, "the playlist has no segments");
            mPlayState = PLAYSTATE_IDLE;
            updateControls();
            return;
        }
        mDurationMs = durationMs;
        if (mPendingSeekPercent >= 0) {
            mBasePositionMs = percentOfDuration(mPendingSeekPercent);
            mPendingSeekPercent = -1;
        }
        if (mPlayState == PLAYSTATE_LOADING) {
            startClock();
        }
    }

    /** Moves to percent (0-100) of the duration, or to that point once the duration is known. */
    public void seekTo(int percent) {
        if (mPlayState == PLAYSTATE_IDLE) {
            return;
        }
        if (mDurationMs <= 0) {
            mPendingSeekPercent = percent;
            return;
        }
        mBasePositionMs = percentOfDuration(percent);
        if (mPlayState == PLAYSTATE_PLAYING) {
            stopClock();
            startClock();
        }
    }

    /** Position in ms. */
    public int getCurrentProgress() {
        if (mPlayState != PLAYSTATE_PLAYING) {
            return mBasePositionMs;
        }
        long position = mBasePositionMs + (SystemClock.uptimeMillis() - mStartUptimeMs);
        return (int) Math.min(position, mDurationMs);
    }

    /** Duration in ms; 0 until the playlist has been read. */
    public int getDuration() {
        return mDurationMs;
    }

    public int getPlayState() {
        return mPlayState;
    }

    public int getPlayMode() {
        return mPlayMode;
    }

    /** Switches the play mode and tells the callback: 1 window, 2 fullscreen, 3 float. */
    public void requestPlayMode(int playMode) {
        if (playMode == mPlayMode) {
            return;
        }
        int oldMode = mPlayMode;
        mPlayMode = playMode;
        if (mCallback == null) {
            return;
        }
        if (oldMode == PLAYMODE_FULLSCREEN) {
            mCallback.onStopFullScreenPlay();
        }
        if (playMode == PLAYMODE_FULLSCREEN) {
            mCallback.onStartFullScreenPlay();
        } else if (playMode != PLAYMODE_WINDOW) {
            mCallback.onStartFloatWindowPlay();
        }
    }

    public void setFullScreen() {
        if (mPlayMode == PLAYMODE_WINDOW) {
            requestPlayMode(PLAYMODE_FULLSCREEN);
        }
    }

    public void setWindowScreen() {
        stopFullScreen();
    }

    public void stopFullScreen() {
        if (mPlayMode == PLAYMODE_FULLSCREEN) {
            requestPlayMode(PLAYMODE_WINDOW);
        }
    }

    /** Pauses playback (a paused player stays paused until its play button is pressed). */
    public void setPause() {
        pause();
    }

    public void onPause() {
        pause();
    }

    /** Stops playback and drops the video: idle, position and duration 0. */
    public void resetPlayer() {
        stopClock();
        mSession++;
        mPlayState = PLAYSTATE_IDLE;
        mDurationMs = 0;
        mBasePositionMs = 0;
        mPendingSeekPercent = -1;
        updateControls();
    }

    /** Stops the clock and any playlist still loading; the position stays where it is. */
    public void release() {
        pause();
        mSession++;
    }

    private void pause() {
        if (mPlayState == PLAYSTATE_PLAYING) {
            mBasePositionMs = getCurrentProgress();
            stopClock();
            mPlayState = PLAYSTATE_PAUSE;
        } else if (mPlayState == PLAYSTATE_LOADING) {
            mPlayState = PLAYSTATE_PAUSE;
        }
        updateControls();
    }

    private void resume() {
        if (mPlayState != PLAYSTATE_PAUSE) {
            return;
        }
        if (mDurationMs > 0) {
            startClock();
        } else {
            // Still waiting for the playlist: play starts when it arrives.
            mPlayState = PLAYSTATE_LOADING;
            updateControls();
        }
    }

    private void onPlayButtonClick() {
        if (mPlayState == PLAYSTATE_IDLE || mPlayState == PLAYSTATE_END) {
            for (IPlayMonitor monitor : new ArrayList<>(mMonitors)) {
                monitor.playBegin();
            }
        } else if (mPlayState == PLAYSTATE_PAUSE) {
            resume();
        } else {
            pause();
        }
    }

    private void startClock() {
        mPlayState = PLAYSTATE_PLAYING;
        mStartUptimeMs = SystemClock.uptimeMillis();
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
        updateControls();
    }

    private void stopClock() {
        mHandler.removeCallbacks(mTick);
    }

    private void onPlayEnd() {
        stopClock();
        mBasePositionMs = mDurationMs;
        mPlayState = PLAYSTATE_END;
        updateControls();
        // A monitor may start the next video from here, so nothing of this video is touched after.
        for (IPlayMonitor monitor : new ArrayList<>(mMonitors)) {
            monitor.playFinish();
        }
    }

    private int percentOfDuration(int percent) {
        int p = Math.max(0, Math.min(100, percent));
        return (int) ((long) mDurationMs * p / 100);
    }

    private void updateControls() {
        boolean running = mPlayState == PLAYSTATE_PLAYING || mPlayState == PLAYSTATE_LOADING;
        mPlayButton.setText(running ? "暂停" : "播放");
    }

    /** Sum of the #EXTINF durations of the playlist at url, in ms. */
    private static int readPlaylistDurationMs(String url) throws IOException {
        InputStream in;
        if (url.startsWith("file:")) {
            in = new FileInputStream(new File(url.substring("file:".length())));
        } else {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                throw new IOException("HTTP " + code);
            }
            in = connection.getInputStream();
        }
        String text;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
        double seconds = 0;
        for (String line : text.split("\\r?\\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring("#EXTINF:".length());
                int comma = value.indexOf(',');
                seconds += Double.parseDouble((comma >= 0 ? value.substring(0, comma) : value).trim());
            }
        }
        return (int) Math.round(seconds * 1000);
    }
}
