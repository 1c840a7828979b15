/*
 * Wraps the header fields around one OrderBean.OrderItem in data; since OrderItem is an inner
 * class, creating one needs an OrderBean instance.
 */
package com.syviza.app.bean;

/**
 *  计算金额 的Bean
 */
public class OrderNewBean {

    public String error;
    public int status;

    public String channel_id;
    public String end_time;
    public String memory;
    public String run_time;
    public OrderBean.OrderItem data;
    public String start_time;

}
