/*
 * Carries one lesson video's identity, source, local path and download state between the download
 * queue, the greenDAO table and the offline player. The DAO rebuilds instances through the
 * twelve-argument constructor and writes them through the getters. curTs and totalTs are set from
 * outside through their setters so that getDownloadInfo can report progress. The natural ordering
 * by index lets a sorted list follow catalogue order.
 */
package com.alvolia.app.modules.cache.model;

import com.jaltara.utils.NetSpeedUtils;

import java.io.Serializable;

/**
 * One queued or cached lesson video. id through breakpoint are stored by CacheVideoModelDao;
 * curTs and totalTs are live download counters kept in memory only. Serializable because the
 * cached list travels to CachePlayActivity in an Intent; ordered by index (catalogue position).
 */
public class CacheVideoModel implements Serializable, Comparable<CacheVideoModel> {

    /**
     * Declared explicitly so the serialized form carried in Intent extras keeps one fixed UID
     * rather than a compiler-computed one that changes whenever members change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null until the row is inserted; CacheVideoModelDao.updateKeyAfterInsert then writes the
     * SQLite row id here, and hasKey treats null as not yet stored.
     */
    private Long id;
    private String videoId;
    private String courseId;
    private String videoName;
    private String url;
    private String path;
    /**
     * Boxed so that an unknown length is stored as SQL NULL rather than 0.
     */
    private Integer duration;
    /**
     * Primitive and bound to a NOT NULL column, so an unset size is 0 rather than null.
     */
    private long size;
    private int index;
    /**
     * 0 paused, 1 caching, 2 waiting.
     */
    private int downStatus;
    private boolean isDownload;
    private int breakpoint;
    /**
     * Not columns in the table, so after a reload from the database both are 0 and getDownloadInfo
     * reports 0 until they are set again.
     */
    private int curTs;
    private int totalTs;

    public CacheVideoModel() {

    }

    /**
     * Used by CacheVideoModelDao.readEntity with the arguments in column order; curTs and totalTs
     * are left at 0.
     */
    public CacheVideoModel(Long id, String videoId, String courseId, String videoName,
            String url, String path, Integer duration, long size, int index, int downStatus,
            boolean isDownload, int breakpoint) {
        this.id = id;
        this.videoId = videoId;
        this.courseId = courseId;
        this.videoName = videoName;
        this.url = url;
        this.path = path;
        this.duration = duration;
        this.size = size;
        this.index = index;
        this.downStatus = downStatus;
        this.isDownload = isDownload;
        this.breakpoint = breakpoint;
    }

    @Override
    public int compareTo(CacheVideoModel o) {
        // Integer.compare avoids the overflow that index - o.index could give for far-apart
        // values; models with equal index compare as 0.
        return Integer.compare(index, o.index);
    }

    /**
     * Percentage of fetched segments, 0 to 100; 0 while the segment count is unknown.
     */
    public int getDownloadInfo() {
        // Guards the division below: with no segment count yet, or a negative one, progress is 0
        // instead of an ArithmeticException.
        if (totalTs <= 0) {
            return 0;
        }
        // Integer division truncates, so 37 of 120 segments gives 3700 / 120 = 30; min caps the
        // result at 100 if curTs ever passes totalTs.
        return Math.min(100, curTs * 100 / totalTs);
    }

    /**
     * Human-readable size as formatted by NetSpeedUtils.
     */
    public String getStrSize() {
        return NetSpeedUtils.getInstance().displayFileSize(size);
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

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getDownStatus() {
        return downStatus;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public int getBreakpoint() {
        return breakpoint;
    }

    public void setBreakpoint(int breakpoint) {
        this.breakpoint = breakpoint;
    }

    public int getCurTs() {
        return curTs;
    }

    public void setCurTs(int curTs) {
        this.curTs = curTs;
    }

    public void setTotalTs(int totalTs) {
        this.totalTs = totalTs;
    }

}
