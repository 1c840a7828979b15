/*
 * Sorts small hand-built lists with each of the app's time comparators and checks the result,
 * printed through day stamps and slot ids. The inputs put the later day and the two-digit slot
 * first, so each comparator must both move items and compare slot ids as numbers.
 */
package com.syviza.app.utils;

import static org.junit.Assert.assertEquals;

import com.syviza.app.bean.CourseBookBean;
import com.syviza.app.bean.CourseItem;
import com.syviza.app.bean.Teacher_Time;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The order of a teacher's days, of booked lessons and of the slots to book. */
public class ComparatorsTest {

    /**
     * DAY2 is exactly 86400 seconds after DAY1; order() prints any stamp other than DAY1 as d2.
     */
    private static final String DAY1 = "1700006400";
    private static final String DAY2 = "1700092800";

    private static CourseItem lesson(String day, String startId) {
        CourseItem item = new CourseItem();
        item.tt_time = day;
        item.start_time_id = startId;
        // start_id gets the same value as start_time_id, so the expected order holds whichever of
        // the two a comparator reads.
        item.start_id = startId;
        return item;
    }

    private static String order(List<CourseItem> items) {
        StringBuilder sb = new StringBuilder();
        for (CourseItem item : items) {
            sb.append(item.tt_time.equals(DAY1) ? "d1." : "d2.").append(item.start_time_id).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void teacherDaysGoEarliestFirst() {
        List<Teacher_Time.Teacher_Time_R> days = new ArrayList<>();
        for (String stamp : new String[]{DAY2, DAY1}) {
            // Teacher_Time_R is an inner class, so each day is created through an outer
            // Teacher_Time instance.
            Teacher_Time.Teacher_Time_R day = new Teacher_Time().new Teacher_Time_R();
            day.setTeacherTimeStamp(stamp);
            days.add(day);
        }
        Collections.sort(days, new ComparatorTime());
        assertEquals(DAY1, days.get(0).TeacherTimeStamp);
    }

    @Test
    public void lessonsGoByDayThenSlotNumber() {
        List<CourseItem> lessons = new ArrayList<>(Arrays.asList(
                lesson(DAY2, "3"), lesson(DAY1, "10"), lesson(DAY1, "9")));
        Collections.sort(lessons, new ComparatorCourseBookTime());
        // "9" before "10" shows a numeric comparison; compared as strings, "10" would sort first.
        assertEquals("d1.9 d1.10 d2.3", order(lessons));
        Collections.sort(lessons, new ComparatorCourseBookTimeReverse());
        // The reverse comparator gives the exact mirror of the forward order.
        assertEquals("d2.3 d1.10 d1.9", order(lessons));
    }

    @Test
    public void slotsToBookGoByDayThenStartBeforeTheirDateIsFilledIn() {
        List<CourseBookBean> slots = new ArrayList<>();
        for (String[] s : new String[][]{{DAY2, "1"}, {DAY1, "10"}, {DAY1, "9"}}) {
            CourseBookBean slot = new CourseBookBean();
            slot.timestamp = s[0];
            slot.start_time = s[1];
            slots.add(slot);
        }
        Collections.sort(slots, new ComparatorCBListTime());
        assertEquals("9", slots.get(0).start_time);
        assertEquals("10", slots.get(1).start_time);
        assertEquals(DAY2, slots.get(2).timestamp);
    }
}
