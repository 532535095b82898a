/*
 * Category course page nested as data.content.results. The results are ClassifyCourse items from
 * the course module, and each level is null when the answer omits it.
 */
package com.alvolia.app.modules.home.model;

import com.alvolia.app.modules.course.model.ClassifyCourse;

import java.util.List;

/**
 * One page of the courses of a category.
 */
public class RespClassifyCourse {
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
         * Null, not empty, when results is missing.
         */
        private List<ClassifyCourse> results;

        public List<ClassifyCourse> getResults() {
            return results;
        }
    }
}
