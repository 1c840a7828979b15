/*
 * Holds a list response of training-camp orders. Besides status, code, error, count and debug, it
 * carries a list of DataBean records, one per order, holding the buyer, contact, class and price
 * details.
 */
package com.syviza.app.bean;

import java.util.List;

public class TrainingCampOrderBean {

    public int status;
    public int code;
    public String error;
    public int count;
    public DebugBean debug;
    /**
     * The list may be null or empty, and nothing here ties count to the size of data.
     */
    public List<DataBean> data;

    public static class DebugBean {

        public String type;
        public String par;
    }

    public static class DataBean {

        public String order_user;
        public String order_desc;
        public String order_no;
        /**
         * The creation time is an int here, while every price field is a String and must be parsed
         * before any arithmetic.
         */
        public int order_create_time;
        public String sp_order_id;
        public String sp_order_no;
        public int order_status;
        public String order_address;
        public String order_mobile;
        public String class_date;
        public int class_hour;
        public String order_img;
        public String order_name;
        public int order_count;
        public String order_unit_price;
        public String order_actual_price;
        public String order_total_price;
        public String tips_info;
        public int sp_id;
    }
}
