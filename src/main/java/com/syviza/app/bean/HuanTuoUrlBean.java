/*
 * Holds a response whose data part carries a single room_url string, alongside code, error, status
 * and a debug part with type and par strings.
 */
package com.syviza.app.bean;

/**
 * @describe:环托教室地址
 */

public class HuanTuoUrlBean {

    /**
     * type : httperror
     */

    public DebugBean debug;
    public DataBean data;
    /**
     * code : 200
     * error : ok
     * status : 0
     */

    public int code;
    public String error;
    public int status;

    public static class DebugBean {
        public String type;
        public String par;
    }

    public static class DataBean {
        public String room_url;
    }
}
