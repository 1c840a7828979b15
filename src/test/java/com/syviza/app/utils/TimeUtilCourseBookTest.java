/*
 * Feeds one day's slots through changeFromCourse2book, CombinedTime, addTimeInfo and parseOct2PHP,
 * in that order, and compares the whole serialized string.
 */
package com.syviza.app.utils;

import static org.junit.Assert.assertEquals;

import com.syviza.app.bean.CourseBean;
import com.syviza.app.bean.CourseBookBean;
import com.syviza.app.bean.CourseItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.TimeZone;

/** How ConfirmCoursebookActivity turns the confirmed slots into the oct_add "tts" value. */
public class TimeUtilCourseBookTest {

    /** 2023-11-15 00:00 in Beijing (UTC+8). */
    private static final String DAY = "1699977600";

    private static CourseItem slot(int status, String start, String end) {
        CourseItem item = new CourseItem();
        item.status = status;
        item.tt_time = DAY;
        item.start_id = start;
        item.end_id = end;
        return item;
    }

    @Test
    public void touchingSlotsOfADayAreMergedAndSerializedByYearMonthDay() {
        // The default zone is switched so that DAY falls on November 15, and it is restored in
        // finally so later tests keep their own zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            CourseBean course = new CourseBean();
            course.data = new ArrayList<>();
            course.data.add(slot(1, "5", "6"));
            // Status 0 keeps 7-8 out of the result; 5-6 and 3-4, given out of order, merge into
            // 3-6 because 4 meets 5, and 9-10 stays apart.
            course.data.add(slot(0, "7", "8"));
            course.data.add(slot(1, "3", "4"));
            course.data.add(slot(1, "9", "10"));

            ArrayList<CourseBookBean> booked = TimeUtil.CombinedTime(TimeUtil.changeFromCourse2book(course));
            String tts = TimeUtil.parseOct2PHP(TimeUtil.addTimeInfo(booked));

            // Year, month and day each sit in their own index-0 array; s:13 is the length of
            // "start_time_id" and s:2 that of "10".
            assertEquals("a:1:{i:0;a:1:{i:2023;a:1:{i:0;a:1:{i:11;a:1:{i:0;a:1:{i:15;a:2:{"
                    + "i:0;a:2:{s:13:\"start_time_id\";s:1:\"3\";s:11:\"end_time_id\";s:1:\"6\";}"
                    + "i:1;a:2:{s:13:\"start_time_id\";s:1:\"9\";s:11:\"end_time_id\";s:2:\"10\";}"
                    + "}}}}}}}", tts);
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
