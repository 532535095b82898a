/*
 * Stand-in for the video player SDK's demo player (com.tencent.liteav.demo.play), which no
 * registry serves: what SuperPlayerView.playWithModel plays.
 */
package com.tencent.liteav.demo.play;

public class SuperPlayerModel {

    /** The lesson's HLS playlist: an http(s) URL or a file:// path to a .m3u8. */
    public String url;
    public String title;
}
