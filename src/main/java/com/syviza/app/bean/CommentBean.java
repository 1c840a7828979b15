/*
 * Holds one comment record in data alongside status, error, channel and timing strings;
 * CommentItem is an inner class, so outside this class it is made with bean.new CommentItem() and
 * keeps a reference to its CommentBean.
 */
package com.syviza.app.bean;

public class CommentBean {
    public int status;
    public String error;
    public String channel_id;
    public String start_time;
    public String end_time;
    public String run_time;
    public int count;
    public String memory;
    public CommentItem data;

    public class CommentItem{
        public String comment_content;
        public String comment_id;
        public String comment_tag;
        public String comment_type;
        public String course_name;
        public String student_name;
        public String student_pic;
        public String teacher_name;
        public String teacher_pic;
    }
}
