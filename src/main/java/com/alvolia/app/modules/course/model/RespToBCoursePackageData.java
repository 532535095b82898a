package com.alvolia.app.modules.course.model;

import java.util.List;

/**
 * The company course packages open to the user.
 */
public class RespToBCoursePackageData {
    private List<CoursePackageToB> data;

    public List<CoursePackageToB> getData() {
        return data;
    }
}
