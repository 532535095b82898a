/*
 * A screen that links a phone number to an account by SMS code. Type 0 finishes a WeChat login
 * with the WeChat code it was started with, and type 1 binds a phone to the current account
 * through bindPhoneWithEmail. Two text watchers keep isCanClick and the bind button's background
 * in step with the two input fields. Requesting a code encrypts the number with the embedded
 * public key string and starts a 60-second countdown on the code button. When the presenter
 * delivers the user profile, loginSuccess saves the login and broadcasts EDIT_USER_DATA, and this
 * activity's own receiver closes the screen on that broadcast.
 */
package com.alvolia.app.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.alvolia.app.App;
import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseMvpActivity;
import com.alvolia.app.modules.login.iview.IPhoneLoginView;
import com.alvolia.app.modules.login.model.UserInfoModel;
import com.alvolia.app.modules.login.presenter.PhoneLoginPresenter;
import com.alvolia.app.utils.SPUtils;
import com.alvolia.app.utils.SignUtils;

public class BindPhoneActivity extends BaseMvpActivity<IPhoneLoginView, PhoneLoginPresenter> implements IPhoneLoginView {

    @BindView(R.id.et_user_phone)
    EditText etUserPhone;
    @BindView(R.id.et_user_sms_code)
    EditText etSmsCode;
    @BindView(R.id.btn_get_sms_code)
    TextView btnGetSms;
    @BindView(R.id.btn_login)
    Button btnBind;
    @BindView(R.id.tv_bind_alvolia_email)
    TextView emailBindTv;
    SharedPreferences preferences;

    String weChatCode;
    /**
     * Read from the "type" extra in initView; it picks the presenter call in doLogin and whether
     * the email link shows.
     */
    int bindType; // 0：微信登录的用户直接绑定手机号，1：已经登录的用户绑定手机号
    boolean isCanClick; // 是否点击登录
    /**
     * Used by encryptByPublic for the phone number sent with a code request; the key fetched
     * through presenter.getPublicKey is not stored here.
     */
    String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCmEFWbIeixJuYXxEmeekjMU9i0\n" +
            "    39cJOQ9s5pOkuLC5TYzUAuv6kcD4VIFY4Vj/Z/laIoH3QO+Y0CLpQdsAv+OXDIq8\n" +
            "    ILOYHJTo0uCio9l4a4mUJJUWrspgITPVvV8xLpjVDrD2Z1lyvJHQHGCw7ujVTH2u\n" +
            "    dn7d85N/yy5ovc+LZQIDAQAB";

