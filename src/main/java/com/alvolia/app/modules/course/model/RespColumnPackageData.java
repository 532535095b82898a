/*
 * Nested mirror of the open-course JSON: data, then content, which holds the page title, the
 * current part's lecturer and courseVideoArr with the course video and its lessons. Getters return
 * fields as parsed with no defaults, so any level absent from the JSON comes back null.
 */
package com.alvolia.app.modules.course.model;

/**
 * An open course with its lessons. courseVideoArr.coursePart is a JSON object keyed "1", "2", …
 * whose values are CourseCatalogue objects; it is kept untyped and read key by key.
 */
public class RespColumnPackageData {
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
        private String pageTitle;
        /**
         * The part currently selected, read here only for its lecturer.
         */
        private CurrentPartBean currentPart;
        private CourseVideoArrBean courseVideoArr;

        public String getPageTitle() {
            return pageTitle;
        }

        public CurrentPartBean getCurrentPart() {
            return currentPart;
        }

        public CourseVideoArrBean getCourseVideoArr() {
            return courseVideoArr;
        }
    }

    public static class CurrentPartBean {
        /**
         * One lecturer name as text, unlike the IPIQ detail response, which gives a list.
         */
        private String lecturer_name;

        public String getLecturer_name() {
            return lecturer_name;
        }
    }

    /**
     * Pairs the course video's summary and thumb with its lessons, so both come from one object.
     */
    public static class CourseVideoArrBean {
        private CourseVideoBean courseVideo;
        private Object coursePart;

        public CourseVideoBean getCourseVideo() {
            return courseVideo;
        }

        public Object getCoursePart() {
            return coursePart;
        }
    }

    public static class CourseVideoBean {
        /**
         * HTML introduction.
         */
        private String summary;
        private String thumb;

        public String getSummary() {
            return summary;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
