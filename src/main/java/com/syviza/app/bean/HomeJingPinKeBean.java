/*
 * Response holder for the featured-course list on the home page: the server's status and error,
 * plus one DataItem per course.
 */
package com.syviza.app.bean;

import java.util.List;

/**
 * 首页精品课列表
 */
public class HomeJingPinKeBean {

    private int status;
    private String error;
    private List<DataItem> data;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public List<DataItem> getData() {
        return data;
    }

    /**
     * One course entry. knowledge_name and knowledge_pic are public fields with no getters, and
     * the other fields are read through getters.
     */
    public static class DataItem {

        public String knowledge_name;
        public String knowledge_pic;
        /**
         * course_id is a string while the other ids are ints, so compare it with equals.
         */
        private String course_id;
        /**
         * course_time is the only long field, so it can hold values beyond the int range.
         */
        private long course_time;
        private int course_type;
        private int is_book;
        private int knowledge_id;
        private int start_tt_id;
        private int end_tt_id;
        private int room_id;
        private int teacher_id;
        private int student_num;
        private String video_url;

        public String getCourse_id() {
            return course_id;
        }

        public long getCourse_time() {
            return course_time;
        }

        public int getCourse_type() {
            return course_type;
        }

        /**
         * is_book is kept as the int received, and nothing here turns it into a boolean.
         */
        public int getIs_book() {
            return is_book;
        }

        public int getKnowledge_id() {
            return knowledge_id;
        }

        public int getStart_tt_id() {
            return start_tt_id;
        }

        public int getEnd_tt_id() {
            return end_tt_id;
        }

        public int getRoom_id() {
            return room_id;
        }

        public int getTeacher_id() {
            return teacher_id;
        }

        public int getStudent_num() {
            return student_num;
        }

        public String getVideo_url() {
            return video_url;
        }
    }
}
