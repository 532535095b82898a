package com.alvolia.app.modules.home.view;

import com.alvolia.app.base.view.BaseView;
import com.alvolia.app.modules.course.model.CourseColumModel;
import com.alvolia.app.modules.course.model.CourseModel;
import com.alvolia.app.modules.home.model.AppBanner;

import java.util.List;

/**
 * 首页
 */
public interface IHomeView extends BaseView {

    //首页banner数据
    void getBannerData(List<AppBanner> list);

    //IPIQ课程
    void getIPIQCourse(List<CourseModel> courseModels);

    //精品课程
    void getAlvoliaCourse(List<CourseModel> courseModels);

    /**
     * 课程专栏: one page of columns, never null (empty when there are no more); label is the one
     * passed to HomePresenter.getCourseColum.
     */
    void getCourseColum(List<CourseColumModel> courseColumModels, int label);
}
