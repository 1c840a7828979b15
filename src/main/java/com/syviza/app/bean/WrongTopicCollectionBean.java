/*
 * Holds a list response of tags, each with an id, a name, a count and a level, alongside status,
 * code, error, count and debug fields.
 */
package com.syviza.app.bean;

import java.util.List;

public class WrongTopicCollectionBean {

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

        public int tag_id;
        public String tag_name;
        public int tag_count;
        public int level_id;
    }
}
