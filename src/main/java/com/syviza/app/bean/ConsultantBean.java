/*
 * Holds one consultant's contact and profile strings in data, together with status, error and
 * channel_id; both classes are Serializable with fixed serialVersionUIDs.
 */
package com.syviza.app.bean;

import java.io.Serializable;

public class ConsultantBean implements Serializable {
    private static final long serialVersionUID = -8527848653209665445L;
    public int status;
    public String error;
    public String channel_id;
    public ConsultantInfo data;

    /**
     * Because ConsultantInfo is an inner Serializable class, it holds a reference to its
     * ConsultantBean and serializing it also writes that enclosing object.
     */
    public class ConsultantInfo implements Serializable {
        public static final long serialVersionUID = 8046404136523502132L;
        public String admin_address;
        public String admin_desc;
        public String admin_email;
        public String admin_id;
        public String admin_name;
        public String admin_phone;
        public String admin_pic;
        public String admin_telephone;
        public String admin_wechat;
    }

}
