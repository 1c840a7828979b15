/*
 * Holds a response whose data object wraps its own data list of course items. Every item field is
 * a String, ids and times included.
 */
package com.syviza.app.bean;

import java.util.List;

public class UnCommentCourseListBean {

    public int status;
    public String error;
    public UnCommentCourseList data;
    public String count;
    public String run_time;
    public String start_time;
    public String end_time;
    public String memory;
    public String channel_id;

    /**
     * This and UnCommentCourseListItem are non-static inner classes, so creating either directly
     * needs an enclosing UnCommentCourseListBean, as in bean.new UnCommentCourseList().
     */
    public class UnCommentCourseList {
        public List<UnCommentCourseListItem> data;
    }

    public class UnCommentCourseListItem {
        public String oct_id;
        public String order_id;
        public String teacher_id;
        public String course_name;
        public String tt_time;
        public String teacher_name;
        public String end_time_id;
        public String start_time_id;
        public String teacher_pic;
        public String course_id;
    }
}
