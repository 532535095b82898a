/*
 * Declares an empty presenter with no fields, methods or view type.
 */
package com.alvolia.app.modules.course.presenter;

public class ClassifyCoursePresenter {
}
