package com.alvolia.app.modules.home.model;

import com.alvolia.app.modules.course.model.CourseToBModel;

import java.util.List;

/**
 * The lessons of a company course package; the list may be empty.
 */
public class RespToBCourseDetailModel {
    private List<CourseToBModel> data;

    public List<CourseToBModel> getData() {
        return data;
    }
}
