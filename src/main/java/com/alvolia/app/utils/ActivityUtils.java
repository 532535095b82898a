package com.alvolia.app.utils;

import android.app.Activity;

public class ActivityUtils {

    /**
     * True while the activity is alive and not closing. A starting activity counts, because the
     * loading dialog is shown from initView during onCreate.
     */
    public static boolean isForeground(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
