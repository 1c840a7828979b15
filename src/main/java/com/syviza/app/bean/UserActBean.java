/*
 * Holds a response whose data carries one is_act int, alongside status, code, error and debug
 * fields.
 */
package com.syviza.app.bean;

public class UserActBean {

    public DataBean data;
    public int status;
    public int code;
    public String error;
    public DebugBean debug;

    public static class DataBean {

        public int is_act;
    }

    public static class DebugBean {

        public String type;
        public String par;
    }
}
