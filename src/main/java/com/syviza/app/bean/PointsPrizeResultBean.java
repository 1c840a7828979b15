/*
 * Plain public fields: code, status, error, and a list of entries pairing prize with user_account.
 */
package com.syviza.app.bean;

import java.util.List;

/**
 * 获取积分抽取的结果接口
 */

public class PointsPrizeResultBean {

    public int code;
    public int status;
    public String error;
    public List<DataBean> data;

    public static class DataBean {

        public String prize;
        public String user_account;
    }
}
