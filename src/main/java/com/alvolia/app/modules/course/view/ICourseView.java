package com.alvolia.app.modules.course.view;

import com.alvolia.app.base.view.BaseView;
import com.alvolia.app.modules.course.model.ClassifyCourse;

import java.util.List;

/**
 * Receives a classified course list together with the load type it was requested with.
 */
public interface ICourseView extends BaseView{
    /**
     * 获取专利分类课程列表数据
     * @param dataLists
     * @param loadType
     */
    void getClassifyCourse(List<ClassifyCourse> dataLists, int loadType);
}
