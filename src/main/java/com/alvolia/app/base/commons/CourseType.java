/*
 * Integer codes 0 to 3 for the kinds of course, kept as plain int constants.
 */
package com.alvolia.app.base.commons;

public class CourseType {

    public static final int TYPE_BOUTIQUE = 0;
    public static final int TYPE_COLUMN = 1;
    public static final int TYPE_IPIQ = 2;
    public static final int TYPE_ALVOLIA = 3;
}
