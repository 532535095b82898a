/*
 * Shows a no-network layout and closes itself once connectivity returns. initView registers a
 * receiver for the connectivity-change broadcast. On each broadcast the receiver asks
 * ConnectivityManager for the active network and finishes the activity only when one exists and is
 * available. onDestroy unregisters the receiver before calling super.
 */
package com.alvolia.app.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity;

public class NetMonitorActivity extends BaseActivity {

    /**
     * Assigned in initView; the null check in onDestroy covers the case where initView never ran.
     */
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter intentFilter;

    public static void startUI(Context context) {
        Intent intent = new Intent(context, NetMonitorActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }
        super.onDestroy();
    }

    @Override
    public int getContentView() {
        return R.layout.layout_no_net;
    }

    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Putting the constant first means a broadcast with a null action fails the test
            // instead of throwing.
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                // A null active network means no connection, so the screen stays open until a
                // later broadcast reports an available one.
                if (networkInfo != null && networkInfo.isAvailable()) {
                    finish();
                }
            }
        }
    }
}
