/*
 * Callback contract, extending BaseView, for a screen that receives package detail data, a
 * CourseToBModel list and course outline data. It is also told of a successful plan addition, of a
 * pay prompt to show and of an error string, each through its own void method.
 */
package com.alvolia.app.modules.course.view;

import com.alvolia.app.base.view.BaseView;
import com.alvolia.app.modules.course.model.CourseToBModel;
import com.alvolia.app.modules.course.model.RespColumnPackageData;
import com.alvolia.app.modules.course.model.RespCourseDetailsData;

import java.util.List;

public interface ICoursePackageView extends BaseView{
    /**
     * 获取训练营套餐详情数据
     * @param data
     */
    void getCoursePackageInfo(RespColumnPackageData data);

    /**
     * 获取B端课程列表
     * @param dataLists
     */
    void getCourseToBInfo(List<CourseToBModel> dataLists);

    /**
     * 添加学习计划成功
     */
    void addPlanSuccess();

    /**
     * 弹出提示支付的弹框
     */
    void showPayTips();

    /**
     * 获取课程大纲数据
     * @param data
     */
    void getCourseDetailsData(RespCourseDetailsData data);

    /**
     * 错误信息
     * @param err
     */
    void showException(String err);
}
