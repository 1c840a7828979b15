/*
 * Only status and error are carried, so the answer is read from status.
 */
package com.syviza.app.bean;

/**
 * 是否有体验课
 */
public class IsHaveTiYanKeBean {

    private int status;
    private String error;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }
}
