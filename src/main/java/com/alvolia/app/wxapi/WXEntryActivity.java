/*
 * Receives the WeChat SDK's callback after an authorization request and turns its result into a
 * login. initView registers this activity as the handler for the launching intent, and onResp
 * passes a successful response's code to the presenter. App.bindWC decides whether the presenter
 * runs login or bindEmailLogin. The presenter reports back through the IWeChatLoginView methods
 * below. On success the token and login type 2 are stored in the "app_info" preferences and an
 * "EDIT_USER_DATA" broadcast is sent; denied, cancelled or any other non-OK result just closes the
 * activity.
 */
package com.alvolia.app.wxapi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alvolia.app.App;
import com.alvolia.app.R;
import com.alvolia.app.activitys.BindPhoneActivity;
import com.alvolia.app.base.activity.BaseMvpActivity;
import com.alvolia.app.modules.login.iview.IWeChatLoginView;
import com.alvolia.app.modules.login.model.UserInfoModel;
import com.alvolia.app.modules.login.presenter.WeChatLoginPresenter;
import com.alvolia.app.utils.SPUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseMvpActivity<IWeChatLoginView, WeChatLoginPresenter>
        implements IWXAPIEventHandler, IWeChatLoginView {
    private IWXAPI iwxapi; //微信api
    SharedPreferences preferences;

    String weChatCode;

    @Override
    public void initView() {
        // Must be set before any presenter callback, since loginSuccess writes through this field.
        preferences = getSharedPreferences("app_info", MODE_PRIVATE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // The SDK reads the launching intent and calls back onReq or onResp on this handler.
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_wx_entry;
    }

    @Override
    public WeChatLoginPresenter initPresenter() {
        return new WeChatLoginPresenter();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    /**
     * 微信处理完第三方应用的请求后，会回调到该方法
     */
    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Kept in a field because doRegUserByPhone later passes the same code to
                // BindPhoneActivity.
                weChatCode = ((SendAuth.Resp) baseResp).code; //即为所需的code
                if (App.bindWC) {
                    presenter.login(weChatCode);
                } else {
                    presenter.bindEmailLogin(weChatCode);
                }
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    public void loginSuccess() {
        // commit writes synchronously, so the token is on disk before the toast and broadcast.
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("token", App.TOKEN);
        edit.putInt("login_type", 2);
        edit.commit();
        // Mirrors the stored login type in memory so code reading App sees it without reloading
        // preferences.
        App.loginType = 2;
        Toast.makeText(WXEntryActivity.this, "登录成功", Toast.LENGTH_LONG).show();
        sendBroadcast(new Intent("EDIT_USER_DATA"));
    }

    @Override
    public void wechatBind(UserInfoModel userInfoModel) {
        // The user model is saved as JSON under "UserInfo" before loginSuccess, and the activity
        // closes only after both.
        SPUtils.put(this, "UserInfo", new Gson().toJson(userInfoModel));
        loginSuccess();
        finish();
    }

    @Override
    public void bindFail() {
        finish();
    }

    @Override
    public void loginFail(String msg) {
        // Unlike bindFail, a login failure only shows the message and leaves the activity open.
        Toast.makeText(WXEntryActivity.this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void doRegUserByPhone() {
        // The 0 is passed through unchanged along with the stored WeChat code.
        finish();
        BindPhoneActivity.startUI(this, weChatCode,0);
    }
}
