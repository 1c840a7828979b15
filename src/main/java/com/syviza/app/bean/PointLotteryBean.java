/*
 * Plain public fields: code, status, error, and a data block with one prize and its id.
 */
package com.syviza.app.bean;

/**
 * 签名获取积分抽取的奖励接口
 */

public class PointLotteryBean {

    public int code;
    public DataBean data;
    public int status;
    public String error;

    public static class DataBean {

        public int id;
        public String prize;
    }
}
