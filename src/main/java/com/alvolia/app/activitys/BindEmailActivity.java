/*
 * Lets a user sign in with email and password while carrying a weChatCode supplied through
 * startUI. Two text watchers keep the submit button's background in step with whether both fields
 * hold text. doLogin encrypts the password with an RSA public key and hands it, with the email and
 * the code, to LoginPresenter. The presenter answers through the ILoginView callbacks: getUserInfo
 * saves the token, login type, email and user model, then closes the screen, while loginFail
 * reopens the submit guard and shows the message.
 */
package com.alvolia.app.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.alvolia.app.App;
import com.alvolia.app.R;
import com.alvolia.app.base.activity.BaseMvpActivity;
import com.alvolia.app.modules.login.iview.ILoginView;
import com.alvolia.app.modules.login.model.UserInfoModel;
import com.alvolia.app.modules.login.presenter.LoginPresenter;
import com.alvolia.app.utils.RSAUtil;
import com.alvolia.app.utils.SPUtils;

/**
 * Describe  邮箱绑定界面
 */
public class BindEmailActivity extends BaseMvpActivity<ILoginView, LoginPresenter> implements ILoginView {
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_user_password)
    EditText etPassword;
    @BindView(R.id.btn_is_can_see)
    ImageView imageView;
    @BindView(R.id.btn_login)
    Button btnBind;

    /**
     * False while the password is masked; isCanSee flips it after each toggle.
     */
    private boolean mbDisplayFlg = false;
    SharedPreferences preferences;
    /**
     * Set on submit and cleared by loginFail or empty fields, so further taps are ignored while a
     * request is pending.
     */
    boolean isOnClick = false;

    /**
     * True only while both fields are non-empty. It is updated by the two watchers and by the
     * initial check at the end of initView.
     */
    boolean isCanClick;

    /**
     * Read from the launching intent in initView. weChatCode is sent with the bind request, and
     * isFromBindPhone decides whether the phone-binding link closes this screen.
     */
    String weChatCode;
    boolean isFromBindPhone;

    /**
     * isFromBindPhone marks that this screen was opened from the phone-binding flow, so going back
     * there means simply finishing.
     */
    public static void startUI(Context context, String weChatCode, boolean isFromBindPhone) {
        Intent intent = new Intent(context, BindEmailActivity.class);
        intent.putExtra("weChatCode", weChatCode);
        intent.putExtra("isFromBindPhone", isFromBindPhone);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_email_bind;
    }

    @Override
    public void initView() {
        // loginSuccess later writes to this same app_info preferences file.
        preferences = getSharedPreferences("app_info", Context.MODE_PRIVATE);
        weChatCode = getIntent().getStringExtra("weChatCode");
        isFromBindPhone = getIntent().getBooleanExtra("isFromBindPhone", false);
        // Both watchers run the same check because an edit in either field can flip the result.
        // For example, clearing the password while the email is filled switches the button to the
        // paler background.
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(etUserName.getText().toString()) &&
                        !TextUtils.isEmpty(etPassword.getText().toString())) {
                    isCanClick = true;
                    btnBind.setBackgroundResource(R.drawable.rect_rounded_fill);
                } else {
                    isCanClick = false;
                    btnBind.setBackgroundResource(R.drawable.rect_rounded_fill_b5daa6);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(etUserName.getText().toString()) &&
                        !TextUtils.isEmpty(etPassword.getText().toString())) {
                    isCanClick = true;
                    btnBind.setBackgroundResource(R.drawable.rect_rounded_fill);
                } else {
                    isCanClick = false;
                    btnBind.setBackgroundResource(R.drawable.rect_rounded_fill_b5daa6);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Sets the starting background from the current contents, since the watchers only react to
        // edits made after they were added.
        if (!TextUtils.isEmpty(etUserName.getText().toString()) &&
                !TextUtils.isEmpty(etPassword.getText().toString())) {
            isCanClick = true;
            btnBind.setBackgroundResource(R.drawable.rect_rounded_fill);
        } else {
            isCanClick = false;
            btnBind.setBackgroundResource(R.drawable.rect_rounded_fill_b5daa6);
        }
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void loginSuccess() {
        // commit writes synchronously, so the token, login type 0 and email are on disk before the
        // broadcast tells other screens to refresh.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("token", App.TOKEN);
        editor.putInt("login_type", 0);
        editor.putString("email", etUserName.getText().toString());
        editor.commit();
        App.loginType = 0;
        App.email = etUserName.getText().toString();
        Toast.makeText(this, "登录成功", Toast.LENGTH_LONG).show();
        sendBroadcast(new Intent("EDIT_USER_DATA"));
    }

    @Override
    public void getUserInfo(UserInfoModel userInfoModel) {
        // loginSuccess runs first, so preferences and App fields are set before the user model is
        // stored as JSON under UserInfo and the screen closes.
        loginSuccess();
        App.userInfo = userInfoModel;
        SPUtils.put(BindEmailActivity.this, "UserInfo", new Gson().toJson(App.userInfo));
        finish();
    }

    @Override
    public void loginFail(String message) {
        // Releasing the guard lets the user submit again after a failed request.
        isOnClick = false;
        showInforToast(message);
    }

    public void doLogin(View view) {
        // A second tap while isOnClick is true returns at once. The flag stays set on the path
        // that sends the request, and only loginFail or an empty field releases it.
        if (!isOnClick) {
            isOnClick = true;
        } else {
            return;
        }

        String userName = etUserName.getText().toString();
        String passsWord = etPassword.getText().toString();
        // Empty fields stop here without sending a request, and release the guard.
        if (TextUtils.isEmpty(userName)) {
            isOnClick = false;
            return;
        } else if (TextUtils.isEmpty(passsWord)) {
            isOnClick = false;
            return;
        }
        // Only the RSA-encrypted form of the password is passed on, made with the embedded public
        // key; the email goes as typed.
        String pwdEncript = RSAUtil.encryptByPublic(passsWord, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCmEFWbIeixJuYXxEmeekjMU9i0 39cJOQ9s5pOkuLC5TYzUAuv6kcD4VIFY4Vj/Z/laIoH3QO+Y0CLpQdsAv+OXDIq8 ILOYHJTo0uCio9l4a4mUJJUWrspgITPVvV8xLpjVDrD2Z1lyvJHQHGCw7ujVTH2u dn7d85N/yy5ovc+LZQIDAQAB");
        presenter.bindEmailLogin(userName, pwdEncript, weChatCode);
    }

    @OnClick(R.id.btn_is_can_see)
    public void isCanSee(View view) {
        // While masked, HideReturnsTransformationMethod reveals the text; otherwise
        // PasswordTransformationMethod masks it again, and the eye icon switches to match.
        if (!mbDisplayFlg) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imageView.setImageResource(R.mipmap.tag_pwd_see);
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imageView.setImageResource(R.mipmap.tag_pwd_not_see);
        }
        mbDisplayFlg = !mbDisplayFlg;
        etPassword.postInvalidate();
        //光标跳到文本最后
        etPassword.setSelection(etPassword.length());
    }


    @OnClick(R.id.tv_bind_phone)
    public void enterBindPhone(View view) {
        // When the screen was not opened from the phone-binding flow, the tap does nothing.
        if (isFromBindPhone) {
            finish();
        }
    }
}
