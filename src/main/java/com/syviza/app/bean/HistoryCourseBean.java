package com.syviza.app.bean;

import java.util.List;

public class HistoryCourseBean {
    /**
     * type : httperror
     */

    public DebugBean debug;
    /**
     * cat_id : 1
     * cat_name : 行政职业能力测验
     * course_id : 1
     * course_name : 腾讯企鹅用户课程标题1
     * course_status : 2
     * end_time_id : 10:20-11:20
     * is_comment : 0
     * is_courseware : 0
     * is_note : 0
     * is_report : 0
     * oct_id : 1503032231338389
     * oct_status : 3
     * order_id : 1503032231338389
     * order_type : 2
     * start_time_id : 9:20-10:20
     * tag_id : 1
     * tag_name : 公务员考试题解
     * teacher_id : 5
     * teacher_level : 二级讲师
     * teacher_name : 测试咯
     * tt_time : 1500100860
     * type : 直播课
     */

    public int code;
    public String error;
    public int status;
    public List<DataBean> data;

    public static class DebugBean {
        public String type;
        public String par;
    }

    public static class DataBean {
        public int cat_id;
        public String cat_name;
        public int course_id;
        public String course_name;
        public int course_status;
        public String end_time_id;
        public int is_comment;
        public int is_courseware;
        public int is_note;
        public int is_report;
        public String oct_id;
        public int oct_status;
        /**
         * The sample order_id 1503032231338389 exceeds the int range, so it is held as a long.
         */
        public long order_id;
        public int order_type;
        public String start_time_id;
        public int tag_id;
        public String tag_name;
        public int teacher_id;
        /**
         * Sample teacher_level is text such as "二级讲师".
         */
        public String teacher_level;
        public String teacher_name;
        public String teacher_pic;
        /**
         * Epoch seconds, e.g. 1500100860.
         */
        public long tt_time;
        /**
         * Sample type is text ("直播课").
         */
        public String type;
    }
}
