/*
 * Holds a finished-course list response. The envelope and most item fields are typed as String, so
 * numeric sample values such as code 200 or sum_fee 50 must be parsed before any arithmetic or
 * numeric comparison. Only tt_num and tt_type are ints.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The outer class is not Serializable while its item class is, so only FinishedCourseItem objects
 * can be serialized on their own.
 */
public class FinishedCourseBean {
    /**
     * code : 200
     * data : [{"cat_id":2,"cat_name":"行政职业能力测验","course_id":18,"course_name":"腾讯精品课，课程测试三","order_act":2,"order_type":1,"service_name":"腾讯企鹅同学","service_type":2,"sum_fee":50,"tag_id":2,"tag_name":"公务员考试题解","teacher_level":"二级讲师","tt_num":2,"tt_type":2}]
     * error : ok
     * status : 0
     */

    public String code;
    public String error;
    public String status;
    public List<FinishedCourseItem> data;

    /**
     * Because this is a static nested class, items can be created without an enclosing
     * FinishedCourseBean.
     */
    public static class FinishedCourseItem implements Serializable {
        private static final long serialVersionUID = -1906501326430563936L;
        /**
         * cat_id : 2
         * cat_name : 行政职业能力测验
         * course_id : 18
         * course_name : 腾讯精品课，课程测试三
         * order_act : 2
         * order_type : 1
         * service_name : 腾讯企鹅同学
         * service_type : 2
         * sum_fee : 50
         * tag_id : 2
         * tag_name : 公务员考试题解
         * teacher_level : 二级讲师
         * tt_num : 2
         * tt_type : 2
         */

        public String cat_id;
        public String cat_name;
        public String course_id;
        public String course_name;
        public String order_act;
        public String order_type;
        public String service_name;
        public String service_type;
        public String sum_fee;
        public String tag_id;
        public String tag_name;
        public String teacher_level;
        public int tt_num;
        public int tt_type;
    }
}
