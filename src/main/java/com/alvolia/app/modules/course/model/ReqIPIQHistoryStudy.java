/*
 * Request body for an IPIQ history report, filled only through setters; a setter never called
 * leaves its field null, or 0 for learntime.
 */
package com.alvolia.app.modules.course.model;

/**
 * Sent as JSON. learntime is the play position in seconds.
 */
public class ReqIPIQHistoryStudy {
    private String id;
    private String part;
    private String period;
    private int learntime;

    public void setId(String id) {
        this.id = id;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setLearntime(int learntime) {
        this.learntime = learntime;
    }
}
