/*
 * Response holder for the resource-library list on the home page: the server's status and error,
 * plus one DataDTO per resource.
 */
package com.syviza.app.bean;

import java.util.List;

/**
 * 首页资料库列表
 */
public class HomeZiLiaoBean {

    private int status;
    private String error;
    private List<DataDTO> data;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public List<DataDTO> getData() {
        return data;
    }

    /**
     * subject_cat and subject_tag are numeric codes, with their meanings listed on the fields, so
     * they need mapping to text before display.
     */
    public static class DataDTO {

        private int subject_id;
        private String subject_title;
        /**
         * 年级：1 高中，2 初中，3 小升初，4 中考，5 高考。
         */
        private int subject_cat;
        /**
         * 科目：2 语文，3 数学，4 英语，5 化学，6 物理，7 生物，8 政治，9 历史，10 地理。
         */
        private int subject_tag;
        /**
         * view_total is read through its getter, while clip_total can only be written through its
         * setter.
         */
        private int view_total;
        private int clip_total;

        public int getSubject_id() {
            return subject_id;
        }

        public String getSubject_title() {
            return subject_title;
        }

        public int getSubject_cat() {
            return subject_cat;
        }

        public int getSubject_tag() {
            return subject_tag;
        }

        public int getView_total() {
            return view_total;
        }

        public void setClip_total(int clip_total) {
            this.clip_total = clip_total;
        }
    }
}
