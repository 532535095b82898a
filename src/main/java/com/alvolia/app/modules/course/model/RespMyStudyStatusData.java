/*
 * Study summary response: data holds today's study time in whole minutes and the total number of
 * study days, both ints that read 0 unless set.
 */
package com.alvolia.app.modules.course.model;

public class RespMyStudyStatusData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int today_study_duration_minutes;
        private int total_study_days_cnt;

        public int getToday_study_duration_minutes() {
            return today_study_duration_minutes;
        }

        public int getTotal_study_days_cnt() {
            return total_study_days_cnt;
        }
    }
}
