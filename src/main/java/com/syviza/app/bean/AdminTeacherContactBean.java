/*
 * Holds a response with status, code, count, error text, a debug pair and a list of contact
 * records. Each record links a student, a teacher and an admin by name, phone number and picture.
 * Both nested classes are static, and update_time is the only int in a record.
 */
package com.syviza.app.bean;

import java.util.List;

public class AdminTeacherContactBean{

    public DebugBean debug;
    public String error;
    public int count;
    public List<DataBean> data;
    public int code;
    public int status;

    public static class DebugBean {

        public String par;
        public String type;
    }

    public static class DataBean {

        public int update_time;
        public String student_name;
        public String teacher_name;
        public String uab_id;
        public String admin_phone;
        public String teacher_mobile;
        public String course_name;
        public String student_pic;
        public String admin_name;
        public String student_mobile;
        public String teacher_pic;
        public String admin_pic;
    }
}
