/*
 * Maps the active network from ConnectivityManager to a small code. Only the active network
 * counts, so a phone on both Wi-Fi and mobile data reports whichever one the system made active.
 */
package com.alvolia.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

    /**
     * Kind of the active network: 0 none, 1 Wi-Fi, 2 any other (mobile data).
     */
    public static int getAPNType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return 0;
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return 2;
    }
}
