package com.alvolia.app.modules.course.view;

import com.alvolia.app.base.view.BaseView;
import com.alvolia.app.modules.course.model.ClassifyCourse;

import java.util.List;

/**
 * Receives a classified course list together with the patent system ID it belongs to.
 */
public interface ICourseView extends BaseView{
    /**
     * 获取专利分类课程列表数据
     * @param dataLists
     * @param patentSystemID
     */
    void getClassifyCourse(List<ClassifyCourse> dataLists, int patentSystemID);
}
