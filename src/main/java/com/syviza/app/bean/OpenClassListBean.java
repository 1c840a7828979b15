/*
 * Holds a list response of open classes, with both an int status and an int code in the header and
 * a String count. Each OpenClassListItem is all Strings: course and teacher identity, pictures,
 * start and end ids, video and room links, price and ordering.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.List;

public class OpenClassListBean {

    public String error;
    public int status;
    public int code;
    public String count;
    public String channel_id;
    public String end_time;
    public String memory;
    public String run_time;
    public String start_time;

    public List<OpenClassListItem> data;

    public class OpenClassListItem implements Serializable {
        public String sort_name;
        public String course_id;
        public String recomment_pic;
        public String course_num;
        public String end_tt_id;
        public String course_desc;
        public String tag_id;
        public String teacher_id;
        public String share_pic;
        public String course_pic;
        public String start_tt_id;
        public String course_content;
        public String teacher_name;
        public String student_num;
        public String web_url;
        public String room_id;
        public String sort_id;
        public String video_elapse;
        public String video_id;
        /**
         * course_price is text, so arithmetic on it needs parsing first.
         */
        public String course_price;
        public String course_order;
        /**
         * app_url and web_url are separate fields, and nothing here picks between them.
         */
        public String app_url;
        public String course_status;
        public String course_time;
        public String video_url;
        public String cat_id;
        public String admin_id;
        public String course_name;
    }
}
