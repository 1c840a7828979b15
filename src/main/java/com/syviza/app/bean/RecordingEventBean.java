/*
 * Response holder for the milestones screen: status and error, plus a DataBean with mingyan and
 * auth, the chosen event with its day count, and a list of History titles.
 */
package com.syviza.app.bean;

import java.util.List;

/**
 * 大事记：每日名言、用户选定事件的倒计时和历史上的今天。
 */
public class RecordingEventBean {

    private int status;
    private String error;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String mingyan;
        private String auth;
        /**
         * 0 表示用户还没有选定事件。
         */
        private int event_id;
        private String event_name;
        /**
         * event_day means something only when event_id is not zero.
         */
        private int event_day;
        private List<History> history;

        public String getMingyan() {
            return mingyan;
        }

        public String getAuth() {
            return auth;
        }

        public int getEvent_id() {
            return event_id;
        }

        public String getEvent_name() {
            return event_name;
        }

        public int getEvent_day() {
            return event_day;
        }

        public List<History> getHistory() {
            return history;
        }
    }

    /**
     * Each History entry carries only a title. When the list is absent, getHistory returns null.
     */
    public static class History {

        private String title;

        public String getTitle() {
            return title;
        }
    }
}
