/*
 * Holds one row of COURSE_STUDY_MODEL, a course id paired with the video to resume, filled by
 * CourseStudyModelDao through the three-argument constructor or the setters.
 */
package com.alvolia.app.modules.cache.model;

/**
 * The video last watched in a course, kept locally so the course page can resume it.
 */
public class CourseStudyModel {

    /**
     * Null until inserted; the DAO then writes the new row id here.
     */
    private Long id;
    private String courseId;
    private String curStudyVideo;

    public CourseStudyModel() {

    }

    public CourseStudyModel(Long id, String courseId, String curStudyVideo) {
        this.id = id;
        this.courseId = courseId;
        this.curStudyVideo = curStudyVideo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCurStudyVideo() {
        return curStudyVideo;
    }

    public void setCurStudyVideo(String curStudyVideo) {
        this.curStudyVideo = curStudyVideo;
    }

}
