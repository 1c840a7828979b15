/*
 * Holds an update response: a String status, plus an UpdateInfo with a description, version, URL
 * and type, all Strings.
 */
package com.syviza.app.bean;

public class UpdateInfoBean {

    public String status;
    public String error;
    public UpdateInfo data;
    public String run_time;
    public String start_time;
    public String end_time;
    public String memory;
    public String channel_id;

    public class UpdateInfo {
        public String client_desc;
        public String client_ver;
        public String client_url;
        public String client_type;
    }
}
