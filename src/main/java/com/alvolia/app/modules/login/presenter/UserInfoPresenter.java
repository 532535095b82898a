/*
 * Serves the user-info screen through IUserInfoView. syncUserInfo and getUserInfo run only when
 * App.TOKEN is set and wrap their request in the view's dialog. getWeChatUserInfo writes the
 * WeChat nickname and avatar into the shared App.userInfo, and doLogout and logoutAccount report
 * their outcome to the view. On status 200, logoutAccount first tells the view with code 1 and
 * then starts logoutAfter, whose result is not used. Every call is asynchronous, so the view
 * learns of results only in Retrofit callbacks.
 */
package com.alvolia.app.modules.login.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.alvolia.app.App;
import com.alvolia.app.base.http.ServiceWrapper;
import com.alvolia.app.base.present.BasePresenter;
import com.alvolia.app.modules.login.iview.IUserInfoView;
import com.alvolia.app.modules.login.model.RespSyncUserInfo;
import com.alvolia.app.modules.login.model.RespUserInfoPresenterData;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人中心信息展示
 */

public class UserInfoPresenter extends BasePresenter<IUserInfoView> {

    /**
     * 同步用户信息
     */
    public void syncUserInfo() {
        if (App.TOKEN != null) {
            mvpView.showDialog();
            ServiceWrapper.getApiService().syncLoginInfo().enqueue(new Callback<RespSyncUserInfo>() {
                @Override
                public void onResponse(Call<RespSyncUserInfo> call, Response<RespSyncUserInfo> response) {
                    // The sync result is only logged; it does not change App state or the view.
                    if (response != null && response.body() != null) {
                        Log.e("devuser", response.body().toString());
                    }
                    mvpView.dismissDialog();
                }

                @Override
                public void onFailure(Call<RespSyncUserInfo> call, Throwable t) {
                    mvpView.showErrorSnackbar("网络交互失败");
                    mvpView.dismissDialog();
                }
            });
        }
    }

    /**
     * 更新用户信息后获取新的用户信息
     */
    public void getUserInfo() {
        if (App.TOKEN != null) {
            mvpView.showDialog();
            ServiceWrapper.getApiService().getUserInfo().enqueue(new Callback<RespUserInfoPresenterData>() {
                @Override
                public void onResponse(Call<RespUserInfoPresenterData> call, Response<RespUserInfoPresenterData> response) {
                    if (response != null && response.body() != null) {
                        // Passes the whole response body rather than getData(), and does not
                        // update App.userInfo, unlike the login presenters.
                        mvpView.getUserInfo(response.body());
                    }
                    mvpView.dismissDialog();
                }

                @Override
                public void onFailure(Call<RespUserInfoPresenterData> call, Throwable t) {
                    mvpView.dismissDialog();
                }
            });
        }
    }

    public void getWeChatUserInfo() {
        ServiceWrapper.getApiService().getWeChatUserInfo().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    if (response != null && response.body() != null){
                        String body = response.body().string();
                        // Assumes App.userInfo has already been loaded, for example by a login
                        // presenter's getUserInfo. Both fields are copied onto it before the view
                        // is told to refresh.
                        Map maps = new Gson().fromJson(body, Map.class);
                        App.userInfo.setNickName(maps.get("nickname").toString());
                        App.userInfo.setHeadUrl(maps.get("headimgurl").toString());
                        mvpView.getWeChatInfo();
                    }
                }catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    public void doLogout() {
        ServiceWrapper.getApiService().doLogout().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The view is told to log out for any HTTP status, since only a transport failure
                // takes the other callback.
                mvpView.logout();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mvpView.dismissDialog();
            }
        });
    }

    public void logoutAccount() {
        Call<ResponseBody> bodyCall = ServiceWrapper.getApiService().logoutAccount();
        mvpView.showDialog();
        bodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mvpView.dismissDialog();
                // 1 tells the view the request succeeded; otherwise the server's numeric error
                // code is forwarded, and optInt makes a missing code 0.
                if (response.code() == 200) {
                    mvpView.logoutAccout(1);
                    // Runs after the view has already been told of success, and its outcome never
                    // reaches the view.
                    logoutAfter();

                } else {
                    try {
                        String error = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(error);
                        Integer errorCode = jsonObject.optInt("numeric_error_code");
                        if (errorCode != null) {
                            mvpView.logoutAccout(errorCode);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An empty or non-JSON error body reports 0, as a missing code does.
                        mvpView.logoutAccout(0);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mvpView.dismissDialog();
            }
        });
    }


    public void logoutAfter() {
        ServiceWrapper.getApiService().logoutAfter().enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                response.code();

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

}
