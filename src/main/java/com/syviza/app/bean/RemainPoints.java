/*
 * Plain public fields with a data block carrying one int, jf_total.
 */
package com.syviza.app.bean;

/**
 * 免单抢券获取剩余积分接口
 */

public class RemainPoints {

    public int code;
    public DataBean data;
    public int status;
    public String error;

    public static class DataBean {

        public int jf_total;
    }
}
