/*
 * Holds a list of coupons with status, error, count, index and timing strings; each CouponItem
 * carries the coupon's times, order link and template values, mostly as strings.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CouponBean implements Serializable {
    /**
     * Fixed serialVersionUID; changing it, or the one on CouponItem, makes earlier serialized
     * forms unreadable. CouponItem is an inner class, so serializing one also writes its enclosing
     * CouponBean.
     */
    private static final long serialVersionUID = 461386091040666557L;

    public int status;
    public String error;
    public int count;
    public String channel_id;
    public String memory;
    public String start_time;
    public String end_time;
    public String run_time;
    public int index;

    public ArrayList<CouponItem> data;

    public class CouponItem implements Serializable {
        private static final long serialVersionUID = 4697961291440253421L;

        public String coupon_begintime;
        public String coupon_endtime;
        public String coupon_from;
        public String coupon_id;
        public String coupon_no;
        public String coupon_status;
        public String can_use;

        public String order_id;
        public String order_type;
        public String package_id;
        public int active_num;
        public int give;

        public String template_desc;
        public String template_hour;
        public String template_name;
        public String template_type;
        public String template_value;
        public int template_minhour;

        public String type_name;
    }
}
