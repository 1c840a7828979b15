/*
 * Holds a list response of user addresses. Each address has a name, mobile, three region parts, a
 * post code, a detail address and a default flag, alongside the usual status fields.
 */
package com.syviza.app.bean;

import java.util.List;

public class UserAddressBean {

    public int status;
    public int code;
    public String error;
    public int count;
    public DebugBean debug;
    public List<DataBean> data;

    public static class DebugBean {

        public String type;
        public String par;
    }

    public static class DataBean {

        public int address_id;
        public String user_name;
        public String mobile;
        public String sheng;
        public String shi;
        public String qu;
        public String post_id;
        public String detail_address;
        public int user_type;
        public int user_id;
        public int update_time;
        /**
         * is_default is a plain int, and nothing here keeps the list to only one default address.
         */
        public int is_default;
    }
}
