package com.alvolia.app.widget.empty_layout;

import android.content.Context;

/**
 * Pairs a screen with its retry/empty listener (null when the screen does not implement
 * OnRetryClickListion) for LoadingAndRetryManager.
 */
public class MyOnLoadingAndRetryListener {

    private final Context context;
    private final OnRetryClickListion onRetryClickListion;

    public MyOnLoadingAndRetryListener(Context context, OnRetryClickListion onRetryClickListion) {
        this.context = context;
        this.onRetryClickListion = onRetryClickListion;
    }
}
