/*
 * The response of a course switch: a status, an error text and a nested DataBean carrying the next
 * course's id as a String. Any getter returns null when its field was never filled.
 */
package com.syviza.app.huantuo.entity;

/**
 * 切换课程：返回下一节课程的id
 */
public class PullCourseBean {

    private int status;
    private String error;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String course_id;

        public String getCourse_id() {
            return course_id;
        }
    }
}
