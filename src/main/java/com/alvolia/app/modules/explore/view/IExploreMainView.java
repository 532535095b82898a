package com.alvolia.app.modules.explore.view;

import com.alvolia.app.base.view.BaseView;
import com.alvolia.app.modules.course.model.CourseModel;
import com.alvolia.app.modules.explore.model.CompanyModel;
import com.alvolia.app.modules.home.model.AppBanner;
import com.alvolia.app.modules.home.model.RespHotPatentModel;
import com.alvolia.app.modules.home.model.ResponseTecModel;

import java.util.List;

/**
 * ClassName: IExploreMainView
 * Description: 发现模块主页的接口
 */
public interface IExploreMainView extends BaseView {

    //首页banner数据
    void getBannerData(List<AppBanner> data);

    //热门报告数据
    void getTecData(ResponseTecModel data);

    //热门专利数据
    void getHotPatentData(List<RespHotPatentModel.PatentHotModel> data);

    //热门firm 数据
    void getHotCompanyData(List<CompanyModel> data);

    //热门课程数据
    void getRecommendData(List<CourseModel> data);

}
