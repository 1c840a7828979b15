/*
 * Groups a set of short-named String fields with one nested BigDataAction event record. Both
 * classes have a toString that prints every field by name.
 */
package com.syviza.app.bean;

public class BigDataBaseBean {

    public String source;
    public String ap;
    public String uid;
    public String ip;
    public String mid;
    public String cid;
    public String vc;
    public String os;
    public String ba;
    public String nw;
    public String hw;

    public BigDataAction data;

    /**
     * Each field prints as name='value', and a null field prints as 'null' inside the quotes, so a
     * null source gives source='null'. data is appended without quotes through
     * BigDataAction.toString, or as data=null when it is absent.
     */
    @Override
    public String toString() {
        return "BigDataBaseBean{" +
                "source='" + source + '\'' +
                ", ap='" + ap + '\'' +
                ", uid='" + uid + '\'' +
                ", ip='" + ip + '\'' +
                ", mid='" + mid + '\'' +
                ", cid='" + cid + '\'' +
                ", vc='" + vc + '\'' +
                ", os='" + os + '\'' +
                ", ba='" + ba + '\'' +
                ", nw='" + nw + '\'' +
                ", hw='" + hw + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Because this class is static nested, an action can be built and printed without a
     * BigDataBaseBean. All its fields, including grade_id, subject_id and news_staytime, are
     * Strings.
     */
    public static class BigDataAction {
        public String event;
        public String action;
        public String type;
        public String etts;
        public String grade_id;
        public String subject_id;
        public String classid;
        public String entry;
        public String news_staytime;

        @Override
        public String toString() {
            return "BigDataAction{" +
                    "event='" + event + '\'' +
                    ", action='" + action + '\'' +
                    ", type='" + type + '\'' +
                    ", etts='" + etts + '\'' +
                    ", grade_id='" + grade_id + '\'' +
                    ", subject_id='" + subject_id + '\'' +
                    ", classid='" + classid + '\'' +
                    ", entry='" + entry + '\'' +
                    ", news_staytime='" + news_staytime + '\'' +
                    '}';
        }
    }
}
