package com.alvolia.app.modules.home.model;

/**
 * Study record of a company-package lesson, sent as JSON. duration is the play position in
 * seconds.
 */
public class ReqStudyRecord {
    private String userId;
    private String partId;
    private String packageId;
    private int duration;
    private int progress;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
