/*
 * Compares two booking slots numerically, one field after the other.
 */
package com.syviza.app.utils;

import com.syviza.app.bean.CourseBookBean;

import java.util.Comparator;

/**
 * Orders slots to book by day (timestamp) and then start time id, earliest first. Only these
 * two are read: CombinedTime sorts before addTimeInfo fills in the year, month and day.
 */
public class ComparatorCBListTime implements Comparator<CourseBookBean> {
    @Override
    public int compare(CourseBookBean a, CourseBookBean b) {
        // Both fields are parsed as numbers, so "9" sorts before "10". A null or non-numeric value
        // throws NumberFormatException during the sort.
        int c = Long.compare(Long.parseLong(a.timestamp), Long.parseLong(b.timestamp));
        if (c == 0) {
            // start_time is read only on a tie, e.g. two slots on one day with ids "3" and "1" put
            // "1" first.
            c = Integer.compare(Integer.parseInt(a.start_time), Integer.parseInt(b.start_time));
        }
        return c;
    }
}
