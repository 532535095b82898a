/*
 * Carries a patent's id, title and title language as three String fields with plain accessors; no
 * field is defaulted, so each reads null until it is set.
 */
package com.alvolia.app.modules.explore.model;

public class PatentModel {
    private String patent_id;
    private String title;
    private String title_lang;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_lang() {
        return title_lang;
    }

    public void setTitle_lang(String title_lang) {
        this.title_lang = title_lang;
    }

    public String getPatent_id() {
        return patent_id;
    }

    public void setPatent_id(String patent_id) {
        this.patent_id = patent_id;
    }
}
