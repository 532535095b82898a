package com.alvolia.app.modules.explore.model;

/**
 * Patent search query, sent as JSON. sort is "sdesc" (relevance), "pdesc" (publication date) or
 * "desc" (application date); page counts from 1.
 */
public class ReqPatentSearchModel {
    private String q;
    private String efq;
    private String sort;
    private String limit;
    private String page;

    /**
     * Clears every field, ready for a new query.
     */
    public ReqPatentSearchModel reSetModel() {
        q = null;
        efq = null;
        sort = null;
        limit = null;
        page = null;
        return this;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public void setEfq(String efq) {
        this.efq = efq;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
