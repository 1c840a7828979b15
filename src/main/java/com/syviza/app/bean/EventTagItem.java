/*
 * Holds one event tag with id, label and time, plus two local flags for selection and long-press
 * delete that have no key in the sample.
 */
package com.syviza.app.bean;

import java.io.Serializable;

public class EventTagItem implements Serializable{
    /**
     * event_id : 3
     * event_name : 发布了【数量关系】
     * event_time : 1478750570
     */

    public int event_id;
    public String event_name;
    public long event_time;
    public boolean isSelect;//是否被选中
    public boolean isShowDelete;//是否长按显示删除
}
