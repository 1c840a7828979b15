/*
 * Groups course records by category: data is a list of DataListByCatBean, each with its own count,
 * sort and tag fields and a lists of DataBean records. Readers therefore go two levels deep, data
 * then lists. The top-level count is separate from each group's count.
 */
package com.syviza.app.bean;

import java.util.List;

public class RecommendOpenCourseBean {

    public int code;
    public String error;
    public int status;
    public int count;
    public DebugBean debug;
    public List<DataListByCatBean> data;



    public static class DebugBean {

        public String type;
        public String par;


    }

    public static class DataListByCatBean {

        public int count;
        public int sort_id;
        public String sort_name;
        public int tag_id;
        public String tag_name;
        public List<DataBean> lists;
    }

    public static class DataBean {

        public int audio_id;
        public String audio_src_url;
        /**
         * course_id, course_num and knowledge_id are Strings here, whereas RecommendCourseBean
         * holds them as ints, so values from the two beans need converting before comparison.
         */
        public String course_id;
        public String course_name;
        public String course_num;
        public String course_pic;
        public String course_price;
        public int is_del;
        public String knowledge_content;
        public String knowledge_desc;
        public String knowledge_id;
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
        public String teacher_name;
        public String video_id;
        public List<String> teacher_names;
    }
}
