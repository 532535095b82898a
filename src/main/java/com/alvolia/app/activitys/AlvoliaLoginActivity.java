/*
 * Email-and-password login screen. The user must tick the terms box first; doLogin then
 * RSA-encrypts the password with RSAUtil and hands the name and ciphertext to LoginPresenter. The
 * presenter answers through ILoginView: loginFail shows the message and re-opens the button.
 * getUserInfo stores the user as JSON, calls loginSuccess to save the tokens and email in the
 * app_info preferences and App statics, then closes the screen. isOnClick is shared state that
 * blocks a second submit until a failure or the empty-input check resets it.
 */
package com.alvolia.app.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.alvolia.app.App;
import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseMvpActivity;
import com.alvolia.app.base.http.Constant;
import com.alvolia.app.modules.login.iview.ILoginView;
import com.alvolia.app.modules.login.model.UserInfoModel;
import com.alvolia.app.modules.login.presenter.LoginPresenter;
import com.alvolia.app.utils.RSAUtil;
import com.alvolia.app.utils.SPUtils;
import com.alvolia.app.widget.MyToast;

public class AlvoliaLoginActivity extends BaseMvpActivity<ILoginView, LoginPresenter> implements ILoginView {
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_user_password)
    EditText etPassword;
    @BindView(R.id.sekuang1)
    ImageView kuangImageView;
    @BindView(R.id.linep1)
    LinearLayout linearLayout;
    @BindView(R.id.btn_is_can_see)
    ImageView imageView;
    /**
     * Opened in initView; loginSuccess writes to it, so initView has to run before any login
     * result is handled.
     */
    SharedPreferences preferences;
    /**
     * Terms checkbox state, toggled by taps on linearLayout; doLogin refuses to go on while it is
     * false.
     */
    Boolean isSelect = false;
    /**
     * Guard against duplicate submits: set when a request starts and cleared only by loginFail or
     * by the empty-field branch, so after a success it stays set.
     */
    boolean isOnClick = false;

    /**
     * False means the password is masked; isCanSee flips it after each tap.
     */
    private boolean mbDisplayFlg;

    public static void startUI(Context context) {
        context.startActivity(new Intent(context, AlvoliaLoginActivity.class));
    }

    @Override
    public int getContentView() {
        return R.layout.activity_alvolia_login;
    }

    @Override
    public void initView() {
        preferences = getSharedPreferences("app_info", MODE_PRIVATE);
        linearLayout.setOnClickListener(new View.OnClickListener() {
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
    public void loginSuccess() {
        // commit writes synchronously, so the values are stored before the EDIT_USER_DATA
        // broadcast goes out. login_type 0 marks an email login; the phone screen stores 1 under
        // the same key.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("token", App.TOKEN);
        editor.putString("refresh_token", App.REFRESH_TOKEN);
        editor.putInt("login_type", 0);
        editor.putString("email", etUserName.getText().toString());
        editor.putString("userId", App.userID);
        editor.commit();
        App.loginType = 0;
        App.email = etUserName.getText().toString();
        Toast.makeText(this, "登录成功", Toast.LENGTH_LONG).show();
        sendBroadcast(new Intent("EDIT_USER_DATA"));
    }

    @Override
    public void loginFail(String msg) {
        isOnClick = false;
        MyToast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void parseIntent(Intent intent) {
    }

    @OnClick(R.id.btn_is_can_see)
    public void isCanSee(View view) {
        // The first tap (flag false) reveals the text. The flag is toggled only after the branch,
        // so the branch always reflects the state before the tap.
        if (!mbDisplayFlg) {//显示密码
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imageView.setImageResource(R.mipmap.tag_pwd_see);
            etPassword.setSelection(etPassword.length());
        } else {//设置密码不可现
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imageView.setImageResource(R.mipmap.tag_pwd_not_see);
        }

        mbDisplayFlg = !mbDisplayFlg;
        etPassword.postInvalidate();

        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the text.
        etPassword.setSelection(etPassword.length());
    }

    public void doLogin(View view) {
        // Checked before the isOnClick guard, so an unticked box never locks the button.
        if (!isSelect) {
            MyToast.makeText1(this, "未勾选阅读条款", Toast.LENGTH_LONG).show();
            return;
        }

        if (!isOnClick) {
            isOnClick = true;
            String userName = etUserName.getText().toString();
            String password = etPassword.getText().toString();
            // Both fields must be non-empty; otherwise the guard is released so the user can retry
            // after filling them in.
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
                String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCmEFWbIeixJuYXxEmeekjMU9i0 " +
                        "39cJOQ9s5pOkuLC5TYzUAuv6kcD4VIFY4Vj/Z/laIoH3QO+Y0CLpQdsAv+OXDIq8 " +
                        "ILOYHJTo0uCio9l4a4mUJJUWrspgITPVvV8xLpjVDrD2Z1lyvJHQHGCw7ujVTH2u " +
                        "dn7d85N/yy5ovc+LZQIDAQAB";
                // Only the ciphertext is passed to the presenter, never the plain password.
                String s = RSAUtil.encryptByPublic(password, publicKey);
                presenter.login(userName, s);
            } else {
                isOnClick = false;
                MyToast.makeText(this, "邮箱或密码不能为空", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void doViewAgreement(View view) {
        WebLoadingActivity.startUI(AlvoliaLoginActivity.this, "", Constant.AGREEMENT);
    }

    public void doViewClause(View view) {
        WebLoadingActivity.startUI(AlvoliaLoginActivity.this, "", Constant.PRIVACY);
    }

    @Override
    public void getUserInfo(UserInfoModel userInfo) {
        // The profile is saved as JSON under UserInfo before the token write and finish.
        SPUtils.put(this, "UserInfo", new Gson().toJson(userInfo));
        loginSuccess();
        finish();
    }
}
