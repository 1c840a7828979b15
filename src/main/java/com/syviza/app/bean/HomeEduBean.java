/*
 * Holds a paged list of news entries. The envelope is code, count, status and error, and data
 * holds DataItem entries with ids, tag fields, a time value, view counts and text. Every field is
 * private, behind a plain getter and setter pair that stores and returns values unchanged. Numbers
 * that are never set read 0, and strings or the list read null.
 */
package com.syviza.app.bean;

import java.util.List;

/**
 * @describe:介绍
 */

public class HomeEduBean {


    /**
     * code : 200
     * count : 44
     * data : [{"c_id":2,"c_tag_pid":0,"c_tagid":1455901234,"c_tagname":"文章","news_addtime":1508298771,"news_channel":1,"news_desc":"摘要","news_id":104,"news_label":"标签1,标签2,标签3","news_order":10,"news_pageview":0,"news_pic":"","news_title":"鉴新排汤使声甚洗则边将素青","pid":2},{"c_id":2,"c_tag_pid":0,"c_tagid":1455901234,"c_tagname":"文章","news_addtime":1508298771,"news_channel":1,"news_desc":"摘要","news_id":105,"news_label":"标签1,标签2,标签3","news_order":10,"news_pageview":0,"news_pic":"","news_title":"鉴新排汤使声甚洗则边","pid":2},{"c_id":2,"c_tag_pid":0,"c_tagid":1455901234,"c_tagname":"文章","news_addtime":1508298771,"news_channel":1,"news_desc":"摘要","news_id":103,"news_label":"标签1,标签2,标签3","news_order":10,"news_pageview":0,"news_pic":"","news_title":"鉴新排汤使声甚洗则边","pid":2},{"c_id":2,"c_tag_pid":0,"c_tagid":1455901234,"c_tagname":"文章","news_addtime":1508298771,"news_channel":1,"news_desc":"摘要","news_id":101,"news_label":"标签1,标签2,标签3","news_order":10,"news_pageview":0,"news_pic":"","news_title":"鉴新排汤使声甚洗则边","pid":2},{"c_id":2,"c_tag_pid":0,"c_tagid":1455901234,"c_tagname":"文章","news_addtime":1508298771,"news_channel":1,"news_desc":"摘要","news_id":100,"news_label":"标签1,标签2,标签3","news_order":10,"news_pageview":40,"news_pic":"","news_title":"鉴新排汤使声甚洗则边","pid":2},{"c_id":2,"c_tag_pid":0,"c_tagid":1455901234,"c_tagname":"文章","news_addtime":1508298771,"news_channel":1,"news_desc":"摘要","news_id":99,"news_label":"标签1,标签2,标签3","news_order":10,"news_pageview":38,"news_pic":"","news_title":"鉴新排汤使声甚洗则边","pid":2},{"c_id":2,"c_tag_pid":0,"c_tagid":1455901234,"c_tagname":"文章","news_addtime":1508298771,"news_channel":1,"news_desc":"摘要","news_id":98,"news_label":"标签1,标签2,标签3","news_order":10,"news_pageview":36,"news_pic":"","news_title":"鉴新排汤使声甚洗则边","pid":2},{"c_id":2,"c_tag_pid":0,"c_tagid":1455901234,"c_tagname":"文章","news_addtime":1508298771,"news_channel":1,"news_desc":"摘要","news_id":97,"news_label":"标签1,标签2,标签3","news_order":10,"news_pageview":34,"news_pic":"","news_title":"鉴新排汤使声甚洗则边","pid":2},{"c_id":2,"c_tag_pid":0,"c_tagid":1455901234,"c_tagname":"文章","news_addtime":1508298771,"news_channel":1,"news_desc":"摘要","news_id":96,"news_label":"标签1,标签2,标签3","news_order":10,"news_pageview":0,"news_pic":"","news_title":"鉴新排汤使声","pid":2}]
     * error :
     * status : 0
     */

