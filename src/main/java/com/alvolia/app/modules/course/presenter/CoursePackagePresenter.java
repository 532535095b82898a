/*
 * Drives a course-package screen. It loads package, course-detail and toB package data into the
 * view, checks whether a course is already in the study plan or adds it, and reports study
 * progress, history, time and duration to the server. Each method queues one asynchronous call on
 * the shared API service. Loading calls open the view's progress dialog first and close it in
 * their callbacks. The three record calls ignore their outcome, and the two toB update calls only
 * show a snackbar on network failure. The methods share no state beyond the inherited mvpView.
 */
package com.alvolia.app.modules.course.presenter;

import com.alvolia.app.base.http.BaseHttpResponse;
import com.alvolia.app.base.http.ServiceWrapper;
import com.alvolia.app.base.present.BasePresenter;
import com.alvolia.app.modules.course.model.ReqAddPlanData;
import com.alvolia.app.modules.course.model.ReqIPIQHistoryStudy;
import com.alvolia.app.modules.course.model.ReqIPIQProgressStudy;
import com.alvolia.app.modules.course.model.RespAddPlanData;
import com.alvolia.app.modules.course.model.RespColumnPackageData;
import com.alvolia.app.modules.course.model.RespCourseDetailsData;
import com.alvolia.app.modules.course.model.RespIsAddPlanData;
import com.alvolia.app.modules.course.view.ICoursePackageView;
import com.alvolia.app.modules.home.model.ReqStudyRecord;
import com.alvolia.app.modules.home.model.RespToBCourseDetailModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoursePackagePresenter extends BasePresenter<ICoursePackageView> {

    /**
     * Fire-and-forget: both callbacks are empty, so neither success nor failure reaches the view
     * and nothing retries.
     */
    public void recordStudyProgress(ReqIPIQProgressStudy reqParamsData) {
        ServiceWrapper.getApiService().recordStudyProgress(reqParamsData).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Sends the history record the same fire-and-forget way; its outcome is discarded.
     */
    public void recordIPIQStudyHistory(ReqIPIQHistoryStudy reqParamsData) {
        ServiceWrapper.getApiService().recordIPIQStudyHistory(reqParamsData).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Sends a request without parameters and discards its outcome, like the two methods above.
     */
    public void recordStudyTime() {
        ServiceWrapper.getApiService().recordStudyTime().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Asks whether the course of the given type is already planned. The view hears only a true
     * answer. A false answer, an empty body or a failure leaves the view unchanged.
     */
    public void isAddPlan(String courseId, String type) {
        ServiceWrapper.getApiService().getIsAddPlan(courseId, type).enqueue(new Callback<RespIsAddPlanData>() {
            @Override
            public void onResponse(Call<RespIsAddPlanData> call, Response<RespIsAddPlanData> response) {
                // Uses the same view callback as a successful add, so an already planned course
                // and a newly added one look alike to the view.
                if (response != null && response.body() != null && response.body().getData().isContent()) {
                    if (mvpView != null) {
                        mvpView.addPlanSuccess();
                    }
                }
            }

            @Override
            public void onFailure(Call<RespIsAddPlanData> call, Throwable t) {
            }
        });
    }

    /**
     * This overload opens a dialog. Any response with a body both marks success and shows the
     * confirmation text through showException.
     */
    public void addPlan(ReqIPIQHistoryStudy addPlanData) {
        mvpView.showDialog();
        ServiceWrapper.getApiService().addPlan(addPlanData).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.body() != null) {
                    if (mvpView != null) {
                        mvpView.addPlanSuccess();
                        mvpView.showException("课程已添加到学习计划");
                    }
                }
                // Closed whether or not a body came back, so an error response also ends the
                // dialog.
                mvpView.dismissDialog();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mvpView.dismissDialog();
            }
        });

    }

    /**
     * This overload shows no dialog and judges success by the code inside the body's data, not the
     * HTTP status. For example, an HTTP 200 whose data code is 500 is silently ignored.
     */
    public void addPlan(ReqAddPlanData addPlanData) {
        ServiceWrapper.getApiService().addPlan(addPlanData).enqueue(new Callback<RespAddPlanData>() {
            @Override
            public void onResponse(Call<RespAddPlanData> call, Response<RespAddPlanData> response) {
                if (response != null && response.body() != null
                        && response.body().getData() != null && response.body().getData().getCode() == 200) {
                    mvpView.addPlanSuccess();
                }
            }

            @Override
            public void onFailure(Call<RespAddPlanData> call, Throwable t) {
            }
        });

    }

    /**
     * Passes response.body() as is, so the view receives null for a response without a body and
     * must handle it.
     */
    public void getCoursePackage(String packageId, String courseType) {
        mvpView.showDialog();
        ServiceWrapper.getApiService().getCourseDetailsInfo(packageId, courseType).enqueue(new Callback<RespColumnPackageData>() {
            @Override
            public void onResponse(Call<RespColumnPackageData> call, Response<RespColumnPackageData> response) {
                if (mvpView != null) {
                    mvpView.getCoursePackageInfo(response.body());
                    mvpView.dismissDialog();
                }
            }

            @Override
            public void onFailure(Call<RespColumnPackageData> call, Throwable t) {
                // A network failure is shown to the user as the pay tips, not as an error message.
                if (mvpView != null) {
                    mvpView.dismissDialog();
                    mvpView.showPayTips();
                }
            }
        });
    }

    /**
     * Same flow as getCoursePackage against the course-details endpoint; a failure shows a generic
     * error snackbar instead.
     */
    public void getCourseDetails(String packageId) {
        if (mvpView != null) mvpView.showDialog();
        ServiceWrapper.getApiService().getCourseDetailsData(packageId).enqueue(new Callback<RespCourseDetailsData>() {
            @Override
            public void onResponse(Call<RespCourseDetailsData> call, Response<RespCourseDetailsData> response) {
                if (mvpView != null) {
                    mvpView.getCourseDetailsData(response.body());
                    mvpView.dismissDialog();
                }
            }

            @Override
            public void onFailure(Call<RespCourseDetailsData> call, Throwable t) {
                if (mvpView != null) {
                    mvpView.dismissDialog();
                    mvpView.showErrorSnackbar("暂未获取到数据");
                }
            }
        });
    }

    /**
     * 网络拿配置的toB课程数据
     */
    public void getToBCoursePackage(String courseId) {
        mvpView.showDialog();
        ServiceWrapper.getApiService().getCourseToBPackage(courseId)
                .enqueue(new Callback<RespToBCourseDetailModel>() {
                    @Override
                    public void onResponse(Call<RespToBCourseDetailModel> call, Response<RespToBCourseDetailModel> response) {
                        if (mvpView != null) {
                            mvpView.dismissDialog();
                            // A null body or null data counts as an error. An empty list is
                            // neither shown nor reported: with 0 items only the dialog closes,
                            // while 3 items are passed on.
                            if (response.body() == null || response.body().getData() == null) {
                                mvpView.showErrorSnackbar("暂未获取到数据");
                            } else if (response.body().getData().size() > 0) {
                                mvpView.getCourseToBInfo(response.body().getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RespToBCourseDetailModel> call, Throwable t) {
                        if (mvpView != null) {
                            mvpView.dismissDialog();
                            mvpView.showErrorSnackbar("暂未获取到数据");
                        }
                    }
                });
    }

    /**
     * 更新学习时长
     */
    public void updateToBStudyDuration(String duration) {
        // Sends the duration as given. The answer is read but not used, so only a network failure
        // reaches the user.
        ServiceWrapper.getApiService().updateToBDuration(duration)
                .enqueue(new Callback<BaseHttpResponse>() {
                    @Override
                    public void onResponse(Call<BaseHttpResponse> call, Response<BaseHttpResponse> response) {
                        if (response != null) {
                            //不管网络请求返回成功还是失败
                            response.body();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseHttpResponse> call, Throwable t) {
                        if (mvpView != null) {
                            mvpView.showErrorSnackbar("网络交互失败");
                        }
                    }
                });
    }

    /**
     * 更新学习进度
     */
    public void updateToBStudyInfo(ReqStudyRecord studyRecord) {
        // Same pattern as updateToBStudyDuration, but sends a study record instead of a duration.
        ServiceWrapper.getApiService().updateStudyInfo(studyRecord)
                .enqueue(new Callback<BaseHttpResponse>() {
                    @Override
                    public void onResponse(Call<BaseHttpResponse> call, Response<BaseHttpResponse> response) {
                        if (response != null) {
                            //不管网络请求返回成功还是失败
                            response.body();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseHttpResponse> call, Throwable t) {
                        if (mvpView != null) {
                            mvpView.showErrorSnackbar("网络交互失败");
                        }
                    }
                });
    }
}
