/*
 * Makes the label lists for the date wheels: years from minYear to 2100 with a year suffix, months
 * 1 to 12, and the days of a given month counted by Calendar. The class only has static methods
 * and cannot be created.
 */
package com.syviza.app.widget.timepicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期滚轮的内容：年、月、日的文字列表。年份从 minYear 开始。
 */
public class WheelStyle {

    public static final int STYLE_YEAR = 3;
    public static final int STYLE_MONTH = 4;

    private static final int MAX_YEAR = 2100;

    /**
     * Public, static and not final; createItemList reads it on each call, so a new value only
     * affects lists built after the change.
     */
    public static int minYear = 1970;

    private WheelStyle() {
    }

    /**
     * With the default minYear this gives 131 years, 1970 to 2100. A minYear above 2100, or any
     * style other than the two constants, gives an empty list.
     */
    static List<String> createItemList(int style) {
        List<String> items = new ArrayList<>();
        if (style == STYLE_YEAR) {
            for (int year = minYear; year <= MAX_YEAR; year++) {
                items.add(year + "年");
            }
        } else if (style == STYLE_MONTH) {
            for (int month = 1; month <= 12; month++) {
                items.add(month + "月");
            }
        }
        return items;
    }

    /** month 从 1 开始 */
    public static List<String> createDayString(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time fields, so only the year and month set next decide the
        // month length.
        calendar.clear();
        // Calendar counts months from 0, so the month passed in, which starts at 1, is moved down
        // by one. Example: year 2000 and month 2 give February with 29 days.
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> items = new ArrayList<>();
        for (int day = 1; day <= days; day++) {
            items.add(day + "日");
        }
        return items;
    }
}
