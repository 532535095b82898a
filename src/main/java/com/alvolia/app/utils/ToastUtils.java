/*
 * Shows toast messages through one shared Toast instance, so each call replaces the text of the
 * same toast instead of queuing a new one; both methods behave identically.
 */
package com.alvolia.app.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * @desc ToastUtils
 */
public class ToastUtils {

    //自定义一个Toast
    private static Toast myToast = null;

    public static void showToast(Context ctx, String msg) {

        if (myToast == null) {// 只有myToast==null时才重新定义,这样点击多次就不会关闭
            // Built from the application context so the cached toast does not keep the first
            // caller's activity alive.
            myToast = Toast.makeText(ctx.getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        myToast.setText(msg);
        myToast.show();
    }

    /**
     * 展示在Toast
     */
    public static void showShort(Context context, String msg) {

        if (myToast == null) {// 只有myToast==null时才重新定义,这样点击多次就不会关闭
            myToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        myToast.setText(msg);
        myToast.show();

    }
}
