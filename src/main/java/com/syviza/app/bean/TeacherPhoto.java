/*
 * Wraps a list of teacher album photos. TeacherPhotoItem is also used as the element type of
 * TeacherDetailBean2.teacher_album. Both classes are Serializable, and the item is a non-static
 * inner class.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.List;

public class TeacherPhoto implements Serializable {

    private static final long serialVersionUID = 1489701859475940793L;

    public String count;
    public String channel_id;
    public List<TeacherPhotoItem> data;
    public String memory;
    public String start_time;
    public String status;
    public String run_time;
    public String end_time;
    public String error;

    public class TeacherPhotoItem implements Serializable {

        private static final long serialVersionUID = 2032900046349032841L;
        public String teacher_id;
        public String ta_id;
        public String ta_img;
        public String ta_name;
        /**
         * Order is a String, so numeric sorting needs a parse.
         */
        public String ta_order;

    }

}
