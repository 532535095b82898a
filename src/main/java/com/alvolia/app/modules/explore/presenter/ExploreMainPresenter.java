/*
 * Loads the five sections of the explore screen (banners, tech reports, hot patents, hot companies
 * and recommended courses), each through its own asynchronous Retrofit call on ServiceWrapper's
 * API service, and hands each result to one matching IExploreMainView callback on the inherited
 * mvpView. Each request method shows the dialog before enqueueing, except banners when type is not
 * 1, and every success and failure path then calls dismissDialog. The calls are independent and
 * nothing orders them; they share only the view and the isGetBanner flag. Hot patents differ from
 * the rest: the raw body is parsed with Gson into untyped maps and copied by hand into
 * PatentHotModel objects.
 */
package com.alvolia.app.modules.explore.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.alvolia.app.base.http.ServiceWrapper;
import com.alvolia.app.base.present.BasePresenter;
import com.alvolia.app.modules.explore.model.RespHotComanyModel;
import com.alvolia.app.modules.explore.view.IExploreMainView;
import com.alvolia.app.modules.home.model.RespBannersModel;
import com.alvolia.app.modules.home.model.RespHotPatentModel;
import com.alvolia.app.modules.home.model.RespIPIQModel;
import com.alvolia.app.modules.home.model.ResponseTecModel;
import com.alvolia.app.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExploreMainPresenter extends BasePresenter<IExploreMainView> {
    /**
     * Set to true once a banner response arrives or the banner request fails. It is never reset
     * here.
     */
    boolean isGetBanner;

    /**
     * Only type 1 shows the dialog, yet both callbacks call dismissDialog whatever the type.
     */
    public void getBannerData(int type){
        if(type == 1){
            mvpView.showDialog();
        }
        ServiceWrapper.getApiService().getBannerData().enqueue(new Callback<RespBannersModel>() {
            @Override
            public void onResponse(Call<RespBannersModel> call, Response<RespBannersModel> response) {
                // Any null link from body through data to content skips the view update;
                // getResults() itself is not checked, so the view can receive null.
                if (response != null && response.body() != null && response.body().getData() != null &&
                        response.body().getData().getContent() != null) {
                    mvpView.getBannerData(response.body().getData().getContent().getResults());
                }
                isGetBanner = true;
                mvpView.dismissDialog();
            }

            @Override
            public void onFailure(Call<RespBannersModel> call, Throwable t) {
                isGetBanner = true;
                mvpView.dismissDialog();
            }
        });
    }



    /**
     * The view gets the whole response body, not its data, once data is known to be non-null;
     * CourseReportAdapter reads getData() from these models.
     */
    public void getTecList(){
        mvpView.showDialog();
        ServiceWrapper.getApiService().getTecList().enqueue(new Callback<ResponseTecModel>() {
            @Override
            public void onResponse(Call<ResponseTecModel> call, Response<ResponseTecModel> response) {
                if (response != null && response.body() != null && response.body().getData() != null) {
                    mvpView.getTecData(response.body());
                }
                mvpView.dismissDialog();
            }

            @Override
            public void onFailure(Call<ResponseTecModel> call, Throwable t) {
                mvpView.dismissDialog();
            }
        });
    }

    public void getHotPatentList(){
        mvpView.showDialog();
        ServiceWrapper.getApiService().getHotPatentList().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.body() != null) {
                    try
                    {
                        // string() consumes the body stream, so the text is read once into str
                        // before parsing.
                        String str=response.body().string();

                        Gson gson=new Gson();//由json数据转换为bean对象
                        // Parsing into Map.class yields nested maps and lists of untyped values,
                        // and the generic type on returnData is unchecked; "data" must be a JSON
                        // array of objects, and if it is absent, data.size() throws and control
                        // goes to the catch.
                        Map<String, List<Map>> returnData=gson.fromJson(str, Map.class);
                        List<Map> data=returnData.get("data");
                        List<RespHotPatentModel.PatentHotModel> data_list = new ArrayList<>();
                        for(int i = 0 ; i < data.size() ; i ++)
                        {
                            RespHotPatentModel.PatentHotModel temp=new RespHotPatentModel.PatentHotModel();
                            Map m=data.get(i);
                            // TITLE, TITLE_TRAN, TAG and PBD go through UIUtils.unNullString,
                            // while TITLE_LANG, PATENT_ID and PN call toString directly, so a
                            // missing one of those three throws a NullPointerException and the
                            // catch drops the whole list.
                            temp.setTITLE(UIUtils.unNullString(m.get("TITLE")));
                            temp.setTITLE_LANG(m.get("TITLE_LANG").toString());
                            temp.setPATENT_ID(m.get("PATENT_ID").toString());
                            temp.setTITLE_TRAN(UIUtils.unNullString(m.get("TITLE_TRAN")));
                            temp.setPN(m.get("PN").toString());
                            temp.setTAG(UIUtils.unNullString(m.get("TAG")));
                            temp.setPBD(UIUtils.unNullString(m.get("PBD")));
                            RespHotPatentModel.PatentCompany temp2=new RespHotPatentModel.PatentCompany();
                            // ANC must be a JSON object; its OFFICIAL list is stored as it is, and
                            // CoursePatentAdapter shows only its first entry.
                            Map<String, List<Map>> temp3 = (Map<String, List<Map>>)m.get("ANC");
                            temp2.setOFFICIAL((List)temp3.get("OFFICIAL"));
                            temp.setANC(temp2);
                            Object test_120 = m.get("ALVOLIA_IMAGE_120");
                            RespHotPatentModel.PatentImage temp4=new RespHotPatentModel.PatentImage();
                            // Any value that is not an object, including an absent key, gives an
                            // empty URL; CoursePatentAdapter takes an empty 120 URL as the cue to
                            // fall back to ALVOLIA_IMAGE.
                            if(test_120 instanceof Map){
                                temp4.setUrl((String)((Map<String, String>)test_120).get("url"));
                            }else{
                                temp4.setUrl("");
                            }
                            temp.setALVOLIA_IMAGE_120(temp4);
                            Object test = m.get("ALVOLIA_IMAGE");
                            RespHotPatentModel.PatentImage temp5=new RespHotPatentModel.PatentImage();
                            if(test instanceof Map){
                                temp5.setUrl((String)((Map<String, String>)test).get("url"));
                            }else{
                                temp5.setUrl("");
                            }
                            temp.setALVOLIA_IMAGE(temp5);
                            data_list.add(temp);
                        }
                        // Reached only after every entry has been mapped, so a single bad entry
                        // means the view gets no patents at all.
                        mvpView.getHotPatentData(data_list);
                        Log.e("","");

                    } catch (Exception e) {
                        // Every exception from reading or mapping the body ends here; the view
                        // gets no patent data, but dismissDialog below still runs.
                        Log.e("","");
                    }
                }
                mvpView.dismissDialog();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mvpView.dismissDialog();
            }
        });
    }

    public void getHotCompanyList(){
        mvpView.showDialog();
        ServiceWrapper.getApiService().getHotCompany().enqueue(new Callback<RespHotComanyModel>() {
            @Override
            public void onResponse(Call<RespHotComanyModel> call, Response<RespHotComanyModel> response) {
                // Only the body is checked, so getData() may hand the view null.
                if (response != null && response.body() != null) {
                    mvpView.getHotCompanyData(response.body().getData());
                }
                mvpView.dismissDialog();
            }

            @Override
            public void onFailure(Call<RespHotComanyModel> call, Throwable t) {
                mvpView.dismissDialog();
            }
        });
    }

    public void getRecommedList(){
        mvpView.showDialog();
        ServiceWrapper.getApiService().getExploreIPIQList().enqueue(new Callback<RespIPIQModel>() {
            @Override
            public void onResponse(Call<RespIPIQModel> call, Response<RespIPIQModel> response) {
                // Unlike the other requests, this one checks mvpView for null before each use, so
                // a callback that arrives while mvpView is null does nothing.
                if (response != null && response.body() != null && response.body().getData() != null &&
                        response.body().getData().getContent() != null && mvpView != null) {
                    mvpView.getRecommendData(response.body().getData().getContent());
                    }
                if (mvpView != null) {
                    mvpView.dismissDialog();
                }
            }

            @Override
            public void onFailure(Call<RespIPIQModel> call, Throwable t) {
                if (mvpView != null) {
                    mvpView.dismissDialog();
                }
            }
        });
    }
}
