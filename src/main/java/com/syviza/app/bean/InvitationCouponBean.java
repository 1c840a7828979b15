/*
 * Holds a list of invitation coupons, with paging and timing values kept beside the items. Both
 * the outer class and its items are Serializable with fixed serialVersionUIDs, so an instance can
 * be passed whole. memory, run_time, start_time and end_time are strings and need parsing before
 * any arithmetic.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @describe:推荐码
 */

public class InvitationCouponBean implements Serializable {

    private static final long serialVersionUID = -8149800999849608108L;
    /**
     * channel_id : zsht_110206_5
     * data : [{"coupon_no":"TT090AUKFE","coupon_value":"99.00","coupon_status":"0","recommend_time":"2017-08-15","user_account":"赵B"},{"coupon_no":"TTAA5M2P7V","coupon_value":"99.00","coupon_status":"0","recommend_time":"2017-08-15","user_account":"赵A"},{"coupon_no":"TTAA5M2P7V","coupon_value":"99.00","coupon_status":"0","recommend_time":"2017-08-15","user_account":"赵C"},{"coupon_no":"TT11F50S0A","coupon_value":"99.00","coupon_status":"1","recommend_time":"2017-08-14","user_account":"钱B"},{"coupon_no":"TT11F50S0A","coupon_value":"99.00","coupon_status":"1","recommend_time":"2017-08-14","user_account":"钱A"}]
     * memory : 2312
     * run_time : 0.005395042
     * start_time : 1504154563004
     * index : 10
     * total : 5
     * end_time : 1504154563009
     * count : 1
     * error : ok
     * status : 0
     */

    public String channel_id;
    public String memory;
    public String run_time;
    public String start_time;
    public int index;
    /**
     * In the sample, total is 5 and matches the five items, while count is 1 and index is 10, so
     * only total tracks the number of items there.
     */
    public int total;
    public String end_time;
    public int count;
    public String error;
    public int status;
    public ArrayList<InvitationCouponItem> data;

    /**
     * InvitationCouponItem is a non-static inner class, so serializing an item also serializes its
     * enclosing InvitationCouponBean through the hidden outer reference.
     */
    public class InvitationCouponItem implements Serializable {

        private static final long serialVersionUID = -1773110825962952077L;
        /**
         * coupon_no : TT090AUKFE   券号
         * coupon_value : 99.00		券的价值
         * coupon_status : 0		0=未使用 1=已使用
         * recommend_time : 2017-08-15  推荐时间
         * user_account : 赵B      来源的推荐人帐号
         */

        public String coupon_no;
        public String coupon_value;
        /**
         * coupon_status is a String, so compare its values with equals rather than ==.
         */
        public String coupon_status;
        public String recommend_time;
        public String user_account;
    }

}
