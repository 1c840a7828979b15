/*
 * Holds a response whose single data item carries a code, status, time, file URL and two recommend
 * fields, all as Strings. CodeItem is non-static, so it needs an enclosing CodeBean.
 */
package com.syviza.app.bean;

public class CodeBean {
    public int count;
    public String channel_id;
    public String end_time;
    public String error;
    public String memory;
    public String run_time;
    public String start_time;
    public int status;
    public CodeItem data;
    public class CodeItem{
        public String admin_id;
        public String cu_code;
        public String cu_id;
        public String cu_status;
        public String cu_time;
        public String file_url;
        public String new_recommend;
        public String recommend;
    }
}
