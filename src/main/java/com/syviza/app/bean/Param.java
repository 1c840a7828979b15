/*
 * Immutable key-value pair. Both fields are set once in the constructor and only read afterwards.
 */
package com.syviza.app.bean;

/**
 * 接口请求参数：键值对，签名 encode 由这些参数计算。
 */
public class Param {

    private String key;
    private String value;

    public Param(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
