/*
 * A response holding a status, an error text and the gift names as plain strings, the same shape
 * GiftItemAdapter takes.
 */
package com.syviza.app.huantuo.entity;

import java.util.List;

/**
 * 订单赠送的礼包名称列表
 */
public class GiftBean {

    private int status;
    private String error;
    private List<String> data;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public List<String> getData() {
        return data;
    }
}
