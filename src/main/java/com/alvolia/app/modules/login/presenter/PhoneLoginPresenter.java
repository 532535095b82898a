/*
 * Drives phone-number login for an IPhoneLoginView: it fetches a key, asks for an SMS code, then
 * logs in with the encrypted phone and code, either alone or together with a WeChat open id. A
 * successful login writes the token, the refresh token and the JWT "sub" claim into the static
 * fields on App, then chains syncUserInfo into getUserInfo, which stores App.userInfo, hands it to
 * the view and closes the dialog that login opened. Those App fields are shared with the other
 * presenters, and clearLoginInfo resets them when a later step fails. Every request goes through
 * Retrofit enqueue, so results reach the view only inside callbacks.
 */
package com.alvolia.app.modules.login.presenter;

import com.auth0.jwt.interfaces.Claim;
import com.google.gson.Gson;
import com.alvolia.app.App;
import com.alvolia.app.base.commons.codec.JWT;
import com.alvolia.app.base.http.ServiceWrapper;
import com.alvolia.app.base.present.BasePresenter;
import com.alvolia.app.modules.login.iview.IPhoneLoginView;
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
 * 手机号登陆
 */

public class PhoneLoginPresenter extends BasePresenter<IPhoneLoginView> {

    /**
     * 获取手机登录公钥
     */
    public void getPublicKey() {
        // Fetches the key used to encrypt the phone number and code before they are sent. The body
        // reaches the view as a raw string. An error status, a failed read or a network failure
        // leaves the view with no key and no message.
        Call<ResponseBody> publicKeyCall = ServiceWrapper.getApiService().getPublicKey();
        publicKeyCall.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null) {
                    return;
                }
                try {
                    // string() reads the whole body once and can throw IOException, which is only
                    // printed here.
                    String publicKey = response.body().string();
                    mvpView.getPublicKey(publicKey);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }

        });
    }

    /**
     * 获取发送验证码
     *
     * @param encryptPhone 加密过的手机号
     */
    public void getSmsCode(final String encryptPhone) {
        // Only a transport failure reaches the view; a response with any status, success or error,
        // leaves the view unchanged.
        ServiceWrapper.getApiService().getSmsCode(encryptPhone).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mvpView.showErrorSnackbar("数据交互失败");
            }
        });
    }

    /**
     * 手机验证码登录
     *
     * @param encryptPhone 手机号
     * @param encryptCode  验证码
     */
    public void login(final String encryptPhone, final String encryptCode) {
        // The dialog opened here stays up through the whole chain and is closed by an error branch
        // below, by syncUserInfo on failure, or by getUserInfo at the end.
        mvpView.showDialog();
        ServiceWrapper.getApiService().phoneLogin(encryptPhone, encryptCode).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only status 200 counts as success; any other status, including other 2xx codes,
                // takes the error branch.
                if (response.code() == 200) {
                    try {
                        String load = response.body().string();
                        JSONObject jsonObject = new JSONObject(load);
                        App.TOKEN = jsonObject.optString("token");
                        App.REFRESH_TOKEN = jsonObject.optString("refresh_token");
                        // The user id is the JWT "sub" claim. If the claims map has no such entry,
                        // the null claim throws and the catch below reports the failure.
                        Claim subject = JWT.decode(App.TOKEN).getClaims().get("sub");
                        App.userID = subject.asString();
                        // The dialog is not closed here because syncUserInfo, and then
                        // getUserInfo, close it when the chain ends.
                        syncUserInfo();
                    } catch (Exception e) {
                        mvpView.dismissDialog();
                        mvpView.loginFail("登录失败");
                    }
                } else {
                    try {
                        String error = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(error);
                        // optInt gives 0 when the key is missing or not a number, and that 0 is
                        // still passed to ToolUtils.getErrorMessage.
                        Integer errorCode = jsonObject.optInt("numeric_error_code");
                        if (errorCode != null) {
                            mvpView.loginFail(ToolUtils.getErrorMessage(errorCode));
                        }
                    } catch (Exception e) {
                        mvpView.loginFail("登录失败");
                    }
                    // Runs after either message, so the dialog closes whether or not the error
                    // body could be parsed.
                    mvpView.dismissDialog();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mvpView.showErrorSnackbar("网络交互失败");
                mvpView.dismissDialog();
            }
        });
    }

    /**
     * 清除登陆信息
     */
    public void clearLoginInfo() {
        // Only the token fields and the user id are reset; App.userInfo keeps any value it already
        // had.
        App.TOKEN = null;
        App.REFRESH_TOKEN = null;
        App.userID = null;
    }

    /**
     * Overload that also sends a WeChat open id. Retrofit parses the body into ResponseLogin, so
     * an error status gives a null body, and any null body or token fails with a generic message
     * without reading the error body.
     */
    public void login(final String encryptPhone, final String weChatOpenId, final String encryptionCode) {
        mvpView.showDialog();
        ServiceWrapper.getApiService().bindPhoneLogin(encryptPhone, weChatOpenId, encryptionCode).enqueue(new Callback<ResponseLogin>() {
            @Override
            public void onResponse(Call<ResponseLogin> call, Response<ResponseLogin> response) {
                if (response == null || response.body() == null || response.body().getToken() == null) {
                    mvpView.loginFail("登录失败");
                    mvpView.dismissDialog();
                } else {
                    App.TOKEN = response.body().getToken();
                    App.REFRESH_TOKEN = response.body().getRefresh_token();
                    Claim subject = JWT.decode(App.TOKEN).getClaims().get("sub");
                    App.userID = subject.asString();
                    // From here the flow is the same as the plain login: sync, then fetch the
                    // user, then close the dialog.
                    syncUserInfo();
                }
            }

            @Override
            public void onFailure(Call<ResponseLogin> call, Throwable t) {
                mvpView.showErrorSnackbar("网络交互失败");
                mvpView.dismissDialog();
            }

        });
    }

    /**
     * 同步用户信息
     */
    public void syncUserInfo() {
        // Without a token this does nothing, so callers must set App.TOKEN before calling it.
        if (App.TOKEN != null) {
            ServiceWrapper.getApiService().syncLoginInfo().enqueue(new Callback<RespSyncUserInfo>() {
                @Override
                public void onResponse(Call<RespSyncUserInfo> call, Response<RespSyncUserInfo> response) {
                    // A null body, which is also what an error status gives, discards the new
                    // login by clearing the shared token fields. Only a usable body goes on to
                    // getUserInfo.
                    if (response == null || response.body() == null) {
                        mvpView.dismissDialog();
                        clearLoginInfo();
                    } else {
                        getUserInfo();
                    }
                }

                @Override
                public void onFailure(Call<RespSyncUserInfo> call, Throwable t) {
                    mvpView.dismissDialog();
                    clearLoginInfo();
                }
            });
        }
    }

    /**
     * 更新用户信息后获取新的用户信息
     */
    public void getUserInfo() {
        // Does not open a dialog itself; it closes whichever one the calling chain left open.
        if (App.TOKEN != null) {
            ServiceWrapper.getApiService().getUserInfo().enqueue(new Callback<RespUserInfoPresenterData>() {
                @Override
                public void onResponse(Call<RespUserInfoPresenterData> call, Response<RespUserInfoPresenterData> response) {
                    // A missing body throws away the whole login. A present body sets App.userInfo
                    // first, so the shared value is already updated when the view receives the
                    // same data.
                    if (response == null || response.body() == null) {
                        clearLoginInfo();
                    } else {
                        App.userInfo = response.body().getData();
                        if (mvpView != null) {
                            mvpView.getUserInfo(response.body().getData());
                        }
                    }
                    // Closing runs for both branches above. mvpView is checked for null in this
                    // method only, before each view call.
                    if (mvpView != null) {
                        mvpView.dismissDialog();
                    }
                }

                @Override
                public void onFailure(Call<RespUserInfoPresenterData> call, Throwable t) {
                    clearLoginInfo();
                    if (mvpView != null) {
                        mvpView.dismissDialog();
                    }
                }
            });
        }
    }

    //将用户手机与邮箱绑定
    public void bindPhoneWithEmail(final String phone, final String verificationCode) {
        Call<ResponseBody> bindPhoneWithMailCall = ServiceWrapper.getApiService().bindPhoneWithEmail(phone, verificationCode);
        bindPhoneWithMailCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // After a successful bind the user is fetched again so that App.userInfo reflects
                // the new binding.
                if (response != null && response.body() != null) {
                    getUserInfo();
                } else {
                    try {
                        String error = response.errorBody().string();
                        if (error != null) {
                            // Gson reads JSON numbers in a raw Map as Double, hence the
                            // double-then-int cast, so 12.0 becomes 12. A missing key gives null
                            // and the unboxing throws, which the catch below swallows, as it does
                            // a null error body.
                            int errorCode = (int) (double) new Gson().fromJson(error, Map.class).get("numeric_error_code");
                            String errorMessage = ToolUtils.getErrorMessage(errorCode);
                            mvpView.showErrorSnackbar(errorMessage);
                        }
                    } catch (IOException | RuntimeException e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }

        });
    }
}
