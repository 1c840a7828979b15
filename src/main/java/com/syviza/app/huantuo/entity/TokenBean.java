/*
 * The response that carries a room access token as a String inside a nested DataBean, next to a
 * status and an error text. Getters return null for fields never filled.
 */
package com.syviza.app.huantuo.entity;

/**
 * 直播、回放房间的access_token
 */
public class TokenBean {

    private int status;
    private String error;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String access_token;

        public String getAccess_token() {
            return access_token;
        }
    }
}
