package com.alvolia.app.modules.course.model;

/**
 * An attachment of an IPIQ course. Only suffix "pdf" opens, in the PDF reader.
 */
public class AttachModel {
    private String title;
    private String url;
    private String suffix;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getSuffix() {
        return suffix;
    }
}
