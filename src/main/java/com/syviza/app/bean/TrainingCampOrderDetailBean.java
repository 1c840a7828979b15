/*
 * Holds the detail of a single training-camp order: status, code and error, plus one DataBean.
 */
package com.syviza.app.bean;

public class TrainingCampOrderDetailBean {

    public int status;
    public int code;
    public String error;
    public DataBean data;

    public static class DataBean {

        public int user_id;
        public int user_type;
        public int sp_order_id;
        public String sp_order_no;
        public int sp_cat_id;
        public int sp_id;
        /**
         * The creation time is a long but the update time is an int, and class_hour and
         * order_count are Strings here, unlike the ints in the list bean.
         */
        public long order_create_time;
        public int order_update_time;
        public String order_user;
        public String tips_info;
        public String class_hour;
        public String order_count;
        public String order_unit_price;
        public String order_total_price;
        public String order_actual_price;
        public String sp_price;
    }
}
