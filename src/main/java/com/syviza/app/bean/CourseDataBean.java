/*
 * Holds one course or knowledge entry with its media links, teacher, schedule and live-room
 * values; there are no methods, and the public fields are read and written directly.
 * CoursePlayModelBean uses three of these as pre, now and next.
 */
package com.syviza.app.bean;

import java.util.List;

/**
 * 课程信息
 */
public class CourseDataBean {
    public String app_url;
    public int audio_id;
    public String audio_m3u8_url;
    public String audio_src_url;
    public int cat_id;
    public String channel_id;
    public int course_begintime;
    public String course_channel;
    public String course_content;//课程介绍
    public String course_desc;
    public String course_duration;
    public int course_id;
    public int admin_id;
    /**
     * wx_course_price and original_price are double while course_price is a string;
     * DashiCourseBean.DataDTO carries wx_course_price and original_price as strings.
     */
    public double wx_course_price;
    public String course_name;
    public String course_pic;
    public int course_type;
    public int course_pageview;
    public String course_price;

    public int course_num;
    public int course_order;
    public int course_playtime;
    public int is_del;
    public int is_live;
    public int is_recommend;
    public String knowledge_content;
    public String knowledge_content_pic;
    public int knowledge_cut;
    public String knowledge_desc;
    public String knowledge_help;
    public int knowledge_id;
    public String knowledge_name;
    public String knowledge_num;
    public int knowledge_order;

    public String knowledge_period;
    public String knowledge_pic;
    public String knowledge_tags;
    public String knowledge_tdk;
    public String knowledge_term;
    public String m_knowledge_pic;
    public String qrcode;
    public String sort_name;
    public String tags; //标签
    public int teacher_id;
    public String teacher_name;
    public String teacher_pic;
    public String video_url;
    public String file_url;
    public int tag_id;
    public String tag_name;
    public String video_elapse;
    public int video_id;
    /**
     * NORMAL is 1 and TAG is 2; view_type below starts at -1, distinct from both, while every
     * other int field here starts at 0.
     */
    public final static int NORMAL = 1, TAG = 2;
    public int sort_id;
    public String share_pic;
    public int view_type = -1;
    public String label_id;
    private int view_num;
    public String recommend_pic;
    public String big_knowledge_pic;
    public String for_student;
    private int course_status;
    public String m3u8_ok;
    public int knowledge_type;
    public int first_is_live;
    public String qq_qun;
    public String qq_url;
    public String web_url;
    public List<String> teacher_names;
    public String wx_sort_name;
    public String active_end_time;
    public String end_course_time;
    public int end_tt_id;
    public int live_course_id;
    public int live_type;
    public int live_status;
    public int start_tt_id;
    public int active_tags;
    public String start_course_time;
    public String next_course_time;
    public String book_time;
    public int is_book;
    public int student_num;
    /**
     * course_time is long while course_begintime is int and start_course_time, end_course_time and
     * next_course_time are strings, so times here come in three types.
     */
    public long course_time;
    public double original_price;
    public int room_id;
}
