/*
 * Nested mirror of the IPIQ course-detail JSON: data, then content, which carries the video's
 * title, intro and thumb_video, the lecturer list, lessons as CourseCatalogue items, attachments
 * and the period. Getters hand back parsed values unchanged, so an absent level reads as null.
 */
package com.alvolia.app.modules.course.model;

import java.util.List;

/**
 * An IPIQ course with its lessons (ipiqPart, never empty) and attachments.
 */
public class RespCourseDetailsData {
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
        private IpiqVideoBean ipiqVideo;
        /**
         * Several lecturer names, unlike the single lecturer_name of the open-course response.
         */
        private List<String> lecturer;
        /**
         * The same CourseCatalogue type that the catalogue and download-picker adapters bind.
         */
        private List<CourseCatalogue> ipiqPart;
        private List<AttachModel> attach;
        private IpiqPeriodBean ipiqPeriod;

        public IpiqVideoBean getIpiqVideo() {
            return ipiqVideo;
        }

        public List<String> getLecturer() {
            return lecturer;
        }

        public List<CourseCatalogue> getIpiqPart() {
            return ipiqPart;
        }

        public List<AttachModel> getAttach() {
            return attach;
        }

        public IpiqPeriodBean getIpiqPeriod() {
            return ipiqPeriod;
        }
    }

    public static class IpiqVideoBean {
        private String title;
        private String thumb_video;
        /**
         * HTML introduction.
         */
        private String summary;

        public String getTitle() {
            return title;
        }

        public String getThumb_video() {
            return thumb_video;
        }

        public String getSummary() {
            return summary;
        }
    }

    /**
     * The course period; its id goes into every study report.
     */
    public static class IpiqPeriodBean {
        /**
         * Kept as a string, like the id, part and period fields of the study requests.
         */
        private String id;

        public String getId() {
            return id;
        }
    }
}
