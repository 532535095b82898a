/*
 * Runs a patent search for a request model and turns the raw response into a list of
 * PatentSearchModel rows for the view. The body is read as text and parsed by Gson into nested
 * untyped maps and lists, then copied key by key into models, with Gson's Double numbers converted
 * to int along the way. Results reach the view through getExploreData with the list, the total
 * count and the caller's loadType. Only loadType 1 gets a dialog, shown before the call and
 * dismissed after it, while stopLoading runs once the response or failure has been handled.
 */
package com.alvolia.app.modules.explore.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.alvolia.app.base.http.ServiceWrapper;
import com.alvolia.app.base.present.BasePresenter;
import com.alvolia.app.modules.explore.model.PatentSearchModel;
import com.alvolia.app.modules.explore.model.ReqPatentSearchModel;
import com.alvolia.app.modules.explore.model.RespExplorePatentsData;
import com.alvolia.app.modules.explore.view.IPatentListView;
import com.alvolia.app.utils.UIUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PatentListPresenter extends BasePresenter<IPatentListView> {
    /**
     * loadType is compared only with 1 here; any other value skips the dialog and is passed back
     * to the view unchanged.
     */
    public void getPatentData(int loadType, ReqPatentSearchModel model) {
        if (loadType==1){
            mvpView.showDialog();
        }
        // The call yields a raw ResponseBody, so all parsing below is done by hand instead of by a
        // Retrofit converter.
        ServiceWrapper.getApiService().getPatentSearch(model).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.body() != null) {
                    try {
                        Gson gson = new Gson();
                        // string() consumes the body, so it can be read only once; an IOException
                        // here is printed, and the tail still dismisses and stops loading, but
                        // getExploreData is not called.
                        String json = response.body().string();
                        // Parsing to Map.class makes Gson produce maps for JSON objects, lists for
                        // arrays and Double for every number, which is why each numeric read below
                        // casts to double first.
                        Map<String, Object> map = gson.fromJson(json, Map.class);
                        Log.e("TAG", json);
                        RespExplorePatentsData bean = new RespExplorePatentsData();
                        // status goes through toString and parseBoolean, so only text equal to
                        // true, ignoring case, gives true; a JSON true becomes "true" and passes.
                        bean.setStatus(Boolean.parseBoolean(map.get("status").toString()));
                        // The Double-to-int cast truncates, so an error_code of 3.0 becomes 3.
                        bean.setError_code((int) ((double) map.get("error_code")));
                        RespExplorePatentsData.DataBean dataBean = new RespExplorePatentsData.DataBean();
                        Map<String, Object> data = (Map<String, Object>) map.get("data");
                        // A missing or empty data object returns early. This branch therefore
                        // repeats the dismiss and stopLoading steps from the shared tail it skips.
                        if (data == null || data.isEmpty()) {
                            mvpView.getExploreData(null, 0, loadType);
                            if (loadType==1){
                                mvpView.dismissDialog();
                            }
                            mvpView.stopLoading();
                            return;
                        }
                        // The unchecked cast is not verified at runtime, so keywords is stored as
                        // whatever list Gson built, or as null when the key is absent.
                        dataBean.setKeywords((List<String>) data.get("keywords"));
                        RespExplorePatentsData.DataBean.PatentCountBean patentCountBean = new RespExplorePatentsData.DataBean.PatentCountBean();
                        // With patent_count present, both counts are truncated to int, so 125.0
                        // total and 40.0 groups give 125 and 40; without it both are 0, so
                        // dataBean always gets a count bean.
                        if (data.get("patent_count") != null) {
                            Map<String, Object> patent_count = (Map<String, Object>) data.get("patent_count");
                            double group_count = (double) patent_count.get("group_count");
                            double total_count = (double) patent_count.get("total_count");
                            patentCountBean.setGroup_count((int) group_count);
                            patentCountBean.setTotal_count((int) total_count);
                            dataBean.setPatent_count(patentCountBean);
                        } else {
                            patentCountBean.setGroup_count(0);
                            patentCountBean.setTotal_count(0);
                            dataBean.setPatent_count(patentCountBean);
                        }
                        List<Object> patent_data = (List<Object>) data.get("patent_data");
                        // A missing or empty patent_data list sends null with total 0, and
                        // bean.setData is never called.
                        if (patent_data != null && patent_data.size() > 0) {
                            List<PatentSearchModel> list = new ArrayList<>();
                            // Rows keep the order of patent_data, and each element becomes exactly
                            // one model.
                            for (int i = 0; i < patent_data.size(); i++) {
                                Map<String, Object> patent_data_map = (Map<String, Object>) patent_data.get(i);
                                PatentSearchModel patentSearchModel = new PatentSearchModel();
                                patentSearchModel.setTITLE_LANG(UIUtils.unNullString(patent_data_map.get("TITLE_LANG")));
                                patentSearchModel.setFAMILY_COUNTRY(UIUtils.unNullString(patent_data_map.get("FAMILY_COUNTRY")));
                                // IN, and TITLE_LANGS further down, are stored as Gson returned
                                // them, so either can be null when its key is missing.
                                patentSearchModel.setIN((List<String>) patent_data_map.get("IN"));
                                // LEGAL_STATUS values arrive as Double and are truncated, so [1.0,
                                // 3.0] becomes [1, 3]; a missing list yields an empty one, never
                                // null.
                                List<Double> legalStatus = (List<Double>) patent_data_map.get("LEGAL_STATUS");
                                List<Integer> legalStatusNew = new ArrayList<>();
                                if (legalStatus != null) {
                                    for (double status : legalStatus) {
                                        legalStatusNew.add((int) status);
                                    }
                                }
                                patentSearchModel.setLEGAL_STATUS(legalStatusNew);
                                patentSearchModel.setPBD(UIUtils.unNullString(patent_data_map.get("PBD")));
                                patentSearchModel.setAPD(UIUtils.unNullString(patent_data_map.get("APD")));
                                // Only a JSON true reads as read; a missing or null READ_STATUS
                                // counts as unread.
                                patentSearchModel.setREAD_STATUS(Boolean.TRUE.equals(patent_data_map.get("READ_STATUS")));
                                PatentSearchModel.ANCBean ancBean = new PatentSearchModel.ANCBean();
                                // Without an ANC object both lists keep their initial values. Else
                                // both are taken as returned, so OFFICIAL's initial empty list is
                                // replaced even by null.
                                if (patent_data_map.get("ANC") instanceof Map) {
                                    ancBean.setEN((List<String>) ((Map<String, Object>) patent_data_map.get("ANC")).get("EN"));
                                    ancBean.setOFFICIAL((List<String>) ((Map<String, Object>) patent_data_map.get("ANC")).get("OFFICIAL"));
                                }
                                patentSearchModel.setANC(ancBean);
                                patentSearchModel.setIN_LANG(UIUtils.unNullString(patent_data_map.get("IN_LANG")));
                                patentSearchModel.setPATENT_ID(UIUtils.unNullString(patent_data_map.get("PATENT_ID")));
                                patentSearchModel.setTITLE(UIUtils.unNullString(patent_data_map.get("TITLE")));
                                patentSearchModel.setPN(UIUtils.unNullString(patent_data_map.get("PN")));
                                patentSearchModel.setTITLE_LANGS((List<String>) patent_data_map.get("TITLE_LANGS"));
                                // A missing or non-object image value gives a bean of three empty
                                // strings, so every row built here holds a non-null
                                // ALVOLIA_IMAGE_120.
                                if (patent_data_map.get("ALVOLIA_IMAGE_120") instanceof Map) {
                                    Map<String, Object> alvolia_image_120_map = (Map<String, Object>) patent_data_map.get("ALVOLIA_IMAGE_120");
                                    PatentSearchModel.PATSNAPIMAGE120Bean patsnapimage120Bean = new PatentSearchModel.PATSNAPIMAGE120Bean();
                                    patsnapimage120Bean.setImage_id(UIUtils.unNullString(alvolia_image_120_map.get("image_id")));
                                    patsnapimage120Bean.setType(UIUtils.unNullString(alvolia_image_120_map.get("type")));
                                    patsnapimage120Bean.setUrl(UIUtils.unNullString(alvolia_image_120_map.get("url")));
                                    patentSearchModel.setALVOLIA_IMAGE_120(patsnapimage120Bean);
                                } else {
                                    PatentSearchModel.PATSNAPIMAGE120Bean bean1 = new PatentSearchModel.PATSNAPIMAGE120Bean();
                                    bean1.setUrl("");
                                    bean1.setType("");
                                    bean1.setImage_id("");
                                    patentSearchModel.setALVOLIA_IMAGE_120(bean1);
                                }
                                patentSearchModel.setIMAGE_ID(UIUtils.unNullString(patent_data_map.get("IMAGE_ID")));
                                // The same rule applies as for ALVOLIA_IMAGE_120: a non-object
                                // value leaves a bean of empty strings here, never null.
                                if (patent_data_map.get("ALVOLIA_IMAGE") instanceof Map) {
                                    Map<String, Object> alvolia_image_map = (Map<String, Object>) patent_data_map.get("ALVOLIA_IMAGE");
                                    PatentSearchModel.PATSNAPIMAGEBean alvoliaImageBean = new PatentSearchModel.PATSNAPIMAGEBean();
                                    alvoliaImageBean.setImage_id(UIUtils.unNullString(alvolia_image_map.get("image_id")));
                                    alvoliaImageBean.setType(UIUtils.unNullString(alvolia_image_map.get("type")));
                                    alvoliaImageBean.setUrl(UIUtils.unNullString(alvolia_image_map.get("url")));
                                    patentSearchModel.setALVOLIA_IMAGE(alvoliaImageBean);
                                } else {
                                    PatentSearchModel.PATSNAPIMAGEBean bean1 = new PatentSearchModel.PATSNAPIMAGEBean();
                                    bean1.setUrl("");
                                    bean1.setType("");
                                    bean1.setImage_id("");
                                    patentSearchModel.setALVOLIA_IMAGE(bean1);
                                }
                                list.add(patentSearchModel);
                            }
                            dataBean.setPatent_data(list);
                            bean.setData(dataBean);
                            // Only total_count goes to the view; group_count is kept in dataBean
                            // alone.
                            mvpView.getExploreData(list, patentCountBean.getTotal_count(), loadType);
                        } else {
                            mvpView.getExploreData(null, 0, loadType);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    // A null body, as Retrofit returns for non-2xx responses, sends a null list
                    // with total 0 and also shows a snackbar, unlike the empty-data paths, which
                    // show nothing.
                    mvpView.getExploreData(null, 0, loadType);
                    mvpView.showErrorSnackbar("未获取到信息");
                }
                // This tail is shared by the parsed, IOException and null-body paths; the dialog
                // is dismissed only when loadType 1 showed it.
                if (loadType==1){
                    mvpView.dismissDialog();
                }
                mvpView.stopLoading();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("jaltara", "222222222222222");
                if (loadType==1) {
                    mvpView.dismissDialog();
                }
                // A network failure sends an empty list rather than the null that the
                // empty-response paths send, so the view receives both shapes for "no results"; no
                // snackbar is shown here.
                mvpView.getExploreData(new ArrayList<>(), 0, loadType);
                mvpView.stopLoading();
            }
        });
    }
}
