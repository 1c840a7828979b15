/*
 * Holds one response of per-user counts for coupons, courses, comments, plans, reports, referrals
 * and package orders.
 */
package com.syviza.app.bean;

public class UserClassifyNumBean {

    public DataBean data;
    public int status;
    public int code;
    public String error;

    public static class DataBean {

        public long coupon_time;
        public int coupon_num;
        public int coupon_unactive_num;
        /**
         * These two course counts are Strings, while the other counts are ints, so they need
         * parsing before comparison or sums.
         */
        public String course_finished_num;
        public String course_remained_num;
        public int uncomment_num;
        public int total_num;
        public int teach_plan_num;
        public int teach_report_num;
        public int recommend_user_num;
        public int package_order_num;
    }
}
