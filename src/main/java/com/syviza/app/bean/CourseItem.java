/*
 * Holds one course or lesson row; nearly every field is a string, including ids, prices and
 * statuses, and the class is Serializable with a fixed serialVersionUID.
 */
package com.syviza.app.bean;

import java.io.Serializable;

/**
 * 课程信息
 */
public class CourseItem implements Serializable {
    private static final long serialVersionUID = 2802153706573283416L;

    public String cat_id;
    public String cat_name;
    public String course_content;
    public String course_desc;
    public String course_hour;
    public String course_hour_ol;
    public String course_id;
    public String course_name;
    public String course_price;
    public String course_price_ol;
    public String course_status;

    public String teacher_pic;
    public String tag_name;
    public String tag_id;
    public String teacher_name;
    public String teacher_id;
    public String title,itemTimeTitle;

    public String start_id;
    public String end_id;
    /**
     * int_course_price is a boxed Double, so it is null until set and unboxing it then throws
     * NullPointerException.
     */
    public Double int_course_price;
    public String course_type;
    public int status;

    public String tt_time;
    public String report_id;
    public int is_courseware,is_class,is_note;
    /**
     * type starts at 1, while status and the is_courseware, is_class and is_note fields start at
     * 0.
     */
    public int type = 1;
    public String order_id;
    public String start_time_id;
    public String end_time_id;
    public String student_name;
    public String report_status;
    public String oct_status;
    public String oct_id;
}
