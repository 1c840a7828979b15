/*
 * Serializable response with a data block of ids, a name and two prices.
 */
package com.syviza.app.bean;

import java.io.Serializable;

/**
 * 获取vip等级充值价格的接口
 */

public class RechargeVipPriceBean implements Serializable{

    public int code;
    public DataBean data;
    public String error;
    public int status;

    public static class DataBean implements Serializable {

        public int cat_id;
        public int is_vip;
        public String name;
        /**
         * Both price and vip_price are boxed Double, so they can be null, and unboxing a null
         * throws NullPointerException.
         */
        public Double price;
        public int uid;
        public Double vip_price;

    }
}
