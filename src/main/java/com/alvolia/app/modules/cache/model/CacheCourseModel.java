/*
 * Holds one cached course: persisted fields (id, name, progress, size, video count, cache count,
 * image path and URL, course id) plus in-memory download state that CacheCourseModelDao never
 * reads or writes. The DAO uses the nine-argument constructor when loading rows, so unpersisted
 * fields come back at their defaults: isDownload true, counters zero, isPause false. getStrSize
 * formats size for display, and cacheCounter moves the cached-video count toward cacheNum.
 */
package com.alvolia.app.modules.cache.model;

import com.jaltara.utils.NetSpeedUtils;

public class CacheCourseModel {

    private Long id;
    private String name;
    private int progress;
    private long size;
    private int videoSum;
    private int cacheNum;
    /**
     * Not a table column, so it restarts at zero whenever the course is reloaded from the
     * database.
     */
    private int hadCacheNum;
    private String ImagePath;
    private String ImageUrl;
    private String courseId;
    /**
     * Starts true for every new instance, including ones loaded by the DAO, since this field is
     * not stored.
     */
    private boolean isDownload = true;
    private int currentTsNum;//当前下载ts文件的位置
    private int currentLoadingTsNum;
    private boolean isPause;

    public CacheCourseModel() {

    }

    /**
     * Column order of the DAO's readEntity matches this parameter order. hadCacheNum and the other
     * unstored fields are not set here.
     */
    public CacheCourseModel(Long id, String name, int progress, long size,
            int videoSum, int cacheNum, String ImagePath, String ImageUrl,
            String courseId) {
        this.id = id;
        this.name = name;
        this.progress = progress;
        this.size = size;
        this.videoSum = videoSum;
        this.cacheNum = cacheNum;
        this.ImagePath = ImagePath;
        this.ImageUrl = ImageUrl;
        this.courseId = courseId;
    }

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    /**
     * Counts one more cached video and reports whether all are done. With cacheNum 3 and
     * hadCacheNum 1, it moves to 2 and returns false. The next call moves to 3 and returns true.
     * Later calls, or a cacheNum of 0, return true without changing the count.
     */
    public boolean cacheCounter(){
        if(hadCacheNum < cacheNum){
            hadCacheNum = hadCacheNum + 1;
            if(hadCacheNum == cacheNum){
                return true;
            }else{
                return false;
            }
        }else{
            return true;
        }
    }

    public int getHadCacheNum() {
        return hadCacheNum;
    }

    public int getCurrentTsNum() {
        return currentTsNum;
    }

    public void setCurrentTsNum(int currentTsNum) {
        this.currentTsNum = currentTsNum;
    }

    public int getCurrentLoadingTsNum() {
        return currentLoadingTsNum;
    }

    public void setCurrentLoadingTsNum(int currentLoadingTsNum) {
        this.currentLoadingTsNum = currentLoadingTsNum;
    }

    public void setHadCacheNum(int hadCacheNum) {
        this.hadCacheNum = hadCacheNum;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getSize() {
        return size;
    }

    /**
     * Formatting is delegated to the shared NetSpeedUtils instance, so the text follows its units
     * and rounding.
     */
    public String getStrSize() {
        return NetSpeedUtils.getInstance().displayFileSize(size);
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getVideoSum() {
        return videoSum;
    }

    public void setVideoSum(int videoSum) {
        this.videoSum = videoSum;
    }

    public int getCacheNum() {
        return cacheNum;
    }

    public void setCacheNum(int cacheNum) {
        this.cacheNum = cacheNum;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImagePath() {
        return this.ImagePath;
    }

    public void setImagePath(String ImagePath) {
        this.ImagePath = ImagePath;
    }

    public String getImageUrl() {
        return this.ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

}
