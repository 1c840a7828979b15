/*
 * Holds status, code, error and a list of course entries, each a static nested DataDTO with
 * course, teacher, knowledge, schedule and live-room fields.
 */
package com.syviza.app.bean;

import java.util.List;

public class DashiCourseBean {

    public int status;
    public int code;
    public String error;
    public List<DataDTO> data;

    /**
     * Shares many names with CourseDataBean but not their types: here wx_course_price,
     * original_price and video_id are strings, and start, end and next course times, book_time and
     * active_end_time are ints, so copying between the two needs conversion.
     */
    public static class DataDTO {
        public int course_id;
        public int course_type;
        public int teacher_id;
        public int tag_id;
        public int knowledge_type;
        public String teacher_name;
        public int knowledge_id;
        public String knowledge_name;
        public String knowledge_pic;
        public int knowledge_order;
        public int is_del;
        public String course_channel;
        public String sort_name;
        public String m_knowledge_pic;
        public int is_recommend;
        public String knowledge_help;
        public String knowledge_tags;
        public String qrcode;
        public String teacher_pic;
        public String original_price;
        public int sort_id;
        public String wx_sort_name;
        public String label_id;
        public String knowledge_content;
        public String knowledge_desc;
        public String qq_qun;
        public String big_knowledge_pic;
        /**
         * view_num is public here, while CourseDataBean declares it private.
         */
        public int view_num;
        public int course_num;
        public int end_course_time;
        public int start_course_time;
        public int next_course_time;
        public String knowledge_term;
        public String knowledge_period;
        public String knowledge_tdk;
        public String wx_course_price;
        public String for_student;
        public int active_tags;
        public int active_end_time;
        public int is_live;
        public String channel_id;
        public int knowledge_cut;
        public int first_is_live;
        public String qq_url;
        public String video_id;
        public String knowledge_content_pic;
        /**
         * Every time value in this class is an int and none is a long.
         */
        public int book_time;
        public int live_course_id;
        public int live_status;
        public int live_type;
        public int room_id;
        public int student_num;
    }
}
