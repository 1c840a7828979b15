/*
 * Holds a balance response whose data carries a user balance and a given balance, both kept as
 * Strings.
 */
package com.syviza.app.bean;

public class BlanceDouBean {
    public String channel_id;
    public String end_time;
    public String error;
    public String memory;
    public String run_time;
    public String start_time;
    public int status;
    public DataBean data;

    public class DataBean {
        public String user_balance;
        public String give_balance;
    }
}
