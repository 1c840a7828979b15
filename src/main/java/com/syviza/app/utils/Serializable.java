package com.syviza.app.utils;

/**
 * Serializable定义了两个接口。用于数据转化、解析和打包
 */
public interface Serializable {
    /**
     * 开始转换数据到Binary数据包
     */
    public byte[] serialize();


    /**
     * 开始解析一个binary数据包
     */
    public void unserialize(byte[] binary);
}
