/*
 * Page of columns unwrapped by HomePresenter.getCourseColum from data.content; a null data or
 * content makes it show an error instead.
 */
package com.alvolia.app.modules.home.model;

import com.alvolia.app.modules.course.model.CourseColumModel;

import java.util.List;

/**
 * One page of course columns.
 */
public class RespCourseColumData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CourseColumModel> content;

        public List<CourseColumModel> getContent() {
            return content;
        }
    }
}
