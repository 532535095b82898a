/*
 * Loads the current user's plan data for an IMyPlanView through three independent requests: plan
 * courses, study status and toB course packages. Each opens the view's progress dialog, queues its
 * call on the shared API service and closes the dialog in its callbacks. The plan-course and toB
 * loaders report back whenever the view is present, passing null when data is missing or the call
 * fails. The study-status loader reports only a usable body and sends HTTP 401 to the view's
 * unauthorized handling.
 */
package com.alvolia.app.modules.course.presenter;

import android.util.Log;

import com.alvolia.app.base.http.ServiceWrapper;
import com.alvolia.app.base.present.BasePresenter;
import com.alvolia.app.modules.course.model.RespMyCourseData;
import com.alvolia.app.modules.course.model.RespMyStudyStatusData;
import com.alvolia.app.modules.course.model.RespToBCoursePackageData;
import com.alvolia.app.modules.course.view.IMyPlanView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述 :获取我的计划
 */
public class MyPlanPresenter extends BasePresenter<IMyPlanView> {
    /**
     * The view gets the content list on success and null for a missing body, missing data or a
     * failure. Null is its single "nothing to show" signal.
     */
    public void getMyPlanCourseData() {
        mvpView.showDialog();
        ServiceWrapper.getApiService()
                .getMyPlanCourseData()
                .enqueue(new Callback<RespMyCourseData>() {
                    @Override
                    public void onResponse(Call<RespMyCourseData> call, Response<RespMyCourseData> response) {
                        if (response.body() != null && response.body().getData() != null) {
                            if (mvpView != null) {
                                mvpView.getPlanCourseData(response.body().getData().getContent());
                            }
                        } else {
                            if (mvpView != null) mvpView.getPlanCourseData(null);
                        }
                        if (mvpView != null) {
                            mvpView.dismissDialog();
                        }
                    }

                    @Override
                    public void onFailure(Call<RespMyCourseData> call, Throwable t) {
                        // Logs a fixed tag only; the throwable itself is not logged.
                        Log.e("tracer",">>>>>>>>>>22222222");
                        if (mvpView != null) {
                            mvpView.dismissDialog();
                            mvpView.getPlanCourseData(null);
                        }
                    }
                });


    }

    /**
     * The only loader here that inspects the HTTP status.
     */
    public void getMyStudyStatusData() {
        mvpView.showDialog();
        ServiceWrapper.getApiService().getMyStudyStatusData().enqueue(new Callback<RespMyStudyStatusData>() {
            @Override
            public void onResponse(Call<RespMyStudyStatusData> call, Response<RespMyStudyStatusData> response) {
                // The status is checked before the body because Retrofit gives a null body for a
                // 401. Other statuses without a body, such as 500, change nothing but the dialog.
                if (response.code() == 401) {
                    if (mvpView != null) {
                        mvpView.doWithUnauthorized();
                    }
                } else if (response.body() != null) {
                    if (mvpView != null) {
                        mvpView.getMyStudyStatusData(response.body());
                    }
                }

                if (mvpView != null) {
                    mvpView.dismissDialog();
                }
            }

            @Override
            public void onFailure(Call<RespMyStudyStatusData> call, Throwable t) {
                Log.e("tracer",">>>>>>>>>>22222222");
                if (mvpView != null) {
                    mvpView.dismissDialog();
                }
            }
        });
    }
    /**
     * Same shape as getMyPlanCourseData against the toB package endpoint; the whole data object is
     * passed to the view, not a content list.
     */
    public void getPlanCourseToBData() {
        mvpView.showDialog();
        ServiceWrapper.getApiService().getMyToBCoursePackageData()
                .enqueue(new Callback<RespToBCoursePackageData>() {
                    @Override
                    public void onResponse(Call<RespToBCoursePackageData> call, Response<RespToBCoursePackageData> response) {
                        response.code();
                        // A 401 or other error status has no body in Retrofit, so it falls into
                        // the null branch here rather than an unauthorized path.
                        if(response.body() != null && response.body().getData() != null){
                            if(mvpView != null){
                                mvpView.getMyToBCoursePackageData(response.body().getData());
                            }
                        }else{
                            if(mvpView != null){
                                //返回数据为null
                                mvpView.getMyToBCoursePackageData(null);
                            }
                        }
                        if (mvpView != null) {
                            mvpView.dismissDialog();
                        }
                    }

                    @Override
                    public void onFailure(Call<RespToBCoursePackageData> call, Throwable t) {
                        // As in the other loaders, a failure closes the dialog and then passes
                        // null, so the view clears its list as it does for empty data.
                        Log.e("tracer",">>>>>>>>>>22222222");
                        if (mvpView != null) {
                            mvpView.dismissDialog();
                            mvpView.getMyToBCoursePackageData(null);
                        }
                    }
                });

    }
}
