/*
 * Compares CourseItem slots on tt_time and falls back to start_id when the days are equal.
 */
package com.syviza.app.utils;

import com.syviza.app.bean.CourseItem;

import java.util.Comparator;

/**
 * Orders the slots ConfirmCoursebookActivity checks by day (tt_time) and then start id, earliest first.
 */
public class ComparatorCourseBookTime implements Comparator<CourseItem> {
    @Override
    public int compare(CourseItem a, CourseItem b) {
        // Parsing is numeric, so a tt_time of "900" comes before "1000". A blank or null field
        // throws NumberFormatException.
        int c = Long.compare(Long.parseLong(a.tt_time), Long.parseLong(b.tt_time));
        if (c == 0) {
            c = Integer.compare(Integer.parseInt(a.start_id), Integer.parseInt(b.start_id));
        }
        return c;
    }
}
