/*
 * Turns a JSON array of schedule entries into a CourseBean whose data list holds one CourseItem
 * per array element, in array order. Parsing is all-or-nothing: any missing key or non-string
 * value stops the loop, and the bean comes back without its list assigned.
 */
package com.syviza.app.utils;

import android.util.Log;

import com.syviza.app.bean.CourseBean;
import com.syviza.app.bean.CourseItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchedulUtil {
    /**
     * Replaced with a new CourseItem at the start of every getSchedul call, and shared by all
     * callers because it is static.
     */
    static CourseItem courseItem;

    public static CourseBean getSchedul(String str) {


        CourseBean bean = new CourseBean();
        courseItem = new CourseItem();
        List<CourseItem> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(str);
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                CourseItem item = new CourseItem();

                // The cast throws ClassCastException if the server sends a number; that exception
                // is caught below and the bean returns without data.
                item.cat_id = (String) jsonObject.get("cat_id");
                item.teacher_name = (String) jsonObject.get("teacher_name");
                item.course_name = (String) jsonObject.get("course_name");
                item.tt_time = (String) jsonObject.get("tt_time");
                item.start_time_id = (String) jsonObject.get("start_time_id");
                item.end_time_id = (String) jsonObject.get("end_time_id");
                item.cat_name = (String) jsonObject.get("cat_name");
                // The teacher_pic field is filled from the 'teacher_url' key, not from a key named
                // teacher_pic.
                item.teacher_pic = (String) jsonObject.get("teacher_url");
                item.oct_status = (String) jsonObject.get("oct_status");
                Log.v("cat_id", "" + jsonObject.get("cat_id"));

                list.add(item);
            }
            // Assigned only after every element has parsed. An empty array yields an empty list,
            // while a failure midway discards the items already read.
            bean.data = list;
        } catch (JSONException | ClassCastException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
