/*
 * Loads the explore screen's recommendation data and runs keyword searches, each through one
 * asynchronous Retrofit call. Both methods follow the same sequence: show the dialog, enqueue,
 * pass a non-null body to the matching view callback or show a snackbar, then dismiss the dialog
 * on success and on failure alike. Only getRecommendData checks for an unauthorized reply.
 */
package com.alvolia.app.modules.explore.presenter;

import com.alvolia.app.base.http.ServiceWrapper;
import com.alvolia.app.base.present.BasePresenter;
import com.alvolia.app.modules.explore.model.RespExploreData;
import com.alvolia.app.modules.explore.model.RespExploreSearchResultData;
import com.alvolia.app.modules.explore.view.IExploreView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExplorePresenter extends BasePresenter<IExploreView> {
    /**
     * 获取热搜、推荐信息
     */
    public void getRecommendData() {
        mvpView.showDialog();
        ServiceWrapper.getApiService().getExploreData().enqueue(new Callback<RespExploreData>() {
            @Override
            public void onResponse(Call<RespExploreData> call, Response<RespExploreData> response) {
                // An HTTP status message of exactly "Unauthorized" sends the view to
                // doWithUnauthorized and skips the body entirely, even when one is present; any
                // other message falls through to the body check.
                if ("Unauthorized".equals(response.message())) {
                    mvpView.doWithUnauthorized();
                } else {
                    if (response != null && response.body() != null) {
                        mvpView.getExploreData(response.body());
                    } else {
                        mvpView.showErrorSnackbar("未获取到热搜推荐信息");
                    }
                }
                mvpView.dismissDialog();
            }

            @Override
            public void onFailure(Call<RespExploreData> call, Throwable t) {
                mvpView.showErrorSnackbar("未获取到热搜推荐信息");
                mvpView.dismissDialog();
            }
        });
    }

    /**
     * 关键词 文本框 搜索
     */
    public void getKeywordSearchData(String query) {
        mvpView.showDialog();
        ServiceWrapper.getApiService().getExploreSearchResult(query).enqueue(new Callback<RespExploreSearchResultData>() {
            @Override
            public void onResponse(Call<RespExploreSearchResultData> call, Response<RespExploreSearchResultData> response) {
                // A response with a null body, as Retrofit gives for non-2xx status codes, is
                // reported the same way as a network failure.
                if (response != null && response.body() != null) {
                    mvpView.getExploreSearchResultData(response.body());
                } else {
                    mvpView.showErrorSnackbar("未获搜索到信息");
                }
                mvpView.dismissDialog();
            }

            @Override
            public void onFailure(Call<RespExploreSearchResultData> call, Throwable t) {
                mvpView.showErrorSnackbar("未获搜索到信息");
                mvpView.dismissDialog();
            }
        });
    }
}
