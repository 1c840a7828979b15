/*
 * Converts between seconds, millisecond timestamps and formatted strings. Each method builds a new
 * SimpleDateFormat, so no formatter is shared between calls or threads. Duration helpers take
 * seconds, and timestamp helpers take milliseconds, except displayTime(String), which scales
 * seconds to milliseconds first.
 */
package com.syviza.app.huantuo.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static String displayDuration(long durationInSecond) {
        if (durationInSecond < 0) {
            return "";
        }
        // Only minutes and seconds are printed, so 3725 seconds shows as 02:05 and the hour is
        // dropped.
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        return formatter.format(new Date(durationInSecond * 1000));
    }

    /**
     * 将字符串转为时间戳
     */
    public static long stringToLongtime(String user_time, String format_) {
        SimpleDateFormat sdf = new SimpleDateFormat(format_);
        Date d;
        d = new Date();
        // When parsing fails, d keeps its new Date(), so the result is the current time rather
        // than an error value.
        try {
            d = sdf.parse(user_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long l = d.getTime();
        return l;
    }
    /**
     * 格式化时间
     */
    public static String ms2Date(long _ms, String _formatPattern) {
        Date date = new Date(_ms);

        SimpleDateFormat format = new SimpleDateFormat(_formatPattern, Locale.getDefault());

        String str = format.format(date);

        return str;
    }

    /**
     * Any exception, including a parse failure or a null input, yields 0 instead of the current
     * time.
     */
    public static long Date2ms(String _data, String _formatPattern) {
        SimpleDateFormat format = new SimpleDateFormat(_formatPattern);
        try {
            long millionSeconds = format.parse(_data).getTime();//毫秒
            return millionSeconds;
        } catch (Exception e) {
            return 0L;
        }
    }

    public static String displayDuration(String durationInSecond) {

        // A non-numeric string throws NumberFormatException here before the negative check.
        long durationLong = Long.parseLong(durationInSecond);
        if (durationLong < 0) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        return formatter.format(new Date(durationLong * 1000));
    }

    public static String displayHHMMSS(int durationInSecond) {
        // For example, 3725 seconds gives hour 1, min 2 and sec 5, formatted as 01:02:05. Hours
        // are not capped, so 100 hours prints as 100.
        int hour = durationInSecond / 3600;
        int min = durationInSecond % 3600 / 60;
        int sec = durationInSecond % 3600 % 60;
        String durationStr = String.format((hour < 10 ? "0%d" : "%d") + ":"
                        + (min < 10 ? "0%d" : "%d") + ":"
                        + (sec < 10 ? "0%d" : "%d"),
                hour, min, sec);
        return durationStr;
    }

    public static String displayHHMMSS(String durationInSeconds) {
        // Null or empty input returns null rather than a formatted string.
        if (TextUtils.isEmpty(durationInSeconds)) {
            return null;
        }
        // The fraction is cut off, not rounded, so "90.7" becomes "90" and then 00:01:30.
        if (durationInSeconds.contains(".")) {
            durationInSeconds = durationInSeconds.substring(0, durationInSeconds.indexOf("."));
        }
        return displayHHMMSS(Integer.valueOf(durationInSeconds));
    }

    public static String displayTime(long timestamp) {
        if (timestamp < 0) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        // The timestamp is read as milliseconds since the epoch and printed in the default time
        // zone.
        String time = formatter.format(Long.valueOf(timestamp));
        return time.substring(0, time.length());
    }

    public static String displayTime(String times) {
        // The string holds seconds, which are multiplied by 1000 to get the milliseconds the long
        // overload expects.
        return displayTime(Long.parseLong(times) * 1000);
    }

    /**
     * 从时间差中获得时间
     * @return HH:mm:ss
     */
    public static String getTimeFromLong(long diff) {
        // diff is in milliseconds. For example, 3,725,000 gives 1 hour, 2 minutes and 5 seconds,
        // which becomes 01:02:05.
        long hours = diff / (1000 * 60 * 60);
        long minutes = (diff % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (diff % (1000 * 60)) / 1000;
        String HH = (hours < 10)?("0"+hours):(hours+"");
        String mm = (minutes < 10)?("0"+minutes):(""+minutes);
        String ss = (seconds < 10)?("0"+seconds):(""+seconds);
        String timeString =  HH + ":" + mm + ":" + ss ;
        return timeString;
    }
}
