package com.alvolia.app.modules.search.model;

/**
 * A course found by the course search. video_count 0 means it has no lessons yet.
 */
public class CoursePackageModel {
    private String id;
    private String title;
    private String desc;
    private String thumb;
    private String lecturer;
    /**
     * Number of learners, a whole number kept as text.
     */
    private String count;
    private int video_count;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getThumb() {
        return thumb;
    }

    public String getLecturer() {
        return lecturer;
    }

    public String getCount() {
        return count;
    }

    public int getVideo_count() {
        return video_count;
    }
}
