package com.syviza.app.utils;

import com.syviza.app.bean.CourseBookBean;

import java.util.Comparator;

/**
 * Orders booked slots by year, month, day and then start time id, earliest first.
 */
public class ComparatorCBListTime implements Comparator<CourseBookBean> {
    @Override
    public int compare(CourseBookBean a, CourseBookBean b) {
        int c = Integer.compare(Integer.parseInt(a.getYear()), Integer.parseInt(b.getYear()));
        if (c == 0) {
            c = Integer.compare(Integer.parseInt(a.getMonth()), Integer.parseInt(b.getMonth()));
        }
        if (c == 0) {
            c = Integer.compare(Integer.parseInt(a.getDay()), Integer.parseInt(b.getDay()));
        }
        if (c == 0) {
            c = Integer.compare(Integer.parseInt(a.getStart_time()), Integer.parseInt(b.getStart_time()));
        }
        return c;
    }
}
