/*
 * Holds status, code, error, timing strings and one DataBean of four string ids; DataBean is an
 * inner class, so each instance needs an enclosing CommonDataModel.
 */
package com.syviza.app.bean;

public class CommonDataModel {
    public int status;
    public int code;
    public String error;
    public String channel_id;
    public String start_time;
    public String end_time;
    public String run_time;
    public int count;
    public String memory;
    public DataBean data;

    public class DataBean {
        public String subid;
        public String member_order_id;
        public String telX;
        public String pay_id;
    }
}
