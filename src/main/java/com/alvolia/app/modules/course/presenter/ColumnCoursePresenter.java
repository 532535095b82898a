/*
 * Loads the detail of one column into an IColumnCourseView. getColumnDetail opens the view's
 * progress dialog, queues one asynchronous request on the shared API service, and in the callback
 * either hands the body to the view or shows an error snackbar. Inside the callbacks every use of
 * mvpView is checked for null first.
 */
package com.alvolia.app.modules.course.presenter;

import com.alvolia.app.base.http.ServiceWrapper;
import com.alvolia.app.base.present.BasePresenter;
import com.alvolia.app.modules.course.view.IColumnCourseView;
import com.alvolia.app.modules.home.model.RespColumnDetailData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *   描述 :  P层
 */
public class ColumnCoursePresenter extends BasePresenter<IColumnCourseView> {

    public void getColumnDetail(String courseId) {

        mvpView.showDialog();
        ServiceWrapper.getApiService().getColumnDetail(courseId).enqueue(new Callback<RespColumnDetailData>() {
            @Override
            public void onResponse(Call<RespColumnDetailData> call, Response<RespColumnDetailData> response) {
                // A response without a body counts as failure and gets the same message as a
                // network failure. Retrofit gives a null body for non-2xx statuses.
                if (response != null && response.body() != null) {
                    if (mvpView != null) {
                        mvpView.getDetailInfo(response.body());
                    }
                } else {
                    if (mvpView != null) mvpView.showErrorSnackbar("未获取到专栏的详情信息");
                }
                // Runs after either branch, so the dialog opened before the request is always
                // closed once an answer arrives.
                if (mvpView != null) {
                    mvpView.dismissDialog();
                }

            }

            @Override
            public void onFailure(Call<RespColumnDetailData> call, Throwable t) {
                if (mvpView != null) {
                    mvpView.showErrorSnackbar("未获取到专栏的详情信息");
                    mvpView.dismissDialog();
                }
            }
        });

    }
}
