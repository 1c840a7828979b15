/*
 * Holds a list response of ZiliaoKuSubjectCollectionBean records, with status, code, error, count
 * and debug fields.
 */
package com.syviza.app.bean;

import java.util.List;

public class ZiliaokuCollectionBean {

    public int status;
    public int code;
    public String error;
    public int count;
    public DebugBean debug;
    public List<ZiliaoKuSubjectCollectionBean> data;

    public class DebugBean {

        public String type;
        public String par;
    }


}
