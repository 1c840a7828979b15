/*
 * Plain public fields, with count and the time fields held as Strings and a data block of two
 * ints, plan and report.
 */
package com.syviza.app.bean;

public class RedDotBean {
    public String channel_id;
    public String count;
    public RedDotItem data;
    public String end_time;
    public String error;
    public String memory;
    public String run_time;
    public String start_time;
    public int status;
    public String time;

    public class RedDotItem {
        public int plan;
        public int report;
    }
}
