/*
 * Holds status, code, error and a list of name and rule string pairs.
 */
package com.syviza.app.bean;

import java.util.List;

public class CouponRulesBean {

    public int status;
    public int code;
    public String error;
    public List<DataBean> data;

    public static class DataBean {
        public String name;
        public String rule;
    }
}
