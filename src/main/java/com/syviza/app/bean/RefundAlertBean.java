/*
 * Plain public fields: code, status, error, and a data block holding fee and msg as Strings.
 */
package com.syviza.app.bean;

public class RefundAlertBean {
    public int code;
    public DataBean data;
    public String error;
    public int status;

    public static class DataBean {

        public String fee;
        public String msg;

    }
}
