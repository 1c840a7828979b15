/*
 * Holds one response for a list of subjects. The response is an envelope of code, count, error and
 * status, plus a list of DataBean entries with one entry per subject. Every field has a plain
 * getter and setter that stores or returns the value unchanged, with no checks. Fields that are
 * never set keep Java defaults: 0 for the numbers and null for the strings and the list. Callers
 * that read getData() must therefore be ready for null.
 */
package com.syviza.app.bean;

import java.util.List;

/**
 * @describe:获取专题的列表
 */

public class DetailListBeanBean {
    /**
     * code : 200
     * count : 3
     * error : ok
     * status : 0
     */

    private int code;
    /**
     * count is stored apart from data, and nothing here ties it to the size of the list, so take
     * the entry count from the list itself when iterating.
     */
    private int count;
    private String error;
    private int status;
    /**
     * The setter stores the given list reference and the getter returns that same reference, so
     * edits made through getData() change this object.
     */
    private List<DataBean> data;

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

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * DataBean is an inner class, not a static one. Each instance is bound to an enclosing
     * DetailListBeanBean and can only be built as outer.new DataBean().
     */
    public class DataBean {
        /**
         * add_time : 1489586119
         * clip_total : 2
         * download_total : 3
         * subject_cat : 1
         * subject_cat_name : 行政职业能力测验
         * subject_desc :
         * subject_id : 10
         * subject_label :
         * subject_tag : 1
         * subject_tag_name : 公务员考试题解
         * subject_title : 专题课程
         * subject_type : 11
         * subject_type_name : 系列课
         * view_total : 2
         */

        private long add_time;
        private int clip_total;
        private int download_total;
        /**
         * subject_cat, subject_tag and subject_type are numeric codes, each paired with a *_name
         * text field (subject_cat 1 with its category name in the sample). Nothing here checks
         * that a code and its name agree.
         */
        private int subject_cat;
        private String subject_cat_name;
        /**
         * subject_desc and subject_label are empty in the sample, so callers should handle empty
         * text as well as null.
         */
        private String subject_desc;
        private int subject_id;
        private String subject_label;
        private int subject_tag;
        private String subject_tag_name;
        private String subject_title;
        private int subject_type;
        private String subject_type_name;
        /**
         * user_name has no entry in the sample above and stays null unless it is set.
         */
        private String user_name;
        /**
         * view_total, clip_total and download_total are plain int counters with no bounds checks,
         * so nothing here stops negative values.
         */
        private int view_total;

        public long getAdd_time() {
            return add_time;
        }

        public void setAdd_time(long add_time) {
            this.add_time = add_time;
        }

        public int getClip_total() {
            return clip_total;
        }

        public void setClip_total(int clip_total) {
            this.clip_total = clip_total;
        }

        public int getDownload_total() {
            return download_total;
        }

        public void setDownload_total(int download_total) {
            this.download_total = download_total;
        }

        public int getSubject_cat() {
            return subject_cat;
        }

        public void setSubject_cat(int subject_cat) {
            this.subject_cat = subject_cat;
        }

        public String getSubject_cat_name() {
            return subject_cat_name;
        }

        public void setSubject_cat_name(String subject_cat_name) {
            this.subject_cat_name = subject_cat_name;
        }

        public String getSubject_desc() {
            return subject_desc;
        }

        public void setSubject_desc(String subject_desc) {
            this.subject_desc = subject_desc;
        }

        public int getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public String getSubject_label() {
            return subject_label;
        }

        public void setSubject_label(String subject_label) {
            this.subject_label = subject_label;
        }

        public int getSubject_tag() {
            return subject_tag;
        }

        public void setSubject_tag(int subject_tag) {
            this.subject_tag = subject_tag;
        }

        public String getSubject_tag_name() {
            return subject_tag_name;
        }

        public void setSubject_tag_name(String subject_tag_name) {
            this.subject_tag_name = subject_tag_name;
        }

        public String getSubject_title() {
            return subject_title;
        }

        public void setSubject_title(String subject_title) {
            this.subject_title = subject_title;
        }

        public int getSubject_type() {
            return subject_type;
        }

        public void setSubject_type(int subject_type) {
            this.subject_type = subject_type;
        }

        public String getSubject_type_name() {
            return subject_type_name;
        }

        public void setSubject_type_name(String subject_type_name) {
            this.subject_type_name = subject_type_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public int getView_total() {
            return view_total;
        }

        public void setView_total(int view_total) {
            this.view_total = view_total;
        }
    }
}
