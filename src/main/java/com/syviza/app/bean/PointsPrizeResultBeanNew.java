/*
 * Same shape as PointsPrizeResultBean, except that data is a bare list of strings.
 */
package com.syviza.app.bean;

import java.util.List;

/**
 * 获取积分抽取的结果接口
 */

public class PointsPrizeResultBeanNew {

    public int code;
    public int status;
    public String error;
    public List<String> data;

}
