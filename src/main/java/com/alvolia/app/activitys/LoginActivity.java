/*
 * Offers the login choices: a back button, an agreement checkbox row, phone and account login
 * screens, agreement and privacy web pages, and WeChat authorization. onCreate registers two
 * receivers and onDestroy unregisters both. The first closes the screen on "EDIT_USER_DATA". The
 * second re-registers the app with WeChat on WeChat's refresh broadcast. The isSelect flag,
 * flipped by taps on the checkbox row, gates doLoginByChatWith, which sends a SendAuth request
 * through the api handle. regToWx assigns that handle, so it has to run in onCreate before any
 * click can reach the WeChat login.
 */
package com.alvolia.app.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alvolia.app.App;
import com.alvolia.app.R;
import com.alvolia.app.base.http.Constant;
import com.alvolia.app.utils.SPUtils;
import com.alvolia.app.utils.SystemBarUtil;
import com.alvolia.app.widget.MyToast;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LoginActivity extends Activity {

    /**
     * WeChat API handle, created and registered in regToWx and used by doLoginByChatWith and the
     * refresh receiver.
     */
    private IWXAPI api;
    /**
     * WeChat refresh receiver; it stays null until regToWx runs, which is why onDestroy checks it
     * before unregistering.
     */
    BroadcastReceiver receiver;
    ImageView kuangImageView;
    LinearLayout linearLayout;
    /**
     * Whether the agreement box is checked; it starts false, so WeChat login is refused until the
     * user taps the row once.
     */
    Boolean isSelect = false;

    /**
     * Built with the object itself, so it is registered in every onCreate and is never null when
     * onDestroy checks it.
     */
    private MyBroadcast myBroadcast = new MyBroadcast();
    private IntentFilter intentFilter = new IntentFilter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUtil.transparencyBar(this);
        SystemBarUtil.StatusBarLightMode(this);

        setContentView(R.layout.activity_login);
        intentFilter.addAction("EDIT_USER_DATA");
        registerReceiver(myBroadcast, intentFilter);

        // Runs before any click listener is set, so api is assigned before doLoginByChatWith can
        // use it.
        regToWx();
        kuangImageView = (ImageView) findViewById(R.id.sekuang2);
        linearLayout = (LinearLayout) findViewById(R.id.linep2);
        findViewById(R.id.layout_top_bar).findViewById(R.id.view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the flag and swaps the image to match: the first tap sets true
                // and shows checkbox_se, the next sets false and shows checkbox_un.
                isSelect = !isSelect;
                if (isSelect) {
                    kuangImageView.setImageResource(R.drawable.checkbox_se);
                } else {
                    kuangImageView.setImageResource(R.drawable.checkbox_un);
                }
            }
        });

    }

    /**
     * Fetches Constant.AGREEMENT asynchronously with a fresh OkHttpClient; both callbacks run on
     * OkHttp's background thread, not the UI thread, and a failure is only logged.
     */
    public void getPlicy() {

        String url = Constant.AGREEMENT;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("TAG", "onFailure: ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // the body can only be read once
                String body = response.body().string();
                Log.d("TAG", "onResponse: " + body);
                // Reads the previously stored agreement text under the "agree" key before it is
                // overwritten below.
                String agree = (String) SPUtils.get(LoginActivity.this,"agree","");
               if(body.equals(agree)){
                   Log.d("TAG", "123123132123");
               }
                // Saves the new body after the comparison, so the next call compares against this
                // response.
                SPUtils.put(LoginActivity.this,"agree",body);
            }
        });
    }

    public static void startUI(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }


    /**
     * Click handlers take a View parameter, the signature layout onClick handlers need; each one
     * only opens another screen.
     */
    public void doPhoneLogin(View v) {
        PhoneLoginActivity.startUI(this);
    }

    public void doAlvoLiaLogin(View v) {
        AlvoliaLoginActivity.startUI(this);
    }

    /**
     * Opens the agreement page with an empty title; doViewClause does the same for the privacy
     * page.
     */
    public void doViewAgreement(View v) {
        WebLoadingActivity.startUI(this, "", Constant.AGREEMENT);
    }

    public void doViewClause(View v) {
        WebLoadingActivity.startUI(this, "", Constant.PRIVACY);
    }

    private void regToWx() {
        // The same app id is passed to createWXAPI, registerApp here, and the refresh receiver, so
        // all three must change together.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");

        // Registers the app with WeChat again each time the refresh action below is broadcast.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        };

        registerReceiver(receiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        if (myBroadcast != null) {
            unregisterReceiver(myBroadcast);
        }
    }


    public void doLoginByChatWith(View view) {

        // Until the agreement box is checked, this shows a long toast and returns without
        // contacting WeChat.
        if (!isSelect) {
            MyToast.makeText1(this, "未勾选阅读条款", Toast.LENGTH_LONG).show();
            return;
        }
        // Sets the static App.bindWC flag before the request goes out.
        App.bindWC = true;
        final SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope asks for user-info authorization; the state string is returned
        // with WeChat's auth response.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    /**
     * Receiver registered for "EDIT_USER_DATA" only; on that action it finishes this login screen.
     */
    private class MyBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("EDIT_USER_DATA")) {
                LoginActivity.this.finish();
            }
        }
    }

}
