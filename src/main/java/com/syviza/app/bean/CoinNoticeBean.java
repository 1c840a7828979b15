/*
 * Holds a list of notices with status, code, error and count; each entry keeps its start and end
 * times as long, unlike the string or int times in the other beans here.
 */
package com.syviza.app.bean;

import java.util.List;

public class CoinNoticeBean {
    public int status;
    public int code;
    public String error;
    public DebugBean debug;
    public int count;
    public List<DataBean> data;

    public static class DebugBean {
        public String type;
        public String par;
    }

    public static class DataBean {
        public int notice_id;
        public String notice_content;
        public long notice_start_time;
        public long notice_end_time;
        public int notice_status;
    }
}
