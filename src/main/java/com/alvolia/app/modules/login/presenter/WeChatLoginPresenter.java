/*
 * Logs in with a WeChat authorization code, or binds WeChat to an email account, and reports to an
 * IWeChatLoginView. Both paths end in getUserInfo, which stores App.userInfo and calls wechatBind.
 * The public static flag is set just before that call: 0 on the login path and 1 on the binding
 * path. When a sync or user fetch fails, the shared App token fields are cleared and bindFail is
 * called. A failed login either reports a disabled account or sends the view to phone
 * registration, depending on the server's error code.
 */
package com.alvolia.app.modules.login.presenter;

import com.auth0.jwt.interfaces.Claim;
import com.google.gson.Gson;
import com.alvolia.app.App;
import com.alvolia.app.base.commons.codec.JWT;
import com.alvolia.app.base.http.ServiceWrapper;
import com.alvolia.app.base.present.BasePresenter;
import com.alvolia.app.modules.login.iview.IWeChatLoginView;
import com.alvolia.app.modules.login.model.RespSyncUserInfo;
import com.alvolia.app.modules.login.model.RespUserInfoPresenterData;
import com.alvolia.app.modules.login.model.ResponseLogin;
import com.alvolia.app.utils.ToolUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 微信登陆
 */

public class WeChatLoginPresenter extends BasePresenter<IWeChatLoginView> {
    // 登录后同步时为 0，绑定邮箱时为 1
    public static int flag;

    public void login(String code) {
        mvpView.showDialog();
        ServiceWrapper.getApiService().weChatLogin(code).enqueue(new Callback<ResponseLogin>() {
            @Override
            public void onResponse(Call<ResponseLogin> call, Response<ResponseLogin> response) {
                // A body with a null token does nothing more than close the dialog below. Only the
                // access token is stored on this path, not a refresh token.
                if (response != null && response.body() != null) {
                    if (response.body().getToken() != null) {
                        App.TOKEN = response.body().getToken();
                        Claim subject = JWT.decode(App.TOKEN).getClaims().get("sub");
                        App.userID = subject.asString();
                        syncUserInfo();
                    }
                } else {
                    try {
                        String error = response.errorBody().string();
                        if (error != null) {
                            // Gson yields a Double for the number, hence the double-then-int cast.
                            // The one code matched next shows the disabled-account message; any
                            // other code, or no error body, sends the user to phone registration.
                            int errorCode = (int) (double) new Gson().fromJson(error, Map.class).get("numeric_error_code");
                            if (errorCode == 30102) {
                                mvpView.showErrorSnackbar("您的账号已被示例科技管理员禁用，请联系示例科技客服咨询");
                                mvpView.bindFail();
                            } else {
                                mvpView.doRegUserByPhone();
                            }
                        } else {
                            mvpView.doRegUserByPhone();
                        }
                    } catch (IOException | RuntimeException e) {
                        // An unreadable error body, or one without a numeric code, is a failed login.
                        mvpView.showErrorSnackbar("登录失败");
                        mvpView.bindFail();
                    }
                }
                // Closed even while the sync chain is still running, since that chain shows no
                // dialog of its own.
                mvpView.dismissDialog();
            }

            @Override
            public void onFailure(Call<ResponseLogin> call, Throwable t) {
                mvpView.showErrorSnackbar("网络交互失败");
                mvpView.dismissDialog();
            }
        });
    }

    /**
     * 清除登陆信息
     */
    public void clearLoginInfo() {
        App.TOKEN = null;
        App.REFRESH_TOKEN = null;
        App.userID = null;
    }

    public void syncUserInfo() {
        if (App.TOKEN != null) {
            ServiceWrapper.getApiService().syncLoginInfo().enqueue(new Callback<RespSyncUserInfo>() {
                @Override
                public void onResponse(Call<RespSyncUserInfo> call, Response<RespSyncUserInfo> response) {
                    // A null body or a network failure drops the new login and lets the view react
                    // through bindFail.
                    if (response == null || response.body() == null) {
                        clearLoginInfo();
                        mvpView.bindFail();
                    } else {
                        // Set before the fetch so the value is already in place when getUserInfo
                        // calls wechatBind.
                        flag = 0;
                        getUserInfo();
                    }
                }

                @Override
                public void onFailure(Call<RespSyncUserInfo> call, Throwable t) {
                    clearLoginInfo();
                    mvpView.bindFail();
                }
            });
        }
    }

    public void getUserInfo() {
        if (App.TOKEN != null) {
            ServiceWrapper.getApiService().getUserInfo().enqueue(new Callback<RespUserInfoPresenterData>() {
                @Override
                public void onResponse(Call<RespUserInfoPresenterData> call, Response<RespUserInfoPresenterData> response) {
                    if (response == null || response.body() == null) {
                        clearLoginInfo();
                        mvpView.bindFail();
                    } else {
                        // The shared App.userInfo is set before the view receives the same data.
                        App.userInfo = response.body().getData();
                        mvpView.wechatBind((response.body().getData()));

                    }

                }

                @Override
                public void onFailure(Call<RespUserInfoPresenterData> call, Throwable t) {
                    clearLoginInfo();
                    mvpView.bindFail();
                }
            });
        }

    }

    //微信绑定邮箱账号
    public void bindEmailLogin(String code) {
        mvpView.showDialog();
        // A successful bind sets flag to 1 and reloads the user. An error status instead has its
        // numeric code turned into a message by ToolUtils.getErrorMessage.
        ServiceWrapper.getApiService().bindWeChat(code).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.body() != null) {
                    flag = 1;
                    getUserInfo();
                } else {
                    try {
                        String error = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(error);
                        // getInt throws for a missing or non-numeric code, which then ends in the
                        // catch below.
                        Integer errorCode = jsonObject.getInt("numeric_error_code");
                        if (errorCode != null) {
                            mvpView.showErrorSnackbar(ToolUtils.getErrorMessage(errorCode));
                            mvpView.bindFail();
                        }
                    } catch (Exception e) {
                        // An unreadable error body reports through loginFail, not bindFail, unlike
                        // the parsed-code branch above.
                        mvpView.loginFail("登录失败");
                    }
                }
                // Runs for every response, so the dialog closes even while getUserInfo is still
                // running.
                mvpView.dismissDialog();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mvpView.showErrorSnackbar("网络交互失败");
                mvpView.dismissDialog();
                mvpView.bindFail();
            }
        });

    }

    public void getWeChatUserInfo() {
        ServiceWrapper.getApiService().getWeChatUserInfo().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A missing body (error status) or no loaded App.userInfo fails like a network
                // failure. Only the nickname is copied here.
                if (response.body() == null || App.userInfo == null) {
                    mvpView.bindFail();
                    return;
                }
                try {
                    String body = response.body().string();
                    Map maps = new Gson().fromJson(body, Map.class);
                    App.userInfo.setNickName(maps.get("nickname").toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure is reported the same way as a missing body, through bindFail.
                mvpView.bindFail();
            }
        });
    }

}
