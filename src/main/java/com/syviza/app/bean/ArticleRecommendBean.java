/*
 * Wraps a list of recommended items with status, code, error text and a debug pair. Each entry
 * mixes news, course, knowledge, video and teacher fields in one flat record. Unlike the contact
 * bean, its nested classes are not static.
 */
package com.syviza.app.bean;

import java.util.List;

public class ArticleRecommendBean {

    public DebugBean debug;
    public String error;
    public List<DataBean> data;
    public int code;
    public int status;

    /**
     * As a non-static inner class, each DataBean keeps a hidden reference to an enclosing
     * ArticleRecommendBean and can't be created without one.
     */
    public class DataBean {

        public String news_pic;
        public int news_order;
        public int news_pageview;
        public String course_desc;
        public int end_tt_id;
        public String news_desc;
        public String course_name;
        public int sort_id;
        public int comment_counts;
        public int room_id;
        public String news_id;
        public int pid;
        public String knowledge_pic;
        public String course_pic;
        public String knowledge_name;
        public String knowledge_id;
        public String tag_name;
        public int tag_id;
        public int c_id;
        public int course_type;
        public int start_tt_id;
        public int course_time;
        public String video_elapse;
        public String video_url;
        public int course_price;
        public String course_content;
        public int course_num;
        public String knowledge_desc;
        public String news_title;
        public String news_comment;
        /**
         * Numeric-looking values are split between int fields (news_addtime, course_price) and
         * String fields (news_id, knowledge_id, video_elapse), so each needs its own conversion.
         */
        public int news_addtime;
        public String news_label;
        public String c_tagname;
        public String m3u8_ok;
        public String share_pic;
        public int student_num;
        public String comments;
        public int news_channel;
        public int course_id;
        public String sort_name;
        public int teacher_id;
        public String teacher_name;
    }

    public class DebugBean {

        public String par;
        public String type;
    }
}
