/*
 * Fetches one page of companies for a keyword and offset through an asynchronous Retrofit call and
 * hands the companies list, with the caller's loadType, to the attached view. loadType 1 also
 * shows a blocking dialog first; loadType 3 changes the message shown when the response carries no
 * data. Both callbacks end by dismissing the dialog, whatever loadType was.
 */
package com.alvolia.app.modules.explore.presenter;

import com.alvolia.app.base.http.ServiceWrapper;
import com.alvolia.app.base.present.BasePresenter;
import com.alvolia.app.modules.explore.model.RespCompanyListData;
import com.alvolia.app.modules.explore.view.ICompanyListView;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompanyListPresenter extends BasePresenter<ICompanyListView> {

    /**
     * 获取组织机构 list数据
     */
    public void getCompanyListData(String keyword, int offset, int loadType) {
        if (loadType == 1) {
            mvpView.showDialog();
        }
        ServiceWrapper.getApiService().getCompanyListData(keyword, offset).enqueue(new Callback<RespCompanyListData>() {
            @Override
            public void onResponse(Call<RespCompanyListData> call, Response<RespCompanyListData> response) {
                if (response != null && response.body() != null && response.body().getData() != null) {
                    // When the inner data object is null, the view receives neither a list nor a
                    // message; only the dialog is dismissed.
                    if (response.body().getData().getData() != null) {
                        mvpView.getCompanyListData(response.body().getData().getData().getCompanies(), loadType);
                    }
                } else {
                    if (loadType == 3) {
                        mvpView.exceptSituation("暂无更多数据了");
                    } else {
                        mvpView.exceptSituation("cookie with session is missed");
                    }
                    // An error body is read as text and reported after the fixed message, so the
                    // view can receive two exceptSituation calls for one response.
                    if (response!=null && response.errorBody()!=null){
                        try {
                            String s = response.errorBody().string();
                            mvpView.exceptSituation(s);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                mvpView.dismissDialog();
            }

            @Override
            public void onFailure(Call<RespCompanyListData> call, Throwable t) {
                mvpView.showErrorSnackbar("未获取到信息2");
                mvpView.dismissDialog();
            }
        });
    }
}