    private int code;
    /**
     * count is 44 in the sample while data holds nine entries (news_id 104 down to 96), so count
     * is not the list size; use getData().size() for that.
     */
    private int count;
    private int status;
    private String error;
    private List<DataItem> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * getData returns the stored list itself, so edits made through it change this object. It
     * returns null until setData is called.
     */
    public List<DataItem> getData() {
        return data;
    }

    public void setData(List<DataItem> data) {
        this.data = data;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * DataItem is a non-static inner class, so each instance exists only together with an
     * enclosing HomeEduBean and is built as outer.new DataItem().
     */
    public class DataItem {
        /**
         * c_id : 2
         * c_tag_pid : 0
         * c_tagid : 1455901234
         * c_tagname : 文章
         * news_addtime : 1508298771
         * news_channel : 1
         * news_desc : 摘要
         * news_id : 104
         * news_label : 标签1,标签2,标签3
         * news_order : 10
         * news_pageview : 0
         * news_pic :
         * news_title : 鉴新排汤使声甚洗则边将素青
         * pid : 2
         */

        private int c_id;
        /**
         * c_tag_pid is 0 in every sample entry and is a plain int with no link to pid or c_id.
         */
        private int c_tag_pid;
        /**
         * c_tagid is an int. The sample value 1455901234 is below the int limit of 2147483647, but
         * values above that limit do not fit in this field.
         */
        private int c_tagid;
        private String c_tagname;
        /**
         * news_addtime is a long, while the other numeric fields of DataItem are ints.
         */
        private long news_addtime;
        private int news_channel;
        private String news_desc;
        private int news_id;
        /**
         * In the sample, news_label packs three labels into one comma-separated string, so split
         * on ',' to get them one by one.
         */
        private String news_label;
        /**
         * news_order is 10 in every sample entry, so sorting on it alone leaves ties.
         */
        private int news_order;
        /**
         * news_pageview ranges from 0 to 40 across the sample entries and is a plain int with no
         * bounds check.
         */
        private int news_pageview;
        /**
         * news_pic is empty in every sample entry, so code that shows an image should handle empty
         * text as well as null.
         */
        private String news_pic;
        private String news_title;
        /**
         * pid equals c_id (2) in every sample entry, but nothing here keeps the two equal.
         */
        private int pid;

        public int getC_id() {
            return c_id;
        }

        public void setC_id(int c_id) {
            this.c_id = c_id;
        }

        public int getC_tag_pid() {
            return c_tag_pid;
        }

        public void setC_tag_pid(int c_tag_pid) {
            this.c_tag_pid = c_tag_pid;
        }

        public int getC_tagid() {
            return c_tagid;
        }

        public void setC_tagid(int c_tagid) {
            this.c_tagid = c_tagid;
        }

        public String getC_tagname() {
            return c_tagname;
        }

        public void setC_tagname(String c_tagname) {
            this.c_tagname = c_tagname;
        }

        public long getNews_addtime() {
            return news_addtime;
        }

        public void setNews_addtime(long news_addtime) {
            this.news_addtime = news_addtime;
        }

        public int getNews_channel() {
            return news_channel;
        }

        public void setNews_channel(int news_channel) {
            this.news_channel = news_channel;
        }

        public String getNews_desc() {
            return news_desc;
        }

        public void setNews_desc(String news_desc) {
            this.news_desc = news_desc;
        }

        public int getNews_id() {
            return news_id;
        }

        public void setNews_id(int news_id) {
            this.news_id = news_id;
        }

        public String getNews_label() {
            return news_label;
        }

        public void setNews_label(String news_label) {
            this.news_label = news_label;
        }

        public int getNews_order() {
            return news_order;
        }

        public void setNews_order(int news_order) {
            this.news_order = news_order;
        }

        public int getNews_pageview() {
            return news_pageview;
        }

        public void setNews_pageview(int news_pageview) {
            this.news_pageview = news_pageview;
        }

        public String getNews_pic() {
            return news_pic;
        }

        public void setNews_pic(String news_pic) {
            this.news_pic = news_pic;
        }

        public String getNews_title() {
            return news_title;
        }

        public void setNews_title(String news_title) {
            this.news_title = news_title;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }
    }
}
