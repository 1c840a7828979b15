/*
 * Holds a sign-in result: status, code, error, debug strings, and data with an int signed plus
 * score and days kept as strings.
 */
package com.syviza.app.bean;

public class CoinSignBean {
    public int status;
    public int code;
    public String error;
    public DebugBean debug;
    public DataBean data;

    public static class DebugBean {
        public String type;
        public String par;
    }

    public static class DataBean {
        public int signed;
        public String score;
        public String days;
    }
}
