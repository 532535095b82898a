package com.alvolia.app.widget.empty_layout;

import android.view.View;

/**
 * Made for every screen's content view. It only keeps the screen's switchRoot view (null when
 * the layout has none) and its listener; no loading, retry or empty state is shown through it.
 */
public class LoadingAndRetryManager {

    private final View switchRoot;
    private final MyOnLoadingAndRetryListener listener;

    private LoadingAndRetryManager(View switchRoot, MyOnLoadingAndRetryListener listener) {
        this.switchRoot = switchRoot;
        this.listener = listener;
    }

    public static LoadingAndRetryManager getLoadingAndRetryManager(View switchRoot,
                                                                   MyOnLoadingAndRetryListener listener) {
        return new LoadingAndRetryManager(switchRoot, listener);
    }
}
