/*
 * Plain public fields: code, status, error, a count held as a String, and a list of entries whose
 * jf_ fields are Strings except the int jf_type.
 */
package com.syviza.app.bean;

import java.util.List;

/**
 * 积分明细接口
 */

public class PointsRecordBean {

    public int code;
    public int status;
    public String error;
    public String count;
    public List<DataBean> data;

    public static class DataBean {

        public String jf_desc;
        public String jf_id;
        public String jf_time;
        public String jf_total;
        public int jf_type;
        public String jf_value;
    }
}
