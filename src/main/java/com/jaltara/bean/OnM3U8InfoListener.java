/*
 * Adds the success callback that hands over the fetched playlist.
 */
package com.jaltara.bean;

public interface OnM3U8InfoListener extends BaseListener {
    void onSuccess(M3U8 m3u8);
}
