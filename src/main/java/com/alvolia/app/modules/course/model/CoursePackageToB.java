/*
 * Holds one course package as plain fields and implements Serializable, so instances can travel
 * through Java object serialization whole. Every accessor stores or returns its field unchanged,
 * except getPackageSummary, which fills in placeholder text. Counts, timestamps and durations are
 * primitive ints that read as 0 when never set.
 */
package com.alvolia.app.modules.course.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 2B课程套餐类
 **/
public class CoursePackageToB implements Serializable {

    private String packageId;
    private String packageName;
    private String packageSummary;
    private String packageDesc;
    /**
     * partNum and finishNum are stored separately, and no relation between them is enforced here.
     */
    private int partNum;
    private int finishNum;
    /**
     * createdAt and expiredAt are plain ints, with no unit conversion or range check applied in
     * this class.
     */
    private int createdAt;
    private int expiredAt;
    private String thumb;
    private int packageStudyDuration;// 套餐学习时长

    public int getPackageStudyDuration() {
        return packageStudyDuration;
    }

    public void setPackageStudyDuration(int packageStudyDuration) {
        this.packageStudyDuration = packageStudyDuration;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * When the summary is null or empty, it is replaced with the placeholder 暂无简介信息... and that
     * text is written into the field. A package whose summary was null therefore returns and keeps
     * the placeholder, and once this getter has run, serializing the object writes the placeholder
     * too.
     */
    public String getPackageSummary() {
        if (TextUtils.isEmpty(packageSummary)) packageSummary = "暂无简介信息...";
        return packageSummary;
    }

    public void setPackageSummary(String packageSummary) {
        this.packageSummary = packageSummary;
    }

    public String getPackageDesc() {
        return packageDesc;
    }

    public void setPackageDesc(String packageDesc) {
        this.packageDesc = packageDesc;
    }

    public int getPartNum() {
        return partNum;
    }

    public void setPartNum(int partNum) {
        this.partNum = partNum;
    }

    public int getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(int createdAt) {
        this.createdAt = createdAt;
    }

    public int getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(int expiredAt) {
        this.expiredAt = expiredAt;
    }

    public int getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(int finishNum) {
        this.finishNum = finishNum;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
