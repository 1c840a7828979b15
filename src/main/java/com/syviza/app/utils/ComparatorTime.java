/*
 * Sorts Teacher_Time_R entries numerically by TeacherTimeStamp.
 */
package com.syviza.app.utils;

import com.syviza.app.bean.Teacher_Time;

import java.util.Comparator;

/**
 * Orders a teacher's days by their timestamp, earliest first.
 */
public class ComparatorTime implements Comparator<Teacher_Time.Teacher_Time_R> {
    @Override
    public int compare(Teacher_Time.Teacher_Time_R a, Teacher_Time.Teacher_Time_R b) {
        // Long.compare avoids the overflow that subtracting two longs can cause. A non-numeric
        // stamp throws NumberFormatException.
        return Long.compare(Long.parseLong(a.TeacherTimeStamp), Long.parseLong(b.TeacherTimeStamp));
    }
}
