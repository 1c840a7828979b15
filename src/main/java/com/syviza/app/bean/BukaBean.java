/*
 * Holds a response whose single data item carries only a version String; count is kept as text
 * too.
 */
package com.syviza.app.bean;

public class BukaBean {
    public String channel_id;
    public String end_time;
    public String error;
    public String memory;
    public String run_time;
    public String start_time;
    public int status;
    public String count;
    public BukaItem data;

    public class BukaItem {
        public String ver;
    }
}
