/*
 * Plain public fields for a response of recommended course records, with a count, a debug block
 * and the records in data. Each record mixes int ids with String text and price fields and holds
 * teacher_names as a list of strings.
 */
package com.syviza.app.bean;

import java.util.List;

/**
 *  根据标签选择推荐课程数据的接口
 */

public class RecommendCourseBean {

    public int code;
    public String error;
    public int status;
    public int count;
    public DebugBean debug;
    public List<RecommendBean> data;

    /**
     * DebugBean is a non-static inner class, so each instance holds a reference to an enclosing
     * RecommendCourseBean and cannot be created without one.
     */
    public class DebugBean {

        public String type;
        public String par;


    }

    public static class RecommendBean {

        public String audio_id;
        public String big_knowledge_pic;
        public int course_id;
        public int course_num;
        public String course_price;
        public int is_del;
        public String knowledge_content;
        public String knowledge_desc;
        public String knowledge_help;
        public int knowledge_id;
        public String knowledge_name;
        public String knowledge_pic;
        public String knowledge_tags;
        public int knowledge_type;
        public String m_knowledge_pic;
        public String qq_qun;
        public String qq_url;
        public int sort_id;
        public String sort_name;
        public int student_num;
        public int tag_id;
        public String video_id;
        public List<String> teacher_names;
    }
}
