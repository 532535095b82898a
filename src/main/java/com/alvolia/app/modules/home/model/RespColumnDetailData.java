/*
 * Column detail nested as data.content. The content carries the column's own record, typed as
 * CourseColumModel's inner CourseColumnBean rather than a whole CourseColumModel, next to a list
 * of CateCourseArrModel items.
 */
package com.alvolia.app.modules.home.model;

import com.alvolia.app.modules.course.model.CateCourseArrModel;
import com.alvolia.app.modules.course.model.CourseColumModel;

import java.util.List;

/**
 * A course column with its courses.
 */
public class RespColumnDetailData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }
    }

    public static class ContentBean {
        /**
         * Uses the inner bean type, so only CourseColumnBean's fields are available here.
         */
        private CourseColumModel.CourseColumnBean courseColumn;
        private List<CateCourseArrModel> cateCourseArr;

        public CourseColumModel.CourseColumnBean getCourseColumn() {
            return courseColumn;
        }

        public List<CateCourseArrModel> getCateCourseArr() {
            return cateCourseArr;
        }
    }
}
