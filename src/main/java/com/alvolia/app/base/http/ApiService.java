/*
 * Declares the backend's HTTP API for Retrofit: each method returns a Call that the caller runs.
 * @FormUrlEncoded methods send their @Field values as a form body, and @Body objects are
 * serialized by the converter configured on Retrofit. Calls typed ResponseBody return the raw
 * body, which the caller parses and closes itself; the others are converted into model classes.
 */
package com.alvolia.app.base.http;

import com.alvolia.app.modules.course.model.ReqAddPlanData;
import com.alvolia.app.modules.course.model.ReqIPIQHistoryStudy;
import com.alvolia.app.modules.course.model.ReqIPIQProgressStudy;
import com.alvolia.app.modules.course.model.RespAddPlanData;
import com.alvolia.app.modules.course.model.RespColumnPackageData;
import com.alvolia.app.modules.course.model.RespCourseDetailsData;
import com.alvolia.app.modules.course.model.RespIsAddPlanData;
import com.alvolia.app.modules.course.model.RespMyCourseData;
import com.alvolia.app.modules.course.model.RespMyStudyStatusData;
import com.alvolia.app.modules.course.model.RespToBCoursePackageData;
import com.alvolia.app.modules.explore.model.ReqPatentSearchModel;
import com.alvolia.app.modules.explore.model.RespCompanyListData;
import com.alvolia.app.modules.explore.model.RespExploreData;
import com.alvolia.app.modules.explore.model.RespExploreSearchResultData;
import com.alvolia.app.modules.home.model.ReqStudyRecord;
import com.alvolia.app.modules.home.model.RespBannersModel;
import com.alvolia.app.modules.home.model.RespClassifyCourse;
import com.alvolia.app.modules.home.model.RespColumnDetailData;
import com.alvolia.app.modules.home.model.RespCourseColumData;
import com.alvolia.app.modules.home.model.RespIPIQModel;
import com.alvolia.app.modules.home.model.RespToBCourseDetailModel;
import com.alvolia.app.modules.login.model.RespSyncUserInfo;
import com.alvolia.app.modules.login.model.RespUserInfoPresenterData;
import com.alvolia.app.modules.login.model.ResponseLogin;
import com.alvolia.app.modules.search.model.RespCoursePackageData;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The backend's HTTP API. Paths are relative to Constant.API_HOST. Calls marked "token" need a
 * login; without one the server answers 401 "Unauthorized".
 */
public interface ApiService {

    // ---- login and account ----

    @GET("auth/public-key")
    Call<ResponseBody> getPublicKey();

    /**
     * @param phone the phone number, RSA-encrypted and base64-encoded
     */
    @FormUrlEncoded
    @POST("auth/sms-code")
    Call<String> getSmsCode(@Field("phone") String phone);

    /**
     * The answer is a raw body, unlike WeChat login, which is converted to ResponseLogin.
     */
    @FormUrlEncoded
    @POST("auth/phone-login")
    Call<ResponseBody> phoneLogin(@Field("phone") String phone, @Field("code") String code);

    /**
     * @param password the password, RSA-encrypted and base64-encoded
     */
    @FormUrlEncoded
    @POST("auth/email-login")
    Call<ResponseBody> loginByEmail(@Field("email") String email, @Field("password") String password);

    /**
     * E-mail login that also binds the WeChat account of the authorization code.
     */
    @FormUrlEncoded
    @POST("auth/email-login/wechat")
    Call<ResponseBody> bindEmailLogin(@Field("email") String email, @Field("password") String password,
                                      @Field("code") String code);

    /**
     * Here code is the WeChat authorization code, as in the binding logins.
     */
    @FormUrlEncoded
    @POST("auth/wechat-login")
    Call<ResponseLogin> weChatLogin(@Field("code") String code);

    /**
     * Phone login that also binds the WeChat account of the authorization code.
     */
    @FormUrlEncoded
    @POST("auth/wechat-phone-login")
    Call<ResponseLogin> bindPhoneLogin(@Field("phone") String phone, @Field("smsCode") String smsCode,
                                       @Field("code") String code);

    /**
     * Not marked token; the refresh token is sent as the form field "refresh_token".
     */
    @FormUrlEncoded
    @POST("auth/refresh")
    Call<ResponseLogin> refreshToken(@Field("refresh_token") String refresh_token);

    /** token */
    @POST("auth/logout")
    Call<ResponseBody> doLogout();

    /** token */
    @POST("user/sync")
    Call<RespSyncUserInfo> syncLoginInfo();

    /** token */
    @GET("user/info")
    Call<RespUserInfoPresenterData> getUserInfo();

    /** token; answers {nickname, headimgurl} */
    @GET("user/wechat-info")
    Call<ResponseBody> getWeChatUserInfo();

    /** token */
    @FormUrlEncoded
    @POST("user/bind-wechat")
    Call<ResponseBody> bindWeChat(@Field("code") String code);

