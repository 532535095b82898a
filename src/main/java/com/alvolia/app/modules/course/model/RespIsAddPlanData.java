package com.alvolia.app.modules.course.model;

/**
 * data.content is true when the course is already in the study plan.
 */
public class RespIsAddPlanData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean content;

        public boolean isContent() {
            return content;
        }
    }
}
