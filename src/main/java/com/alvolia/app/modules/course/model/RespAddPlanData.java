package com.alvolia.app.modules.course.model;

/**
 * data.code is 200 when the course was added.
 */
public class RespAddPlanData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;

        public int getCode() {
            return code;
        }
    }
}