    /** token */
    @FormUrlEncoded
    @POST("user/bind-phone")
    Call<ResponseBody> bindPhoneWithEmail(@Field("phone") String phone, @Field("code") String code);

    /** token; deletes the account */
    @POST("user/cancel")
    Call<ResponseBody> logoutAccount();

    /** token */
    @POST("user/cancel/after")
    Call<ResponseBody> logoutAfter();

    // ---- courses ----

    @GET("banners")
    Call<RespBannersModel> getBannerData();

    /**
     * Uses the same RespIPIQModel as the featured-courses list.
     */
    @GET("ipiq/recommend")
    Call<RespIPIQModel> getExploreIPIQList();

    /**
     * Same response model as the IP/IQ recommendations, read from a different path.
     */
    @GET("courses/featured")
    Call<RespIPIQModel> getAlvoliaList();

    /**
     * @param page from 1
     */
    @GET("columns")
    Call<RespCourseColumData> getCourseColum(@Query("size") int size, @Query("page") int page);

    /**
     * Retrofit substitutes id into the path and URL-encodes it.
     */
    @GET("columns/{id}")
    Call<RespColumnDetailData> getColumnDetail(@Path("id") String id);

    /**
     * @param page     from 1
     * @param category category code; null (left out of the query) means all
     */
    @GET("courses")
    Call<RespClassifyCourse> getClassifyCourse(@Query("size") int size, @Query("page") int page,
                                               @Query("category") String category);

    /**
     * Retrofit leaves a null courseType out of the query.
     */
    @GET("courses/{id}/package")
    Call<RespColumnPackageData> getCourseDetailsInfo(@Path("id") String id, @Query("courseType") String courseType);

    /**
     * Unlike getCourseDetailsInfo, which reads courses/{id}/package, this reads the ipiq/{id}
     * resource.
     */
    @GET("ipiq/{id}")
    Call<RespCourseDetailsData> getCourseDetailsData(@Path("id") String id);

    /** raw {data:{content:{courseVideo:[{id,title}]}}} */
    @GET("courses/words")
    Call<ResponseBody> getWordSearch();

    /**
     * @param page 0 or 1 both mean the first page
     */
    @GET("courses/search")
    Call<RespCoursePackageData> searchCourse(@Query("keyword") String keyword, @Query("page") int page);

    // ---- plan and study records (all token) ----

    @GET("plan/contains")
    Call<RespIsAddPlanData> getIsAddPlan(@Query("type") String type, @Query("id") String id);

    /**
     * Overloaded with the next method: Java picks the overload from the argument type, so a
     * ReqAddPlanData posts to "plan" and a ReqIPIQHistoryStudy posts to "plan/ipiq".
     */
    @POST("plan")
    Call<RespAddPlanData> addPlan(@Body ReqAddPlanData data);

    /**
     * Takes the same body type as the study-history call.
     */
    @POST("plan/ipiq")
    Call<ResponseBody> addPlan(@Body ReqIPIQHistoryStudy data);

    /**
     * Uses the same ReqIPIQHistoryStudy body as the IP/IQ addPlan overload.
     */
    @POST("study/ipiq/history")
    Call<ResponseBody> recordIPIQStudyHistory(@Body ReqIPIQHistoryStudy data);

    @POST("study/ipiq/progress")
    Call<ResponseBody> recordStudyProgress(@Body ReqIPIQProgressStudy data);

    /**
     * A POST with no parameters or body.
     */
    @POST("study/time")
    Call<ResponseBody> recordStudyTime();

    @GET("plan/courses")
    Call<RespMyCourseData> getMyPlanCourseData();

    @GET("study/status")
    Call<RespMyStudyStatusData> getMyStudyStatusData();

    // ---- company packages (all token) ----

    @GET("tob/packages")
    Call<RespToBCoursePackageData> getMyToBCoursePackageData();

    /**
     * id is the package id from the package list and is substituted into the path.
     */
    @GET("tob/packages/{id}/parts")
    Call<RespToBCourseDetailModel> getCourseToBPackage(@Path("id") String id);

    /**
     * The answer is converted but never read.
     */
    @POST("tob/study")
    Call<BaseHttpResponse> updateStudyInfo(@Body ReqStudyRecord record);

    /**
     * Sends packageId as a form field.
     */
    @FormUrlEncoded
    @POST("tob/duration")
    Call<BaseHttpResponse> updateToBDuration(@Field("packageId") String packageId);

    // ---- explore (all token) ----

    @GET("explore/recommend")
    Call<RespExploreData> getExploreData();

    /**
     * The search text goes in the "q" query parameter.
     */
    @GET("explore/search")
    Call<RespExploreSearchResultData> getExploreSearchResult(@Query("q") String q);

    /** raw JSON, read by hand */
    @POST("patents/search")
    Call<ResponseBody> getPatentSearch(@Body ReqPatentSearchModel model);

    /**
     * @param page from 0, 20 a page
     */
    @GET("companies")
    Call<RespCompanyListData> getCompanyListData(@Query("keyword") String keyword, @Query("page") int page);
}
