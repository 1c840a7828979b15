/*
 * Response holder for claiming a member coupon: the top-level status and error, with the message
 * text nested in data.info.
 */
package com.syviza.app.bean;

/**
 * 领取会员券的结果，data.info 为提示文字。
 */
public class MemberGetCouponBean {

    private int status;
    private String error;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String info;

        public String getInfo() {
            return info;
        }
    }
}
