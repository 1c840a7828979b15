/*
 * Plain public fields for one record in data, mixing int ids and status codes with text fields.
 */
package com.syviza.app.bean;

/**
 * 获取课退退费数据接口
 */

public class RefundAndExpCourseDetailBean {

    public int code;
    public DataBean data;
    public String error;
    public int status;

    public static class DataBean {

        public int __id;
        /**
         * add_time, class_time and update_time are longs while the other numeric fields are ints,
         * so these three can exceed 2,147,483,647.
         */
        public long add_time;
        public int cat_id;
        public String cat_name;
        public long class_time;
        public int id;
        public int operate_id;
        public int option;
        public String package_name;
        public int process_status;
        public int process_type;
        public String school;
        public String score;
        public int tag_id;
        public String tag_name;
        public int teacher_level;
        public long update_time;

    }
}
