/*
 * Plain public fields for a response listing items described by sp_ fields. Both classes implement
 * Serializable without a serialVersionUID, so Java derives one from each class's shape.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取可以充值的金额类型的目录接口
 */

public class RechargeAccountTypeBean implements Serializable {

    public int code;
    public String error;
    public int status;
    public int count;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public int sp_cat_id;
        public String sp_color;
        public int sp_comments;
        public int sp_create_time;
        public String sp_id;
        public String sp_img_url;
        public int sp_kucun;
        public String sp_name;
        public String sp_off_price;
        public String sp_price;
        public int sp_sales;
        public int sp_status;
        public String sp_subname;
        public String sp_type;
        public int sp_update_time;
        public String sp_version;


        /**
         * Nothing here sets isSelect, so each new DataBean starts with it false.
         */
        public boolean isSelect;

    }
}
