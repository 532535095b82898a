package com.alvolia.app.modules.course.model;

/**
 * A course in the user's study plan. type "IPIQ" is an IPIQ course; any other value is an open
 * course.
 */
public class CourseVideoModel {
    private String id;
    private String type;
    private String title;
    private String thumb;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }
}
