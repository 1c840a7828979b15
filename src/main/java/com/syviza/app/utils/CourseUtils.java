/*
 * Turns a class-hour count into display text.
 */
package com.syviza.app.utils;

public class CourseUtils {
    /**
     * Class hours as shown before the "课时" suffix.
     */
    public static String getCourseNumWithSt(int classHour) {
        return String.valueOf(classHour);
    }

    /**
     * Subjects that the class hours make up, 60 hours to a subject.
     */
    public static String returnNumCourse(int classHour) {
        // Integer division drops the remainder, e.g. 150 hours gives "2".
        return String.valueOf(classHour / 60);
    }
}
