/*
 * Shows which sign-in methods are bound to the current account and offers to bind the missing
 * ones. initView registers with the WeChat SDK and adds a receiver that re-registers on the SDK's
 * refresh broadcast; onDestroy unregisters that receiver. Each onResume redraws both rows from
 * App.userInfo. An unbound phone row opens BindPhoneActivity, and an unbound WeChat row sends an
 * authorization request. The ILoginView callbacks are left empty.
 */
package com.alvolia.app.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alvolia.app.App;
import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseMvpActivity;
import com.alvolia.app.modules.login.iview.ILoginView;
import com.alvolia.app.modules.login.model.UserInfoModel;
import com.alvolia.app.modules.login.presenter.UserInfoPresenter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.regex.Pattern;

/**
 * Describe 账号绑定Activity
 */
public class BindOnAccountActivity extends BaseMvpActivity implements ILoginView {
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_we_chat)
    TextView tvWeChat;

    /**
     * Created in regToWx during initView and used by the WeChat row's click handler, so that
     * handler relies on initView having run.
     */
    private IWXAPI api;

    UserInfoModel userInfoModel;

    /**
     * Non-null only after regToWx, which lets onDestroy skip unregistering when registration never
     * happened.
     */
    BroadcastReceiver receiver;

    public static void startUI(Context context, UserInfoModel userInfoModel) {
        Intent intent = new Intent(context, BindOnAccountActivity.class);
        intent.putExtra("UserInfoModel", userInfoModel);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_bind_on_account;
    }

    private void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        //将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");

        //监听微信启动广播，重新注册到微信
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        };
        // On each such broadcast the receiver registers the app id again, keeping the SDK
        // registration current.
        registerReceiver(receiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(receiver!=null) unregisterReceiver(receiver);
    }

    @Override
    public void initView() {
        setViewTitle("账号绑定");
        regToWx();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the shared App.userInfo on every resume, not the model passed to startUI, so the
        // rows follow any change made to it while this screen was hidden.
        changeViewStatus(App.userInfo);
    }

    /**
     * 更改视图显示
     *
     * @param userInfoModel 当前用户信息
     */
    private void changeViewStatus(UserInfoModel userInfoModel) {
        // With no user info, the rows keep whatever the layout or an earlier call left.
        if (userInfoModel != null) {
            if (userInfoModel.isIs_mobile_bound()) {
                String mobile_number = userInfoModel.getMobile_number();
                // Keeps the first three characters and everything from index 7 on, masking four:
                // 13812345678 becomes 138****5678. This needs at least seven characters, or
                // substring throws.
                String newMobile_number = mobile_number.substring(0, 3) + "****" + mobile_number.substring(7, mobile_number.length());
                tvPhone.setText(newMobile_number);
                tvPhone.setTextColor(Color.parseColor("#777778"));
            } else {
                tvPhone.setText("去绑定");
                tvPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BindPhoneActivity.startUI(BindOnAccountActivity.this, 1);
                    }
                });
                tvPhone.setTextColor(Color.parseColor("#1976D2"));
            }
            if (userInfoModel.isIs_wechat_bound()) {
                tvWeChat.setText("已绑定");
                tvWeChat.setTextColor(Color.parseColor("#777778"));
            } else {
                tvWeChat.setText("去绑定");
                tvWeChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        App.bindWC = false;
                        // Asks the WeChat app, through the SDK, for user-info scope. The state
                        // string travels with the request and comes back with its reply.
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo_test";
                        api.sendReq(req);

                    }
                });
                tvWeChat.setTextColor(Color.parseColor("#1976D2"));
            }
        }
    }


    @Override
    public UserInfoPresenter initPresenter() {
        // No presenter is created, so the base class receives null.
        return null;
    }

    /**
     * 是否是手机号
     */
    public static boolean isMobileNum(String phone) {
        // Accepts exactly 11 digits starting with 13, 15 or 18. After 15 the next digit cannot be
        // 4, since the class also excludes the comma and non-digits. For example, 15012345678
        // passes, while 15412345678 and 17012345678 fail. A null argument throws from matcher.
        String regex = "^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
        return Pattern.compile(regex).matcher(phone).matches();
    }

    @Override
    public void loginSuccess() {

    }

    @Override
    public void getUserInfo(UserInfoModel userInfoModel) {

    }

    @Override
    public void loginFail(String message) {

    }
}
