/*
 * Holds status, code, error and three CourseDataBean entries as pre, now and next; the holder is
 * an inner class.
 */
package com.syviza.app.bean;

/**
 * 课程信息
 */
public class CoursePlayModelBean {
    public int status;
    public int code;
    public String error;

    public CoursePlayDataBean data;

    public class CoursePlayDataBean {
        public CourseDataBean pre;
        public CourseDataBean now;
        public CourseDataBean next;
    }

}
