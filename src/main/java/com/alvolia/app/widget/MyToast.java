package com.alvolia.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts of the login and account screens: makeText for request results, makeText1 for an
 * unticked terms box, makeText2 for wrong input. All are shown in the middle of the screen.
 */
public class MyToast {

    public static Toast makeText(Context context, String text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    public static Toast makeText1(Context context, String text, int duration) {
        return makeText(context, text, duration);
    }

    public static Toast makeText2(Context context, String text, int duration) {
        return makeText(context, text, duration);
    }
}
