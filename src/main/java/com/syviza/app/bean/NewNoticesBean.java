/*
 * Holds a notice list response: header fields and a data object whose total and data list carry
 * NewNoticesItem entries, so the items sit at data.data. NewNoticesItem gathers comment, course,
 * order, bill and link fields in one flat shape, with an int type and a String type_id beside
 * them. All nested types are inner classes of a Serializable outer, so serializing one also writes
 * the enclosing bean.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 通知
 */
public class NewNoticesBean implements Serializable {

    private static final long serialVersionUID = 7883952858978613207L;
    public int code;
    public int status;
    public String error;
    public String channel_id;
    public String count;
    public String start_time;
    public String end_time;
    public String run_time;
    public String memory;
    public NewNoticesBeanData data;

    /**
     * Has the same field list and serialVersionUID as NoticesBean.NoticesOct, yet it is a separate
     * type; an instance of one cannot be assigned to a variable of the other.
     */
    public class NoticesOct implements Serializable {
        private static final long serialVersionUID = 706058645727212286L;
        public String oct_id;
        public String order_id;
        public String order_fee;
        public String price;
        public String oct_fee;
        public String tt_time;
        public String real_schooltime;
        public String real_quittingtime;
        public String start_time_id;
        public String end_time_id;
        public String room_num;
        public String teacher_id;
        public String teacher_name;
        public String student_id;
        public String student_name;
        public String stage_name;
        public String tag_name;
        public String cat_name;
        public String course_name;
    }

    public class NewNoticesBeanData implements Serializable {
        private static final long serialVersionUID = -5770033307550767198L;

        /**
         * total is text, independent of the list's size.
         */
        public String total;
        public List<NewNoticesItem> data;
    }

    public class NewNoticesItem implements Serializable {
        private static final long serialVersionUID = 4967768937472356681L;

        public int type;
        public String message_id;
        public String send_time;
        public String content;
        public String comment_content;
        public String course_name;
        public String student_name;
        public String teacher_name;
        public String course_detail;
        public String msg;
        public String order_time;
        public String total_price;
        public String ip;
        public String bill_detail;
        public String bill_amount;
        public String tt_num;
        public String class_time;
        public String url;
        public String title;
        public String img_url;
        public String from;
        public String imageUrl;
        public String time;
        /**
         * isRead is a primitive boolean, so it reads false when never set.
         */
        public boolean isRead;
        public String type_id;
        public String address;
    }

}
