/*
 * Swaps the arguments into ComparatorCourseBookTime, so both orders agree on ties and on parsing.
 */
package com.syviza.app.utils;

import com.syviza.app.bean.CourseItem;

import java.util.Comparator;

/**
 * The reverse of ComparatorCourseBookTime: the latest lesson first.
 */
public class ComparatorCourseBookTimeReverse implements Comparator<CourseItem> {
    /**
     * The forward comparator holds no state, so one instance serves every call.
     */
    private final ComparatorCourseBookTime forward = new ComparatorCourseBookTime();

    @Override
    public int compare(CourseItem a, CourseItem b) {
        return forward.compare(b, a);
    }
}
