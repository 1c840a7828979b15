/*
 * Holds the same outer fields as CoursePackageListBean with a shorter item that has no uid, total
 * or original price, alias, is_third_stage or unit_discount.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No explicit serialVersionUID is declared here or on the item, so the JVM derives one from each
 * class's shape and any field change alters it.
 */
public class CoursePackageListMapBean implements Serializable {

    public String status;
    public String error;
    public String channel_id;
    public String start_time;
    public String end_time;
    public String run_time;
    public String count;
    public String memory;
    public String time;

    public List<CoursePackageItemBean> data;

    public static class CoursePackageItemBean implements Serializable {
        public String id;
        public String hour;
        public String price;
        public String sort;
        public String name;
        public String teacher_price;
        public int teacher_level;
        public int type;
        public String content;
        public String cat_id;
        public String cat_name;
        public String tag_id;
        public String tag_name;
        public String status;
        public String icon;

    }

}
