/*
 * Pairs a WeekDayBean list with a CourseBean behind getters and setters; each setter stores the
 * given reference itself, so later changes by the caller show through the getters.
 */
package com.syviza.app.bean;

import java.util.ArrayList;

public class CurriculumBean {
    private ArrayList<WeekDayBean> weekdayList;
    private CourseBean courseBean;

    public ArrayList<WeekDayBean> getWeekdayList() {
        return weekdayList;
    }

    public void setWeekdayList(ArrayList<WeekDayBean> weekdayList) {
        this.weekdayList = weekdayList;
    }

    public CourseBean getCourseBean() {
        return courseBean;
    }

    public void setCourseBean(CourseBean courseBean) {
        this.courseBean = courseBean;
    }
}
