/*
 * Start and failure callbacks shared by the download and playlist listeners.
 */
package com.jaltara.bean;

public interface BaseListener {
    void onStart();

    void onError(Throwable errorMsg);
}
