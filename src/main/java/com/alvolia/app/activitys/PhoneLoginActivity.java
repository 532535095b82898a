/*
 * Phone-number login by SMS code. getMsgCode checks the number length, RSA-encrypts the number
 * with SignUtils, asks the presenter to send a code and starts a sixty-second countdown that keeps
 * the send button disabled. Once the terms box is ticked, doLogin passes the phone number and the
 * typed code to the presenter. On getUserInfo the profile is saved as JSON, loginSuccess stores
 * the tokens, the phone and login_type 1 in the app_info preferences and App statics, and the
 * screen finishes. The timer is shared by getMsgCode, its own callbacks and onDestroy.
 */
package com.alvolia.app.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.alvolia.app.App;
import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseMvpActivity;
import com.alvolia.app.base.http.Constant;
import com.alvolia.app.modules.login.iview.IPhoneLoginView;
import com.alvolia.app.modules.login.model.UserInfoModel;
import com.alvolia.app.modules.login.presenter.PhoneLoginPresenter;
import com.alvolia.app.utils.SPUtils;
import com.alvolia.app.utils.SignUtils;
import com.alvolia.app.widget.MyToast;

import java.security.PublicKey;

public class PhoneLoginActivity extends BaseMvpActivity<IPhoneLoginView, PhoneLoginPresenter> implements IPhoneLoginView {
    @BindView(R.id.et_user_phone)
    EditText etUserPhone;
    @BindView(R.id.et_user_sms_code)
    EditText etSmsCode;
    @BindView(R.id.btn_get_sms_code)
    TextView btnGetSms;
    @BindView(R.id.linep)
    LinearLayout layout;
    @BindView(R.id.sekuang)
    ImageView kuangImageView;
    SharedPreferences preferences;
    /**
     * Key text that getMsgCode parses with SignUtils.loadPublicKeyByStr.
     */
    String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCmEFWbIeixJuYXxEmeekjMU9i0\n" +
            "    39cJOQ9s5pOkuLC5TYzUAuv6kcD4VIFY4Vj/Z/laIoH3QO+Y0CLpQdsAv+OXDIq8\n" +
            "    ILOYHJTo0uCio9l4a4mUJJUWrspgITPVvV8xLpjVDrD2Z1lyvJHQHGCw7ujVTH2u\n" +
            "    dn7d85N/yy5ovc+LZQIDAQAB";
    /**
     * Terms checkbox state, toggled by taps on layout; doLogin returns early while it is false.
     */
    Boolean isSelect = false;

    public static void startUI(Context context) {
        context.startActivity(new Intent(context, PhoneLoginActivity.class));
    }

    @Override
    public int getContentView() {
        return R.layout.activity_phone_login;
    }

    @Override
    public void initView() {
        // Asks the presenter for a key; the reply arrives in getPublicKey.
        presenter.getPublicKey();
        preferences = getSharedPreferences("app_info", MODE_PRIVATE);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelect = !isSelect;
                if (isSelect) {
                    kuangImageView.setImageResource(R.drawable.checkbox_se);
                } else {
                    kuangImageView.setImageResource(R.drawable.checkbox_un);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending onTick and onFinish calls from touching btnGetSms after the
        // screen is gone.
        timer.cancel();
    }

    @OnClick(R.id.btn_get_sms_code)
    public void getMsgCode(View view) {
        String phone = etUserPhone.getText().toString();
        // Only the length is checked, so any 11 characters pass. A 10-digit entry, for example,
        // gets the error toast and no code is requested.
        if (phone != null && phone.length() == 11) {
            String cypherText = encryptByPublic(phone, publicKey);//用公钥加密手机号
            presenter.getSmsCode(cypherText);//发送验证码
            timer.start();//开始倒计时
            // The button stays disabled until the timer's onFinish re-enables it, so a code can be
            // requested at most once per minute.
            btnGetSms.setClickable(false);//设置不可点击
            etSmsCode.setFocusable(true);
            etSmsCode.setFocusableInTouchMode(true);
            // Moves input to the code field so the received code can be typed right away.
            etSmsCode.requestFocus();
        } else {
            MyToast.makeText(this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs for 60 000 ms with a tick every 1000 ms.
     */
    CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 42 500 ms left shows as 42s.
            btnGetSms.setText("已发送（" + millisUntilFinished / 1000 + "s）");
            btnGetSms.setTextColor(Color.parseColor("#B5BCC7"));
        }

        @Override
        public void onFinish() {
            btnGetSms.setText("重新发送");
            btnGetSms.setClickable(true);
            btnGetSms.setTextColor(Color.parseColor("#777778"));
        }
    };

    @Override
    public void loginSuccess() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("token", App.TOKEN);
        // 1 marks a phone login; the email screen stores 0 under the same key.
        editor.putInt("login_type", 1);
        editor.putString("phone", etUserPhone.getText().toString());
        editor.putString("refresh_token", App.REFRESH_TOKEN);
        editor.putString("userId", App.userID);
        // commit writes synchronously, so the stored token is in place before EDIT_USER_DATA is
        // broadcast.
        editor.commit();
        App.loginType = 1;
        App.phone = etUserPhone.getText().toString();
        Toast.makeText(this, "登录成功", Toast.LENGTH_LONG).show();
        sendBroadcast(new Intent("EDIT_USER_DATA"));
    }

    @Override
    public void loginFail(String message) {
        MyToast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void getPublicKey(String publicKey) {
        // Only logs the received key; the publicKey field used by getMsgCode keeps its own value.
        Log.e("appdev", "publicKey:" + publicKey);
    }

    /**
     * 公钥加密，失败时返回 null
     */
    private String encryptByPublic(String phone, String publicKey) {
        String p = null;
        try {
            PublicKey publicKey1 = SignUtils.loadPublicKeyByStr(publicKey);
            byte[] bytes = phone.getBytes();
            p = SignUtils.encrypt(publicKey1, bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return p;
    }

    @Override
    public PhoneLoginPresenter initPresenter() {
        return new PhoneLoginPresenter();
    }

    public void doLogin(View view) {
        if (!isSelect) {
            MyToast.makeText1(this, "未勾选阅读条款", Toast.LENGTH_LONG).show();
            return;
        }

        String phone = etUserPhone.getText().toString();
        String code = etSmsCode.getText().toString();
        // If either field is empty, nothing happens and no message is shown.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            presenter.login(phone, code);
        }
    }

    public void doViewAgreement(View view) {
        WebLoadingActivity.startUI(PhoneLoginActivity.this, "", Constant.AGREEMENT);
    }

    public void doViewClause(View view) {
        WebLoadingActivity.startUI(PhoneLoginActivity.this, "", Constant.PRIVACY);
    }

    @Override
    public void getUserInfo(UserInfoModel userInfo) {
        // The profile goes to SPUtils before loginSuccess writes the tokens and finish closes the
        // screen.
        SPUtils.put(this, "UserInfo", new Gson().toJson(userInfo));
        loginSuccess();
        finish();
    }
}
