package com.alvolia.app.modules.home.model;

import com.alvolia.app.modules.course.model.CourseModel;

import java.util.List;

/**
 * A course list of the home page (IPIQ courses or featured courses).
 */
public class RespIPIQModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CourseModel> content;

        public List<CourseModel> getContent() {
            return content;
        }
    }
}
