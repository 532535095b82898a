/*
 * Runs the two network calls of the course search and passes the results to the attached
 * ISearchView. getWordSearch reads the raw body and parses it with Gson. Only when the suggestion
 * list is present does it hand the view the JSON and then the parsed list; it stays silent
 * otherwise. doSearch shows a loading dialog and asks for one page of courses. While the view is
 * attached, it dismisses the dialog on every outcome, with an error snackbar for an empty answer
 * or a failed request.
 */
package com.alvolia.app.modules.search.presenter;

import com.google.gson.Gson;
import com.alvolia.app.base.http.ServiceWrapper;
import com.alvolia.app.base.present.BasePresenter;
import com.alvolia.app.modules.search.model.RespCoursePackageData;
import com.alvolia.app.modules.search.model.RespWordSearchData;
import com.alvolia.app.modules.search.view.ISearchView;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 课程搜索
 */
public class SearchPresenter extends BasePresenter<ISearchView> {

    /**
     * 获取搜索候选词
     */
    public void getWordSearch() {
        // Silent: on any failure the view keeps the words it cached last time.
        ServiceWrapper.getApiService().getWordSearch().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.body() != null) {
                    try {
                        // An OkHttp body can be read only once, so the text is kept and used both
                        // for Gson and for the JSONObject.
                        String json = response.body().string();
                        RespWordSearchData data = new Gson().fromJson(json, RespWordSearchData.class);
                        // Only a complete answer is passed on, because the cached copy is read
                        // back down to data.content without checks.
                        if (data != null && data.getData() != null && data.getData().getContent() != null
                                && data.getData().getContent().getCourseVideo() != null && mvpView != null) {
                            // The JSON reaches the view before the list. If new JSONObject throws,
                            // both calls are skipped and the error lands in the catch.
                            mvpView.getJsonData(new JSONObject(json));
                            mvpView.getWordSearch(data.getData().getContent().getCourseVideo());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * 搜索课程
     *
     * @param keyword 关键词
     * @param page    页码（0 和 1 都表示第一页）
     */
    public void doSearch(String keyword, int page) {
        // This call has no null check, so doSearch needs an attached view. The callbacks check
        // again because the view may detach before the answer arrives.
        mvpView.showDialog();
        ServiceWrapper.getApiService().searchCourse(keyword, page).enqueue(new Callback<RespCoursePackageData>() {
            @Override
            public void onResponse(Call<RespCoursePackageData> call, Response<RespCoursePackageData> response) {
                if (mvpView != null) {
                    if (response != null && response.body() != null && response.body().getData() != null
                            && response.body().getData().getContent() != null) {
                        mvpView.getPackageCourseList(response.body().getData().getContent());
                    } else {
                        mvpView.showErrorSnackbar("未搜索到课程");
                    }
                    mvpView.dismissDialog();
                }
            }

            @Override
            public void onFailure(Call<RespCoursePackageData> call, Throwable t) {
                if (mvpView != null) {
                    mvpView.showErrorSnackbar("网络交互失败");
                    mvpView.dismissDialog();
                }
            }
        });
    }
}
