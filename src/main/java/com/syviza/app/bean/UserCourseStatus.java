/*
 * Holds a response whose Data has int flags and an id for the user's course order, alongside
 * status, code, error and debug.
 */
package com.syviza.app.bean;

/**
 * 用户课程订单状态
 */
public class UserCourseStatus {
    public int status;
    public int code;
    public String error;
    public Data data;
    public Debug debug;
    /**
     * Debug and Data are non-static inner classes and need an enclosing UserCourseStatus to
     * construct.
     */
    public class Debug {
        public String par;
        public String type;
    }

    public class Data {
        public int is_have; //有订单
        public int is_end; //过期
        public int is_about; //过渡订单 (老订单 不影响退课)
        public int is_teacher;
        public int is_process;
        public int process_id;
        public int is_pay;
        public int is_today; //今天购买
        public int is_final; //危险期
    }
}
