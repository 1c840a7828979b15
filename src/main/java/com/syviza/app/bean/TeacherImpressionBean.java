/*
 * Wraps a list of teacher impressions. The item type is also reused by TeacherDetailBean2 for its
 * teacher_impression section. Every field is a String.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.List;

public class TeacherImpressionBean {

    public String count;

    public String memory;
    public String start_time;
    public String status;
    public String run_time;
    public String end_time;
    public String error;
    public String channel_id;
    /**
     * Null until assigned. Check it before iterating.
     */
    public List<TeacherImpressionItem> data;

    /**
     * Serializable, as it is embedded in the Serializable TeacherDetailBean2.
     */
    public class TeacherImpressionItem implements Serializable {
        public String  teacher_id;
        public String tt_time;
        public String impression_name;
        public String impression_desc;
        public String impression_id;
        /**
         * Heat and order are text, so sorting by them without parsing puts "10" before "9".
         */
        public String impression_hot;
        public String impression_order;

    }


}
