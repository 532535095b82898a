/*
 * Callback contract, extending BaseView, for a screen that receives a CoursePackageToB list, the
 * current plan's CourseVideoModel list and a RespMyStudyStatusData status. doWithUnauthorized
 * signals an unauthorized case, which the implementer handles with its own logic.
 */
package com.alvolia.app.modules.course.view;

import com.alvolia.app.base.view.BaseView;
import com.alvolia.app.modules.course.model.CoursePackageToB;
import com.alvolia.app.modules.course.model.CourseVideoModel;
import com.alvolia.app.modules.course.model.RespMyStudyStatusData;

import java.util.List;

public interface IMyPlanView extends BaseView{
    /**
     * 获取ToB用户训练营列表数据
     * @param dataLists
     */
    void getMyToBCoursePackageData(List<CoursePackageToB> dataLists);

    /**
     * 获取当前计划课程列表数据
     * @param dataLists
     */
    void getPlanCourseData(List<CourseVideoModel> dataLists);

    /**
     * 获取当前计划状态
     * @param data
     */
    void getMyStudyStatusData(RespMyStudyStatusData data);

    /**
     * Unauthorized处理逻辑
     */
    void doWithUnauthorized();
}
