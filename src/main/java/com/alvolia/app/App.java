package com.alvolia.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alvolia.app.modules.cache.servers.FileDownloadService;
import com.alvolia.app.modules.login.model.UserInfoModel;
import com.alvolia.app.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Application: holds the login state of the running app. onCreate restores what the login screens
 * saved in the "app_info" preferences and the "UserInfo" JSON kept by SPUtils, then starts the
 * download service.
 */
public class App extends Application {

    public static App myApp;

    public static String TOKEN;
    public static String REFRESH_TOKEN;
    /**
     * The "sub" claim of the token.
     */
    public static String userID;
    public static String email;
    public static String phone;
    /**
     * -1 logged out, 0 email, 1 phone, 2 WeChat.
     */
    public static int loginType = -1;
    public static UserInfoModel userInfo;
    /**
     * Set by the bind screen before a WeChat request, so WXEntryActivity binds instead of logging in.
     */
    public static boolean bindWC;

    @Override
    public void onCreate() {
        super.onCreate();
        myApp = this;
        restoreLogin();
        startService(new Intent(this, FileDownloadService.class));
    }

    public static Context getContext() {
        return myApp;
    }

    private void restoreLogin() {
        SharedPreferences preferences = getSharedPreferences("app_info", MODE_PRIVATE);
        TOKEN = preferences.getString("token", null);
        REFRESH_TOKEN = preferences.getString("refresh_token", null);
        userID = preferences.getString("userId", null);
        loginType = preferences.getInt("login_type", -1);
        email = preferences.getString("email", null);
        phone = preferences.getString("phone", null);

        String json = (String) SPUtils.get(this, "UserInfo", "");
        userInfo = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                userInfo = new Gson().fromJson(json, UserInfoModel.class);
            } catch (JsonSyntaxException e) {
                userInfo = null;
            }
        }
    }
}
