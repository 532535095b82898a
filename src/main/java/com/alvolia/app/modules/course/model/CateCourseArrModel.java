package com.alvolia.app.modules.course.model;

/**
 * One course of a course column.
 */
public class CateCourseArrModel {
    private ClassifyCourse courseVideo;

    public ClassifyCourse getCourseVideo() {
        return courseVideo;
    }
}
