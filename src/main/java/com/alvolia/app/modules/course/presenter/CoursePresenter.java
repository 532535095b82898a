/*
 * Loads one page of courses for a category into an ICourseView. getClassifyCourse stores the
 * requested category in a shared field before queuing the call. The callback compares that field
 * with its own categoryId, so only the answer for the latest requested category is delivered.
 * Older answers only close the dialog.
 */
package com.alvolia.app.modules.course.presenter;

import android.text.TextUtils;

import com.alvolia.app.base.http.ServiceWrapper;
import com.alvolia.app.base.present.BasePresenter;
import com.alvolia.app.modules.course.view.ICourseView;
import com.alvolia.app.modules.home.model.RespClassifyCourse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *   控制器
 */
public class CoursePresenter extends BasePresenter<ICourseView> {

    /**
     * Category of the latest request; an answer for another one comes from a category the user
     * has since left and is dropped.
     */
    private String category;

    /***
     * 查找各节点分类数据
     */
    public void getClassifyCourse(int pageSize, int page, String categoryId, final int loadType) {
        // Only loadType 1 opens the dialog, yet both callbacks call dismissDialog for every load
        // type.
        if (loadType == 1) {
            mvpView.showDialog();
        }

        // For example, requesting category A and then B leaves this field at B. When A's reply
        // arrives later, the equals check fails and its results are dropped.
        category = categoryId;
        ServiceWrapper.getApiService().getClassifyCourse(pageSize, page, categoryId).enqueue(new Callback<RespClassifyCourse>() {
            @Override
            public void onResponse(Call<RespClassifyCourse> call, Response<RespClassifyCourse> response) {
                if (mvpView != null) {
                    if (response.body() != null && response.body().getData() != null && TextUtils.equals(categoryId, category)) {
                        // loadType is handed back unchanged, so the view learns which kind of load
                        // these results answer.
                        mvpView.getClassifyCourse(response.body().getData().getContent().getResults(), loadType);
                    }
                    mvpView.dismissDialog();
                }
            }

            @Override
            public void onFailure(Call<RespClassifyCourse> call, Throwable t) {
                if (mvpView != null) {
                    mvpView.dismissDialog();
                }
            }
        });

    }


}
