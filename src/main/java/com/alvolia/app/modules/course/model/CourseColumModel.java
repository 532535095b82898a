package com.alvolia.app.modules.course.model;

/**
 * A course column in the home list.
 */
public class CourseColumModel {
    private CourseColumnBean courseColumn;

    public CourseColumnBean getCourseColumn() {
        return courseColumn;
    }

    public static class CourseColumnBean {
        private String id;
        private String app_thumb;
        /**
         * HTML description, shown on the column screen.
         */
        private String desc;

        public String getId() {
            return id;
        }

        public String getApp_thumb() {
            return app_thumb;
        }

        public String getDesc() {
            return desc;
        }
    }
}
