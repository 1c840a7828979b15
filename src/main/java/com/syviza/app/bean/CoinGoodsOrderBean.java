/*
 * Holds a list of coin orders with their item lines: the outer object carries status, code, error,
 * count and debug type and par strings, each DataBean is one order and each ItemsBean one line
 * within it. All three nested classes are static, so each can be built on its own.
 */
package com.syviza.app.bean;

import java.util.List;

public class CoinGoodsOrderBean {
    public int status;
    public int code;
    public String error;
    public DebugBean debug;
    public int count;
    public List<DataBean> data;

    public static class DebugBean {
        public String type;
        public String par;
    }

    public static class DataBean {
        public String order_user;
        public String order_mobile;
        public String order_address;
        public String order_message;
        public String third_express_id;
        public int order_total_coin;
        /**
         * Money values here (order_total_price, order_goods_price, order_postage) are strings
         * while coin totals are ints; CoinOrderDetailBean holds the same names as double or int,
         * so values moved between the two need parsing.
         */
        public String order_total_price;
        public String order_goods_price;
        public String order_postage;
        public int order_id;
        public String order_no;
        public int order_status;
        public String order_add_time;
        public int goods_num;
        public String order_last_time;
        public List<ItemsBean> items;

        public static class ItemsBean {
            public int item_id;
            public int order_id;
            public int goods_id;
            public String goods_name;
            public int goods_type;
            public int goods_num;
            public int goods_coin;
            public String goods_price;
            public String goods_discount_price;
            public int item_total_coin;
            public int item_total_price;
            public String item_add_time;
            public String item_last_time;
            public int item_status;
        }
    }
}
