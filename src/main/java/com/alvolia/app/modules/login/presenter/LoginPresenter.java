/*
 * Handles email login, with or without a WeChat authorization code to bind, as a chain of calls.
 * The login request goes to handleLoginResponse, which stores the tokens and the user id in App;
 * then syncUserInfo runs, then getUserInfo, which sets App.userInfo and passes the profile to the
 * view. Every failure after the tokens were stored goes through loginFailed or clearLoginInfo, so
 * App never keeps part of a login. The dialog opened by login or bindEmailLogin is closed by the
 * step that ends the chain.
 */
package com.alvolia.app.modules.login.presenter;

import com.auth0.jwt.interfaces.Claim;
import com.alvolia.app.App;
import com.alvolia.app.base.commons.codec.JWT;
import com.alvolia.app.base.http.ServiceWrapper;
import com.alvolia.app.base.present.BasePresenter;
import com.alvolia.app.modules.login.iview.ILoginView;
import com.alvolia.app.modules.login.model.RespSyncUserInfo;
import com.alvolia.app.modules.login.model.RespUserInfoPresenterData;
import com.alvolia.app.utils.ToolUtils;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 邮箱登陆
 */

public class LoginPresenter extends BasePresenter<ILoginView> {

    /**
     * 邮箱密码登录
     *
     * @param email       邮箱
     * @param rsaPassword 加密过的密码
     */
    public void login(final String email, final String rsaPassword) {
        // On success the dialog stays open until syncUserInfo or getUserInfo closes it.
        mvpView.showDialog();
        // The answer is taken as a raw ResponseBody, so handleLoginResponse parses the JSON itself
        // for both status branches.
        ServiceWrapper.getApiService().loginByEmail(email, rsaPassword).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                handleLoginResponse(response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handleLoginFailure();
            }
        });
    }

    /**
     * 邮箱登录并绑定微信
     *
     * @param email       邮箱
     * @param rsaPassword 加密过的密码
     * @param weChatCode  微信授权码
     */
    public void bindEmailLogin(final String email, final String rsaPassword, final String weChatCode) {
        mvpView.showDialog();
        // The WeChat code is sent with the credentials, and the answer goes through the same
        // handling as login's.
        ServiceWrapper.getApiService().bindEmailLogin(email, rsaPassword, weChatCode).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                handleLoginResponse(response);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handleLoginFailure();
            }
        });
    }

    /**
     * Shared by both logins: a 200 answer carries {token, refresh_token}; the tokens and the JWT
     * subject are stored, then the login is synced and the profile fetched, which ends in
     * getUserInfo. Any other status carries numeric_error_code.
     */
    private void handleLoginResponse(Response<ResponseBody> response) {
        // The view has gone, so nothing is stored and the answer is dropped.
        if (mvpView == null) {
            return;
        }
        // Only status 200 counts as success; any other code, including another 2xx, is read as an
        // error answer.
        if (response.code() == 200) {
            try {
                // string() consumes the body, so it can be read only once; a null body throws here
                // and is caught as a failed login.
                String load = response.body().string();
                JSONObject jsonObject = new JSONObject(load);
                // optString never returns null, so a missing key stores an empty string, not null.
                App.TOKEN = jsonObject.optString("token");
                App.REFRESH_TOKEN = jsonObject.optString("refresh_token");
                // The user id is the JWT subject claim; a token that fails to decode is a failed
                // login.
                Claim subject = JWT.decode(App.TOKEN).getClaims().get("sub");
                // A token without a sub claim gives a null subject, and the exception from
                // asString is caught as a failed login.
                App.userID = subject.asString();
                // syncUserInfo tests App.TOKEN, so the tokens must be stored before this call.
                syncUserInfo();
            } catch (Exception e) {
                loginFailed();
            }
        } else {
            try {
                String error = response.errorBody().string();
                JSONObject jsonObject = new JSONObject(error);
                // optInt gives 0 when the key is absent or not a number, and that 0 is passed to
                // ToolUtils.getErrorMessage.
                Integer errorCode = jsonObject.optInt("numeric_error_code");
                if (errorCode != null) {
                    mvpView.loginFail(ToolUtils.getErrorMessage(errorCode));
                }
            } catch (Exception e) {
                // Reached when errorBody() is null or is not valid JSON.
                mvpView.loginFail("登录失败");
            }
            // Closed after either message, because this branch ends the login.
            mvpView.dismissDialog();
        }
    }

    /**
     * loginFail also lets the screen send again.
     */
    private void handleLoginFailure() {
        // No tokens were stored yet, so only the dialog and the message need handling.
        if (mvpView != null) {
            mvpView.dismissDialog();
            mvpView.loginFail("网络交互失败");
        }
    }

    /**
     * A login that fails after its tokens were stored drops them, so none is left behind.
     */
    private void loginFailed() {
        clearLoginInfo();
        if (mvpView != null) {
            mvpView.dismissDialog();
            mvpView.loginFail("登录失败");
        }
    }

    /**
     * 清除登陆信息
     */
    public void clearLoginInfo() {
        // Resets only the in-memory values in App; no preferences are written here.
        App.TOKEN = null;
        App.REFRESH_TOKEN = null;
        App.userID = null;
    }

    /**
     * 同步用户信息
     */
    public void syncUserInfo() {
        // With a null token this does nothing and never calls back to the view.
        if (App.TOKEN != null) {
            ServiceWrapper.getApiService().syncLoginInfo().enqueue(new Callback<RespSyncUserInfo>() {
                @Override
                public void onResponse(Call<RespSyncUserInfo> call, Response<RespSyncUserInfo> response) {
                    // A non-2xx answer has a null body in Retrofit and counts as a failed sync.
                    if (response == null || response.body() == null) {
                        loginFailed();
                    } else {
                        // Only a successful sync moves on to fetching the profile.
                        getUserInfo();
                    }
                }

                @Override
                public void onFailure(Call<RespSyncUserInfo> call, Throwable t) {
                    loginFailed();
                }
            });
        }
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        if (App.TOKEN != null) {
            ServiceWrapper.getApiService().getUserInfo().enqueue(new Callback<RespUserInfoPresenterData>() {
                @Override
                public void onResponse(Call<RespUserInfoPresenterData> call, Response<RespUserInfoPresenterData> response) {
                    if (response == null || response.body() == null) {
                        // Unlike loginFailed, the dialog is left open here and closed by the
                        // shared dismiss below.
                        clearLoginInfo();
                        if (mvpView != null) {
                            mvpView.loginFail("登录失败");
                        }
                    } else {
                        // getData() may still be null; it is stored and passed on unchanged.
                        App.userInfo = response.body().getData();
                        if (mvpView != null) {
                            mvpView.getUserInfo(response.body().getData());
                        }
                    }
                    // Runs on both branches, ending the login chain.
                    if (mvpView != null) {
                        mvpView.dismissDialog();
                    }
                }

                @Override
                public void onFailure(Call<RespUserInfoPresenterData> call, Throwable t) {
                    // loginFailed clears the stored tokens, closes the dialog and reports the
                    // failure.
                    loginFailed();
                }
            });
        }
    }
}
