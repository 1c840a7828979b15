/*
 * Mutable holder for one booking slot. Callers fill it and read it back through the setters and
 * getters or the public fields.
 */
package com.syviza.app.bean;

/**
 * 所要预约的一段课程时间：timestamp 是当天零点的秒数，start_time/end_time 是时间段编号。
 */
public class CourseBookBean {

    /**
     * These values are kept as strings, so any arithmetic on the timestamp or the slot numbers
     * needs parsing first.
     */
    public String timestamp;
    public String start_time;
    public String end_time;
    /**
     * The calendar date is stored apart from timestamp, and nothing here keeps the two in step.
     */
    private String year;
    private String month;
    private String day;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
