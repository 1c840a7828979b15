/*
 * Holds status, code, error, timing strings and a list of CourseItem; count is a string here while
 * status and code are ints.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程信息
 */
public class CourseBean implements Serializable {
    private static final long serialVersionUID = -8936054351622732971L;
    public int status;
    public int code;
    public String error;
    public String channel_id;
    public String start_time;
    public String end_time;
    public String run_time;
    public String time;
    public String count;
    public String memory;
    public List<CourseItem> data;
}
