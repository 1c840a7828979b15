/*
 * Holds one coin order with its item lines in data, plus status, code, error and debug strings;
 * the nested classes are static so each can be built alone.
 */
package com.syviza.app.bean;

import java.util.List;

public class CoinOrderDetailBean {
    public int status;
    public int code;
    public String error;
    public DebugBean debug;
    public DataBean data;

    public static class DebugBean {
        public String type;
        public String par;
    }

    public static class DataBean {
        public String order_user;
        public String order_mobile;
        public String order_address;
        public String order_message;
        public int order_total_coin;
        /**
         * Total price and postage are double, while goods price, add time and last time are int;
         * CoinGoodsOrderBean carries the same names as strings, so a value copied across needs
         * conversion.
         */
        public double order_total_price;
        public int order_goods_price;
        public double order_postage;
        public int order_id;
        public String order_no;
        public int order_status;
        public int order_add_time;
        public int goods_num;
        public int order_last_time;
        public List<ItemsBean> items;

        /**
         * Same field names as CoinGoodsOrderBean.DataBean.ItemsBean, but every price and time here
         * is an int rather than a string.
         */
        public static class ItemsBean {
            public int item_id;
            public int order_id;
            public int goods_id;
            public String goods_name;
            public int goods_type;
            public int goods_num;
            public int goods_coin;
            public int goods_price;
            public int goods_discount_price;
            public int item_total_coin;
            public int item_total_price;
            public int item_add_time;
            public int item_last_time;
            public int item_status;
        }
    }
}
