/*
 * Holds one row of VIDEO_STUDY_MODEL, built by VideoStudyModelDao through the six-argument
 * constructor or its setters and written back through the getters.
 */
package com.alvolia.app.modules.cache.model;

/**
 * Local study progress of one video; studyTime and allSumTimes are player milliseconds.
 */
public class VideoStudyModel {

    /**
     * Null until inserted; the DAO then writes the generated row id here.
     */
    private Long id;
    private String videoId;
    private String courseId;
    /**
     * Stored in an int NOT NULL column, so an unset value reads back as 0; int milliseconds reach
     * up to about 24.8 days.
     */
    private int studyTime;
    private int allSumTimes;
    /**
     * Persisted as 1 for true and 0 for false.
     */
    private boolean finish;

    public VideoStudyModel() {

    }

    /**
     * Arguments follow the table's column order used by VideoStudyModelDao.readEntity.
     */
    public VideoStudyModel(Long id, String videoId, String courseId, int studyTime,
            int allSumTimes, boolean finish) {
        this.id = id;
        this.videoId = videoId;
        this.courseId = courseId;
        this.studyTime = studyTime;
        this.allSumTimes = allSumTimes;
        this.finish = finish;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(int studyTime) {
        this.studyTime = studyTime;
    }

    public int getAllSumTimes() {
        return allSumTimes;
    }

    public void setAllSumTimes(int allSumTimes) {
        this.allSumTimes = allSumTimes;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

}
