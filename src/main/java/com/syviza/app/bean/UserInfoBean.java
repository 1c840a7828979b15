/*
 * Holds a user profile response: an outer record with status, error and timing fields, and an
 * inner UserInfo with the profile itself. Each private field is reached through a get/set pair
 * that only assigns or returns it, with no checks, so null and empty strings pass through
 * unchanged. from_tb alone is public and has no accessor pair. UserInfo is a non-static inner
 * class tied to an enclosing UserInfoBean, and both classes implement Serializable so they can be
 * written out together.
 */
package com.syviza.app.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {
    /**
     * This is a fixed serialization version. Changing it makes previously serialized UserInfoBean
     * streams fail to read back with an InvalidClassException.
     */
    private static final long serialVersionUID = -8527848653209665445L;

    private String channel_id;
    /**
     * The profile record stays null until setData is called or the field is filled otherwise, so
     * callers of getData must allow for null.
     */
    private UserInfo data;
    /**
     * start_time and end_time are doubles, while run_time and memory are Strings, and no code here
     * derives one from another.
     */
    private double end_time;
    private String error;
    private String memory;
    private String run_time;
    private double start_time;
    /**
     * status is a plain int with no validation, and this class defines no meaning for its values.
     */
    private int status;

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    /**
     * Stores the given reference itself, so later changes to that UserInfo object show through
     * getData.
     */
    public void setData(UserInfo data) {
        this.data = data;
    }

    public UserInfo getData() {
        return data;
    }


    public void setEnd_time(double end_time) {
        this.end_time = end_time;
    }

    public double getEnd_time() {
        return end_time;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }

    public String getMemory() {
        return memory;
    }

    public void setRun_time(String run_time) {
        this.run_time = run_time;
    }

    public String getRun_time() {
        return run_time;
    }

    public void setStart_time(double start_time) {
        this.start_time = start_time;
    }

    public double getStart_time() {
        return start_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * This is a non-static inner class. Creating one outside UserInfoBean needs an enclosing
     * instance, as in bean.new UserInfo(). A Java-serialized UserInfo also writes its enclosing
     * UserInfoBean, which works because that class is Serializable too.
     */
    public class UserInfo implements Serializable {

        /**
         * UserInfo has its own version id, separate from the outer one. Changing either one breaks
         * reading older streams of the class it belongs to.
         */
        private static final long serialVersionUID = 8046404136523502132L;

        /**
         * Every profile field is a String, including the id, the balance and the split birth date,
         * so any numeric use needs parsing by the caller.
         */
        private String id;
        private String user_account;
        private String student_name;
        private String student_nickname;
        private String student_pic;
        private String student_qq;
        private String student_mobile;
        private String student_sex;
        private String student_mail;
        private String student_idcard;
        private String student_address;
        private String student_school;
        private String student_course_cat;
        private String student_course_need;
        private String student_birth_month;
        private String student_birth_day;
        private String student_birth_year;
        private String student_session;
        /**
         * sso_cookie, student_session and user_session are plain Strings returned unchanged by
         * their getters. Like every other non-transient field, they are part of the serialized
         * form.
         */
        private String sso_cookie;
        private String area_id;
        private String sub_time;
        private String user_type;
        private String user_balance;
        private String user_session;

        /**
         * from_tb is public and has no getter or setter, unlike every other field in UserInfo, so
         * code reads and writes it directly.
         */
        public String from_tb;

        /**
         * The accessor pairs below do not follow field order, and each pair only assigns or
         * returns one field.
         */
        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public String getArea_id() {
            return area_id;
        }

        public void setSso_cookie(String sso_cookie) {
            this.sso_cookie = sso_cookie;
        }

        public String getSso_cookie() {
            return sso_cookie;
        }

        public void setStudent_address(String student_address) {
            this.student_address = student_address;
        }

        public String getStudent_address() {
            return student_address;
        }

        /**
         * The birth date is spread over three String fields that are set independently, so nothing
         * keeps day, month and year consistent with each other.
         */
        public void setStudent_birth_day(String student_birth_day) {
            this.student_birth_day = student_birth_day;
        }

        public String getStudent_birth_day() {
            return student_birth_day;
        }

        public void setStudent_birth_month(String student_birth_month) {
            this.student_birth_month = student_birth_month;
        }

        public String getStudent_birth_month() {
            return student_birth_month;
        }

        public void setStudent_birth_year(String student_birth_year) {
            this.student_birth_year = student_birth_year;
        }

        public String getStudent_birth_year() {
            return student_birth_year;
        }

        public void setStudent_course_cat(String student_course_cat) {
            this.student_course_cat = student_course_cat;
        }

        public String getStudent_course_cat() {
            return student_course_cat;
        }

        public void setStudent_course_need(String student_course_need) {
            this.student_course_need = student_course_need;
        }

        public String getStudent_course_need() {
            return student_course_need;
        }

        public void setStudent_idcard(String student_idcard) {
            this.student_idcard = student_idcard;
        }

        public String getStudent_idcard() {
            return student_idcard;
        }

        public void setStudent_mail(String student_mail) {
            this.student_mail = student_mail;
        }

        public String getStudent_mail() {
            return student_mail;
        }

        public void setStudent_mobile(String student_mobile) {
            this.student_mobile = student_mobile;
        }

        public String getStudent_mobile() {
            return student_mobile;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_nickname(String student_nickname) {
            this.student_nickname = student_nickname;
        }

        public String getStudent_nickname() {
            return student_nickname;
        }

        public void setStudent_pic(String student_pic) {
            this.student_pic = student_pic;
        }

        public String getStudent_pic() {
            return student_pic;
        }

        public void setStudent_qq(String student_qq) {
            this.student_qq = student_qq;
        }

        public String getStudent_qq() {
            return student_qq;
        }

        public void setStudent_school(String student_school) {
            this.student_school = student_school;
        }

        public String getStudent_school() {
            return student_school;
        }

        public void setStudent_session(String student_session) {
            this.student_session = student_session;
        }

        public String getStudent_session() {
            return student_session;
        }

        public void setStudent_sex(String student_sex) {
            this.student_sex = student_sex;
        }

        public String getStudent_sex() {
            return student_sex;
        }

        /**
         * sub_time is kept as a String, so any time comparison needs the caller to parse it first.
         */
        public void setSub_time(String sub_time) {
            this.sub_time = sub_time;
        }

        public String getSub_time() {
            return sub_time;
        }

        public void setUser_account(String user_account) {
            this.user_account = user_account;
        }

        public String getUser_account() {
            return user_account;
        }

        /**
         * The balance is a String, so a value like "12.50" must be parsed before arithmetic, and a
         * null or empty value reaches callers as is.
         */
        public void setUser_balance(String user_balance) {
            this.user_balance = user_balance;
        }

        public String getUser_balance() {
            return user_balance;
        }

        public void setUser_session(String user_session) {
            this.user_session = user_session;
        }

        public String getUser_session() {
            return user_session;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getUser_type() {
            return user_type;
        }

        /**
         * The id getter comes before its setter, the reverse of the other pairs, but each still
         * only returns or assigns the field.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
