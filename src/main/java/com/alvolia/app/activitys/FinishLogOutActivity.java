/*
 * Shows an account-cancellation screen that registers itself with ActivityManager. Both the
 * finishActivity override and doFinish close every tracked activity, broadcast CLEAN_USER_DATA and
 * wipe the stored login state.
 */
package com.alvolia.app.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.alvolia.app.App;
import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseActivity;
import com.alvolia.app.manager.ActivityManager;
import com.alvolia.app.utils.SPUtils;

public class FinishLogOutActivity extends BaseActivity {

    @Override
    public void initView() {
        setViewTitle("注销账号");
        ActivityManager.getInstance().pushActivity(this);
    }


    @Override
    public void finishActivity() {
        ActivityManager.getInstance().exitAllActivity();
        sendBroadcast(new Intent("CLEAN_USER_DATA"));//发送广播，通知登出
        cleanLoginInfo();
    }

    @Override
    public int getContentView() {
        return R.layout.finishlogout_layout;
    }

    public static void startUI(Context context) {
        context.startActivity(new Intent(context, FinishLogOutActivity.class));
    }

    public void doFinish(View view) {
        ActivityManager.getInstance().exitAllActivity();
        sendBroadcast(new Intent("CLEAN_USER_DATA"));//发送广播，通知登出
        cleanLoginInfo();
    }

    /**
     * Resets the in-memory login fields on App and removes the UserInfo entry. It then clears the
     * whole app_info preferences file and writes login_type -1 back. commit writes synchronously
     * before returning.
     */
    private void cleanLoginInfo() {
        //清空登录信息
        App.TOKEN = null;
        App.email = null;
        App.phone = null;
        App.loginType = -1;
        App.userInfo = null;
        SPUtils.remove(this,"UserInfo");
        SharedPreferences sp = getSharedPreferences("app_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.putInt("login_type", -1);
        editor.commit();

    }
}
