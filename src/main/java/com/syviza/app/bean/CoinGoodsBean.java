/*
 * Holds a goods list response whose entries give name, prices, amount, sales limits, time window,
 * coin value and status.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 三好币商品列表
 */
public class CoinGoodsBean {

    public String error;
    public List<DataBean> data;
    public int count;
    public int code;
    public int status;

    /**
     * This class is static and Serializable on its own, so one entry can be stored or passed
     * without the outer bean. goods_price and goods_coin are Strings, while goods_discount_price
     * is an int.
     */
    public static class DataBean implements Serializable{

        private static final long serialVersionUID = 5373126557460501681L;
        public String goods_name;
        public String goods_id;
        public int service_id;
        public int goods_discount_price;
        public int goods_type;
        public int goods_amount;
        public int goods_end_time;
        public String img_url;
        public int hour;
        public String goods_price;
        public int goods_max;
        public int goods_sales;
        public int goods_start_time;
        public String goods_coin;
        public int tt_type;
        public int goods_status;
    }
}
