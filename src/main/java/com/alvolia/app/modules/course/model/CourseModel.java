package com.alvolia.app.modules.course.model;

import java.util.List;

/**
 * A course in the home lists. lecturers must hold at least one name.
 */
public class CourseModel {
    private String id;
    private String thumb;
    private List<String> lecturers;
    private String title;
    private String desc;
    /**
     * Number of learners, a whole number kept as text.
     */
    private String count;
    private int ipiq_video_count;

    public String getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public List<String> getLecturers() {
        return lecturers;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCount() {
        return count;
    }

    public int getIpiq_video_count() {
        return ipiq_video_count;
    }
}
