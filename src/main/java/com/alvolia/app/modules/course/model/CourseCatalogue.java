/*
 * Describes one entry in a course catalogue, holding playback, download and study-progress details
 * as plain fields behind getters and setters. getSize is the one getter with logic: it turns a
 * missing size into zero. The boolean flags are independent, and nothing here keeps them
 * consistent with each other. CourseToBModel extends this class and replaces three of its getters.
 */
package com.alvolia.app.modules.course.model;

public class CourseCatalogue {
    private String id;
    private String vedio_id;
    private String title;
    private String url;
    private String desc;
    private String caption;
    private String count;
    /**
     * A boxed Integer that may be null, so unboxing getDuration() into an int throws
     * NullPointerException when no duration was set.
     */
    private Integer duration;
    private String praise;
    private String favorite;
    private int studyRate;// 课程学习进度

    private Long size;// 文件大小
    /**
     * isdownload and isCanDown are separate flags; setting one does not change the other.
     */
    private boolean isdownload;
    private boolean isLastPlay;

    private boolean isCanDown;// 是否允许下载
    private boolean isCheck;
    /**
     * isLastPlay, isCheck and isCurrentPlay are plain flags, and this class does not stop several
     * entries from carrying the same flag at once.
     */
    private boolean isCurrentPlay;

    public int getStudyRate() {
        return studyRate;
    }

    public void setStudyRate(int studyRate) {
        this.studyRate = studyRate;
    }

    /**
     * Never returns null: a null size comes back as 0L, so a caller cannot tell an unset size from
     * a real size of zero.
     */
    public Long getSize() {
        if (null != size) {
            return size;
        }
        return 0L;
    }

    /**
     * Accepts null; the fallback to zero happens on read in getSize, not here.
     */
    public void setSize(Long size) {
        this.size = size;
    }

    public boolean isLastPlay() {
        return isLastPlay;
    }

    /**
     * The setter drops the is prefix, and so do the setters for the can-download, check and
     * current-play flags.
     */
    public void setLastPlay(boolean lastPlay) {
        isLastPlay = lastPlay;
    }

    public boolean isCanDown() {
        return isCanDown;
    }

    public void setCanDown(boolean canDown) {
        isCanDown = canDown;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isCurrentPlay() {
        return isCurrentPlay;
    }

    public void setCurrentPlay(boolean currentPlay) {
        isCurrentPlay = currentPlay;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVedio_id() {
        return vedio_id;
    }

    public void setVedio_id(String vedio_id) {
        this.vedio_id = vedio_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public boolean isIsdownload() {
        return isdownload;
    }

    public void setIsdownload(boolean isdownload) {
        this.isdownload = isdownload;
    }

    /**
     * Declared after the other accessors but stored and accessed like the other string fields.
     */
    private String file_id;

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }
}
