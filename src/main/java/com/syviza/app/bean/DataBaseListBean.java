/*
 * Holds status, code, error, count and a list of ListDataBean entries.
 */
package com.syviza.app.bean;

import java.util.List;

public class DataBaseListBean {
    public int status;
    public int code;
    public String error;
    public int count;
    public List<ListDataBean> data;

}
