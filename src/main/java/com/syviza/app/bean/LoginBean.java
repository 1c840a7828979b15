/*
 * Holds a login response: status, error, channel, timing and memory values, and a LoginData object
 * with the account's profile and session strings. Every LoginData field is a String, including
 * birth date parts, balance and user_id, so numeric use needs parsing.
 */
package com.syviza.app.bean;

public class LoginBean {

    public String error;
    public int status;
    public String channel_id;
    /**
     * start_time and end_time are doubles here, while most other beans in this package keep them
     * as Strings.
     */
    public double end_time;
    public String memory;
    public String run_time;
    public double start_time;
    public LoginData data;

    public class LoginData {
        public String student_birth_year;
        public String user_account;
        public String sso_cookie;
        public String student_nickname;
        public String sub_time;
        public String user_type;
        public String user_balance;
        public String student_course_cat;
        public String student_pic;
        public String student_birth_day;
        public String student_birth_month;
        public String student_mobile;
        public String student_session;
        public String student_sex;
        public String student_course_need;
        public String student_address;
        public String student_idcard;
        public String student_qq;
        public String user_recommend;
        public String student_school;
        public String student_name;
        public String area_id;
        public String user_id;
        public String user_session;
        public String student_mail;
    }
}
