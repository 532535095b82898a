/*
 * Gson target for the course search answer. SearchPresenter reads data.content and treats a
 * missing data or content as no result.
 */
package com.alvolia.app.modules.search.model;

import java.util.List;

/**
 * One page of the course search: {data: {content: [...]}}.
 */
public class RespCoursePackageData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CoursePackageModel> content;

        public List<CoursePackageModel> getContent() {
            return content;
        }
    }
}
