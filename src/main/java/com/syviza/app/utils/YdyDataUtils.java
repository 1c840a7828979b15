/*
 * Turns a flat list of course items into a display list grouped by day, where each distinct date
 * string becomes a header row followed by that day's courses. getDataMap groups and sorts the
 * items, and dealData walks its keys in order to emit the header and course rows.
 */
package com.syviza.app.utils;

import com.syviza.app.bean.CourseItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

public class YdyDataUtils {
    public static List<CourseItem> dealData(List<CourseItem> dataList) {
        List<CourseItem> list = new ArrayList<>();
        // Keys come back in TreeMap order, which is ascending string order of the formatted dates,
        // so the groups appear in that order.
        TreeMap<String, ArrayList<CourseItem>> dataMap = getDataMap(dataList);
        ArrayList<String> keyList = new ArrayList<>();
        for (String key : dataMap.keySet()) {
            keyList.add(key);
        }
        for (String date : keyList) {
            // type 0: date header row
            CourseItem parentItem = new CourseItem();
            parentItem.type = 0;
            parentItem.title = date + " " + TimeTools.dateToWeek(date);
            list.add(parentItem);
            List<CourseItem> itemList = dataMap.get(date);
            for (CourseItem item : itemList) {
                // type 1: course row under the header
                item.type = 1;
                // The caller's own objects are added, so setting type above also changes the items
                // in the input list.
                list.add(item);
            }
        }
        return list;
    }

    public static TreeMap<String, ArrayList<CourseItem>> getDataMap(List<CourseItem> allList) {
        TreeMap<String, ArrayList<CourseItem>> map = new TreeMap<>();
        for (CourseItem item : allList) {
            // tt_time is read as seconds and scaled to milliseconds before formatting. A null or
            // non-numeric value makes Long.parseLong throw, which aborts the whole grouping.
            long time = Long.parseLong(item.tt_time) * 1000;
            String date = TimeTools.longToStringNYR(time);
            if (!map.containsKey(date)) {
                ArrayList<CourseItem> list = new ArrayList<>();
                list.add(item);
                map.put(date, list);
            } else {
                map.get(date).add(item);
            }
        }
        for (String date : map.keySet()) {
            ArrayList<CourseItem> lists = map.get(date);
            Collections.sort(lists, new Comparator<CourseItem>() {
                @Override
                public int compare(CourseItem o1, CourseItem o2) {
                    // Orders each day's courses by ascending tt_time.
                    return Long.parseLong(o1.tt_time) >= Long.parseLong(o2.tt_time) ? 1 : -1;
                }
            });
        }
        return map;
    }
}
