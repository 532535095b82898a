package com.alvolia.app.modules.course.model;

/**
 * Sent as JSON. progress is 1 when a lesson starts and 2 when it finishes.
 */
public class ReqIPIQProgressStudy {
    private String id;
    private String part;
    private String period;
    private int progress;

    public void setId(String id) {
        this.id = id;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
