package com.tencent.liteav.demo.play.view;

/**
 * Module:   PlayMonitor
 * 播放监听
 */

public interface IPlayMonitor {

    /**
     * 播放开始
     */
    void playBegin();

    /**
     * 播放完成
     */
    void playFinish();

    /**
     * 播放下一视频
     */
    void playNext();

    /**
     * 控制进度条刷新
     *
     * @param delayTime
     */
    void seekProgress(int delayTime);
}
