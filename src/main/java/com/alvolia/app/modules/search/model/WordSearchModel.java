package com.alvolia.app.modules.search.model;

/**
 * A course title offered as a search suggestion.
 */
public class WordSearchModel {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
