/*
 * Holds a finished-course detail response: an envelope with code, error and status as strings, and
 * a list of Serializable detail items.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.List;

public class FinishedCourseDetailBean {

    /**
     * code : 200
     * error : ok
     * status : 0
     */

    public String code;
    public String error;
    public String status;
    public List<FinishedCourseDetailItem> data;

    public static class FinishedCourseDetailItem implements Serializable {

        private static final long serialVersionUID = 2512702462773466246L;
        /**
         * cat_name : 行政职业能力测验
         * end_time_id : 7:20-8:20
         * oct_fee : 1000.00
         * oct_id : OCT20170427180210967515
         * oct_status : 5
         * order_act : 8
         * order_type : 1
         * service_name : 腾讯企鹅同学
         * service_type : 1
         * start_time_id : 6:15-7:15
         * student_fee : 0.00
         * tag_name : 腾讯专用课标签C
         * teacher_id : 8846
         * teacher_level : 二级讲师
         * tt_num : 8
         * tt_time : 2017-04-28
         * tt_type : 11
         */

        public String cat_name;
        /**
         * end_time_id and start_time_id hold time ranges as text, such as 6:15-7:15 in the sample,
         * so the start and end must be split out of the string.
         */
        public String end_time_id;
        /**
         * oct_fee and student_fee are decimal text in the sample (1000.00 and 0.00). Keep them as
         * strings, or parse them with BigDecimal to avoid floating-point rounding.
         */
        public String oct_fee;
        public String oct_id;
        public int oct_status;
        public int order_act;
        public String order_type;
        public String service_name;
        public String service_type;
        public String start_time_id;
        public String student_fee;
        public String tag_name;
        public String teacher_id;
        public String teacher_level;
        /**
         * teacher_name and teacher_pic have no key in the sample and stay null until set.
         */
        public String teacher_name;
        public String teacher_pic;
        public int tt_num;
        public String tt_time;
        public int tt_type;
    }
}
