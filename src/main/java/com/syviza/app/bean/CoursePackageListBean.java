/*
 * Holds a list of course packages with status, count and timing at the outer level, all as
 * strings; each item gives hour, price, total and original price as strings alongside int level
 * and type values.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.List;

public class CoursePackageListBean implements Serializable {
    private static final long serialVersionUID = -2763309957887934943L;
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
        private static final long serialVersionUID = 7008643607212712906L;
        public String id;
        public String uid;
        public String hour;
        public String price;
        public String total_price;
        public String original_price;
        public String sort;
        public String name;
        public String alias;
        public String teacher_price;
        public int teacher_level;
        public int type;
        public int is_third_stage;
        public String content;
        public String cat_id;
        public String tag_id;
        public String status;
        /**
         * unit_discount is the only float in the item; every other price value is a string and
         * needs parsing before arithmetic.
         */
        public float unit_discount;

        public String cat_name;
        public String tag_name;
        public String icon;

    }

}
