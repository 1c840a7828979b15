/*
 * Mutable holder for one day on the timetable, filled through setters. index, year and month can
 * be set but have no getters here.
 */
package com.syviza.app.bean;

/**
 * 课表上的一天：序号、星期、中文星期、年月日和当天零点时间戳（秒）。
 */
public class WeekDayBean {

    private int index;
    /**
     * week and chiWeek are set independently, and nothing here keeps them consistent.
     */
    private int week;
    private String chiWeek;
    /**
     * timestamp is a string while the date parts are ints, so timestamps need parsing before any
     * comparison or arithmetic.
     */
    private String timestamp;
    private int year;
    private int month;
    private int day;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public String getChiWeek() {
        return chiWeek;
    }

    public void setChiWeek(String chiWeek) {
        this.chiWeek = chiWeek;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
