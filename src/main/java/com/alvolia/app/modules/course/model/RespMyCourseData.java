/*
 * Response for the user's study plan: data.content lists its courses as CourseVideoModel items,
 * read through two getters that may each return null.
 */
package com.alvolia.app.modules.course.model;

import java.util.List;

public class RespMyCourseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CourseVideoModel> content;

        public List<CourseVideoModel> getContent() {
            return content;
        }
    }
}