    /**
     * Starts without a WeChat code, so weChatCode stays null and a type 0 bind would send nothing.
     */
    public static void startUI(Context context, int type){
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Used for type 0, where doLogin needs the WeChat code for presenter.login.
     */
    public static void startUI(Context context, String weChatCode, int type){
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("weChatCode", weChatCode);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_phone_bind;
    }

    @Override
    public void initView() {
        // The answer only reaches getPublicKey, which logs it.
        presenter.getPublicKey();
        preferences = getSharedPreferences("app_info", MODE_PRIVATE);
        Intent intent = getIntent();
        weChatCode = intent.getStringExtra("weChatCode");
        // A missing "type" extra falls back to 0, the WeChat path.
        bindType = intent.getIntExtra("type", 0);

        // The receiver is registered here and unregistered in onDestroy; it lets the broadcast
        // sent by loginSuccess close this screen.
        intentFilter.addAction("EDIT_USER_DATA");
        registerReceiver(myBroadcast, intentFilter);

        // The email alternative appears only for type 0, and INVISIBLE keeps its space in the
        // layout.
        if (bindType == 0)
            emailBindTv.setVisibility(View.VISIBLE);
        else
            emailBindTv.setVisibility(View.INVISIBLE);

        etUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each watcher checks its own new text against the other field's current text, so
                // the last edit decides. For example, an 11-character phone and code "1234" enable
                // the button, and deleting one digit (10 characters) disables it. Only the length
                // is checked, not the digits.
                if ((charSequence.toString().length() == 11) && !TextUtils.isEmpty(etSmsCode.getText().toString())){
                    isCanClick = true;
                    btnBind.setBackgroundResource(R.drawable.rect_rounded_fill);
                } else {
                    isCanClick = false;
                    btnBind.setBackgroundResource(R.drawable.rect_rounded_fill_b5daa6);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if ((charSequence.toString().length() > 0) && (etUserPhone.getText().toString().length() == 11)){
                    isCanClick = true;
                    btnBind.setBackgroundResource(R.drawable.rect_rounded_fill);
                } else {
                    isCanClick = false;
                    btnBind.setBackgroundResource(R.drawable.rect_rounded_fill_b5daa6);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from writing to btnGetSms after the screen is gone.
        timer.cancel();
        if (myBroadcast != null)
            unregisterReceiver(myBroadcast);
    }

    @Override
    public PhoneLoginPresenter initPresenter() {
        return new PhoneLoginPresenter();
    }

    @OnClick(R.id.tv_bind_alvolia_email)
    public void bindAlvoliaEmail(View view){
        BindEmailActivity.startUI(this, weChatCode, true);
    }

    @OnClick(R.id.btn_get_sms_code)
    public void getMsgCode(View view){
        String s = etUserPhone.getText().toString();
        // Only an exactly 11-character number sends a request. The encrypted string, or null if
        // encryption threw, is passed on as it is.
        if (s != null && s.length() == 11){
            s = encryptByPublic(s, publicKey);
            presenter.getSmsCode(s);

            // The countdown starts when the request is sent, whatever its result, and the button
            // stays unclickable until onFinish.
            timer.start();
            btnGetSms.setClickable(false);
        } else {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Counts down 60 s in 1 s ticks. onTick gets the remaining milliseconds, and integer division
     * truncates, so 59,400 ms shows "59s".
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            btnGetSms.setText("已发送（" + l / 1000 + "s）");
            btnGetSms.setTextColor(Color.parseColor("#B5BCC7"));
        }

        @Override
        public void onFinish() {
            btnGetSms.setText("重新发送");
            btnGetSms.setClickable(true);
            btnGetSms.setTextColor(Color.parseColor("#777778"));
        }
    };

    @OnClick(R.id.btn_login)
    public void doLogin(View view){
        // isCanClick comes from the watchers; the emptiness check below is a second guard on the
        // raw text.
        if (isCanClick){
            String s = etUserPhone.getText().toString();
            String s1 = etSmsCode.getText().toString();
            if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s1)){
                if (bindType == 0){ // weChatcode绑定过来的
                    // A type 0 bind with no WeChat code does nothing and shows no message.
                    if (weChatCode != null)
                        presenter.login(s, s1, weChatCode);
                } else { // 用户编辑绑定过来的
                    presenter.bindPhoneWithEmail(s, s1);
                }
            }
        }
    }

    @Override
    public void loginSuccess() {
        // Stores whatever App.TOKEN holds at this moment; commit writes synchronously before the
        // in-memory App fields are updated.
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("token", App.TOKEN);
        edit.putInt("login_type", 1);
        edit.putString("phone", etUserPhone.getText().toString());
        edit.commit();
        App.loginType = 1;
        App.phone = etUserPhone.getText().toString();

        Toast.makeText(this, "登录成功", Toast.LENGTH_LONG).show();
        // MyBroadcast in this activity receives this and calls finish; any other receiver
        // registered for the action is notified too.
        sendBroadcast(new Intent("EDIT_USER_DATA"));
    }

    @Override
    public void getUserInfo(UserInfoModel userInfoModel) {
        // Saves the login first, then keeps the profile in App.userInfo and stores it as JSON
        // under "UserInfo".
        loginSuccess();
        App.userInfo = userInfoModel;
        SPUtils.put(this,"UserInfo", new Gson().toJson(App.userInfo));
        finish();
    }

    @Override
    public void loginFail(String errorInfo) {
        showInforToast(errorInfo);
    }

    @Override
    public void getPublicKey(String pk) {
        Log.e("jaltara", "publicKey:" + pk);
    }

    /**
     * Returns null when loading the key or encrypting throws; the stack trace is printed and the
     * caller goes on with null.
     */
    private String encryptByPublic(String content, String pk) {
        String s = null;
        try {
            s = SignUtils.encrypt(SignUtils.loadPublicKeyByStr(pk), content.getBytes());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Starts empty; initView adds the EDIT_USER_DATA action before registering.
     */
    private IntentFilter intentFilter = new IntentFilter();
    private MyBroadcast myBroadcast = new MyBroadcast();
    private class MyBroadcast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("EDIT_USER_DATA")){
                finish();
            }
        }
    }
}
