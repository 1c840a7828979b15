/*
 * Plain public fields whose data block mixes String prices and ids with int fields such as
 * diff_num, is7 and score; order_id and pay_id are Strings here.
 */
package com.syviza.app.bean;

/**
 * 签到赠送课程接口
 */

public class SignInBean {

    public int code;
    public DataBean data;
    public int status;
    public String error;

    public static class DataBean {

        public String diff_fee;
        public int diff_num;
        public String diff_price;
        public int is7;
        public String new_recommend;
        public String order_id;
        public String pay_id;
        public String recommend;
        public int score;
        public String upgrade_price;
    }
}
