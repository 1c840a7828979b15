/*
 * Response holder for the member level. The top-level status belongs to the response itself.
 */
package com.syviza.app.bean;

/**
 * 会员等级：data.status 为等级，coupon_status 为会员券领取状态，info 为说明文字。
 */
public class MemberLevelBean {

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

        /**
         * This is not the response status: it is the level held inside data.
         */
        private int status;
        private int coupon_status;
        private String info;

        public int getStatus() {
            return status;
        }

        public int getCoupon_status() {
            return coupon_status;
        }

        public String getInfo() {
            return info;
        }
    }
}
