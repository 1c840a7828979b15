/*
 * Plain public fields for a response whose data is a list of ReturnCouponItem records, plus a
 * count and a debug block.
 */
package com.syviza.app.bean;

import java.util.List;

//退费, 决策数据 model
public class ReturnCoupon{

    public int code;
    public String error;
    public int status;
    public int count;
    public DebugBean debug;
    public List<ReturnCouponItem> data;

    public static class DebugBean {

        public String type;
        public String par;

    }

    public static class ReturnCouponItem {

        /**
         * Number-like values are split across types: active_num, coupon_status, package_id and
         * template_type are Strings, while order_num, template_minhour and consumed_hour are ints,
         * so check the declared type before parsing or comparing.
         */
        public String active_num;
        public int consumed_hour;
        public int coupon_id;
        public String coupon_status;
        public int give;
        public String month;
        public int order_id;
        public int order_num;
        public String package_id;
        public String recommend_time;
        public int recommend_type;
        public String template_desc;
        public int template_minhour;
        public String template_name;
        public String template_type;
        public int type;
        public String user_account;
        public String user_account_full;
        public int user_id;
        public int user_recommend;
    }
}
