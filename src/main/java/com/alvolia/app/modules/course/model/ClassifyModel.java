package com.alvolia.app.modules.course.model;

/**
 * A course category in the category list. code is sent as the category filter; null means all
 * courses. current marks the selected row.
 */
public class ClassifyModel {
    private String name;
    private String code;
    private boolean current;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }
}
