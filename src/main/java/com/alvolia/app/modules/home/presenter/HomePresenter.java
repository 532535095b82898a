/*
 * Loads the home screen's data through Retrofit calls queued on ServiceWrapper's API service. Each
 * request is independent, so banners, IPIQ courses, featured courses and columns can reach the
 * view in any order. Every callback checks mvpView before using it, because the view may be
 * detached by the time an answer arrives. Only getBannerData touches the loading dialog, and only
 * getCourseColum reports errors to the view. refreshToken shares its token state with the login
 * code through App's static fields.
 */
package com.alvolia.app.modules.home.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvolia.app.App;
import com.alvolia.app.base.http.ServiceWrapper;
import com.alvolia.app.base.present.BasePresenter;
import com.alvolia.app.modules.home.model.RespBannersModel;
import com.alvolia.app.modules.home.model.RespCourseColumData;
import com.alvolia.app.modules.home.model.RespIPIQModel;
import com.alvolia.app.modules.home.view.IHomeView;
import com.alvolia.app.modules.login.model.ResponseLogin;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页: banners, the IPIQ and featured course lists, paged course columns and the token refresh.
 * label is the view's load kind (1 first load, 2 refresh, 3 load more); only the first load
 * shows the dialog.
 */
public class HomePresenter extends BasePresenter<IHomeView> {

    /**
     * Tested only in getBannerData; getIPIQList and getAlvoliaList take label but never read it,
     * and getCourseColum only hands it back to the view.
     */
    private static final int FIRST_LOAD = 1;

    /**
     * 获取banner数据
     */
    public void getBannerData(final int label) {
        if (label == FIRST_LOAD) {
            mvpView.showDialog();
        }
        // enqueue returns at once and the callback runs later, which is why each callback checks
        // mvpView again.
        ServiceWrapper.getApiService().getBannerData().enqueue(new Callback<RespBannersModel>() {
            @Override
            public void onResponse(Call<RespBannersModel> call, Response<RespBannersModel> response) {
                // Nothing reaches the view unless every level down to the results is non-null.
                if (response != null && response.body() != null && response.body().getData() != null
                        && response.body().getData().getContent() != null
                        && response.body().getData().getContent().getResults() != null && mvpView != null) {
                    mvpView.getBannerData(response.body().getData().getContent().getResults());
                }
                // Dismissed for every label and whether or not banners arrived, so an incomplete
                // answer still ends the loading state.
                if (mvpView != null) {
                    mvpView.dismissDialog();
                }
            }

            @Override
            public void onFailure(Call<RespBannersModel> call, Throwable t) {
                // A network failure only closes the dialog; the view gets neither banners nor an
                // error message.
                if (mvpView != null) {
                    mvpView.dismissDialog();
                }
            }
        });
    }

    /**
     * 获取IPIQ课程
     */
    public void getIPIQList(final int label) {
        // Has no dialog and no error path, so a missing or failed answer leaves the view's IPIQ
        // list as it was.
        ServiceWrapper.getApiService().getExploreIPIQList().enqueue(new Callback<RespIPIQModel>() {
            @Override
            public void onResponse(Call<RespIPIQModel> call, Response<RespIPIQModel> response) {
                if (response != null && response.body() != null && response.body().getData() != null
                        && response.body().getData().getContent() != null && mvpView != null) {
                    mvpView.getIPIQCourse(response.body().getData().getContent());
                }
            }

            @Override
            public void onFailure(Call<RespIPIQModel> call, Throwable t) {
            }
        });
    }

    /**
     * 获取精品课程
     */
    public void getAlvoliaList(final int label) {
        // Uses the same answer type as getIPIQList but a different endpoint, and delivers to
        // getAlvoliaCourse.
        ServiceWrapper.getApiService().getAlvoliaList().enqueue(new Callback<RespIPIQModel>() {
            @Override
            public void onResponse(Call<RespIPIQModel> call, Response<RespIPIQModel> response) {
                if (response != null && response.body() != null && response.body().getData() != null
                        && response.body().getData().getContent() != null && mvpView != null) {
                    mvpView.getAlvoliaCourse(response.body().getData().getContent());
                }
            }

            @Override
            public void onFailure(Call<RespIPIQModel> call, Throwable t) {
            }
        });
    }

    /**
     * 获取课程专栏
     *
     * @param pageSize  每页条数
     * @param pageIndex 页码，从1开始
     */
    public void getCourseColum(int pageSize, int pageIndex, final int label) {
        // pageIndex counts from 1: for example, pageSize 10 with pageIndex 2 requests the second
        // block of ten columns.
        ServiceWrapper.getApiService().getCourseColum(pageSize, pageIndex).enqueue(new Callback<RespCourseColumData>() {
            @Override
            public void onResponse(Call<RespCourseColumData> call, Response<RespCourseColumData> response) {
                // Checked first because both branches below call the view.
                if (mvpView == null) {
                    return;
                }
                if (response != null && response.body() != null && response.body().getData() != null
                        && response.body().getData().getContent() != null) {
                    // label goes back unchanged, so the view knows which kind of load this page
                    // answers.
                    mvpView.getCourseColum(response.body().getData().getContent(), label);
                } else {
                    // A non-2xx answer gives Retrofit a null body, so server errors also land
                    // here.
                    mvpView.showErrorSnackbar("未获取到课程专栏");
                }
            }

            @Override
            public void onFailure(Call<RespCourseColumData> call, Throwable t) {
                if (mvpView != null) {
                    mvpView.showErrorSnackbar("未获取到课程专栏");
                }
            }
        });
    }

    /**
     * 刷新token: trades App.REFRESH_TOKEN for new tokens and stores them in App and in the
     * "app_info" preferences the login screens write. A refused or failed refresh changes
     * nothing.
     */
    public void refreshToken() {
        // With no refresh token there is nothing to trade, so no request is sent.
        if (App.REFRESH_TOKEN == null) {
            return;
        }
        ServiceWrapper.getApiService().refreshToken(App.REFRESH_TOKEN).enqueue(new Callback<ResponseLogin>() {
            @Override
            public void onResponse(Call<ResponseLogin> call, Response<ResponseLogin> response) {
                // Skipped when the user logged out while the refresh was under way.
                if (App.TOKEN != null && response != null && response.body() != null
                        && response.body().getToken() != null) {
                    App.TOKEN = response.body().getToken();
                    // If a new token arrives without a new refresh token, the old refresh token is
                    // kept and written back unchanged.
                    if (response.body().getRefresh_token() != null) {
                        App.REFRESH_TOKEN = response.body().getRefresh_token();
                    }
                    // commit() writes synchronously and returns only after the write, on the
                    // callback's thread.
                    SharedPreferences.Editor editor = App.getContext()
                            .getSharedPreferences("app_info", Context.MODE_PRIVATE).edit();
                    editor.putString("token", App.TOKEN);
                    editor.putString("refresh_token", App.REFRESH_TOKEN);
                    editor.commit();
                }
            }

            @Override
            public void onFailure(Call<ResponseLogin> call, Throwable t) {
            }
        });
    }
}
