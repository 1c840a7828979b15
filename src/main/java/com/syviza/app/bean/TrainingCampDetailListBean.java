/*
 * Holds a list of training-camp course entries, with a code, count, status, error and a debug
 * object. The nested classes are static, so they can be created without an enclosing
 * TrainingCampDetailListBean, unlike most beans here.
 */
package com.syviza.app.bean;

import java.util.List;

public class TrainingCampDetailListBean {

    public int code;
    public int count;
    /**
     * Its two fields, par and type, are Strings, and the object is null when absent.
     */
    public DebugBean debug;
    public String error;
    public int status;
    public List<DataBean> data;

    public static class DebugBean {
        public String par;
        public String type;
    }

    /**
     * Ids are ints, so each reads 0 when unset. room_id is a String, and course_time is text.
     */
    public static class DataBean {
        public int cd_id;
        public String course_name;
        public String course_time;
        public int end_tt_id;
        public String room_id;
        public int sp_id;
        public int start_tt_id;
    }
}
