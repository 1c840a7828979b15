/*
 * Formats and parses dates with a new SimpleDateFormat on every call, so no instance of that
 * non-thread-safe class is shared. The default time zone and the China locale are used. dateToWeek
 * reads back the pattern that longToStringNYR writes.
 */
package com.syviza.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeTools {
    private static final String NYR = "yyyy年MM月dd日";

    /**
     * 月日时分, e.g. "03月08日 14:30", from milliseconds.
     */
    public static String geTimeYRXF(long millis) {
        return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 年月日, e.g. "2024年03月08日", from milliseconds; the text sorts in date order.
     */
    public static String longToStringNYR(long millis) {
        return new SimpleDateFormat(NYR, Locale.CHINA).format(new Date(millis));
    }

    /**
     * The weekday of a date written as longToStringNYR writes it, e.g. "星期五"; "" when it does
     * not parse.
     */
    public static String dateToWeek(String date) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        try {
            // parse reads a valid date from the start and ignores any text after it, so a date
            // followed by a time still parses.
            calendar.setTime(new SimpleDateFormat(NYR, Locale.CHINA).parse(date));
        } catch (ParseException e) {
            return "";
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes weekDays,
        // e.g. Friday's 6 gives "星期五".
        return weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
