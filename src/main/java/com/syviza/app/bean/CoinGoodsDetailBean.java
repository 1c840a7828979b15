/*
 * Holds status, code and error alongside one goods entry in data; the entry is static nested, so
 * new DataBean() needs no outer instance, and its prices and coin amounts are ints while start and
 * end times stay strings.
 */
package com.syviza.app.bean;

public class CoinGoodsDetailBean {
    public int status;
    public int code;
    public String error;
    public DataBean data;

    public static class DataBean {
        public int goods_id;
        public String goods_name;
        public String desc_content;
        public int goods_type;
        public String img_url;
        public int goods_amount;
        public int tt_type;
        public int goods_coin;
        public int service_id;
        public int goods_max;
        public int goods_status;
        public int goods_sales;
        public int goods_price;
        public int goods_discount_price;
        public String goods_start_time;
        public String goods_end_time;
        public int hour;
    }
}
