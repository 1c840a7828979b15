/*
 * Holds a comment-list response: a status, an error text and a list of DataBean items. Each item
 * carries a kind, the commenter's name and picture, a time and the comment text.
 */
package com.syviza.app.huantuo.entity;

import java.util.List;

/**
 * 课程评论列表
 */
public class CommentListBean {

    private int status;
    private String error;
    /**
     * DataBean is an inner, non-static class, so creating an item needs an enclosing
     * CommentListBean instance.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 评论item：type 0 为评论，1 为第一个分割线。
     */
    public class DataBean {

        /**
         * This is the only field with a setter, so a caller can change an item's kind after
         * parsing, for example to turn it into the divider entry.
         */
        private int type;
        private String user_name;
        private String user_pic;
        private long comment_time;
        private String comment_content;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_pic() {
            return user_pic;
        }

        public long getComment_time() {
            return comment_time;
        }

        public String getComment_content() {
            return comment_content;
        }
    }
}
