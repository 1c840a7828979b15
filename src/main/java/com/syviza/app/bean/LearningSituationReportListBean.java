/*
 * Holds a list of per-lesson learning reports with the response header: status, error, channel,
 * count, and timing and memory strings. The data list carries LearningSituationReportItem entries.
 * Each entry has teacher and course identity, free-text report sections, six int label fields, and
 * nested audio, image and label-name objects. other_reports links a separate set of four
 * string-list labels. Every nested type is an inner (non-static) class, so it can only be created
 * through an enclosing LearningSituationReportListBean and keeps a reference to it. Because the
 * outer class is Serializable, serializing any nested instance also writes that enclosing bean.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.List;

public class LearningSituationReportListBean implements Serializable {

    /**
     * Explicit version ID: changing it makes instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -6209513398316710800L;
    public String channel_id;
    /**
     * count is text, and nothing here ties it to data.size(); a reader needing a number must parse
     * it and handle null or non-numeric values.
     */
    public String count;
    /**
     * Not initialized here, so it stays null until something assigns it; code iterating it needs a
     * null check.
     */
    public List<LearningSituationReportItem> data;
    public String end_time;
    public String error;
    public String memory;
    public String run_time;
    public String start_time;
    /**
     * status is the only primitive in the header, so it reads 0 when never set, while the String
     * fields read null.
     */
    public int status;

    /**
     * Holds four string lists, label_1 to label_4, unrelated in type to the six int label fields
     * of the report item; nothing here converts between them.
     */
    public class ReportLabelPointsItem implements Serializable {
        private static final long serialVersionUID = 1184554802808207208L;
        public List<String> label_1;
        public List<String> label_2;
        public List<String> label_3;
        public List<String> label_4;
    }

    /**
     * img_order is a String, so ordering images numerically needs a parse first; as text, "10"
     * sorts before "9". report_id is also a String here, while the report item's report_id is an
     * int.
     */
    public class LearningSituationReportImagesItem implements Serializable {
        private static final long serialVersionUID = -8082236642986802029L;
        public String img_id;
        public String img_order;
        public String img_url;
        public String report_id;
    }

    /**
     * Declares no serialVersionUID, so the JVM derives one from the class shape; adding, removing
     * or retyping a field makes earlier serialized forms unreadable.
     */
    public class LearningSituationLableNameItem implements Serializable {
        public String label_id;
        public String label_level;
        public String label_name;
        public String label_type;
    }

    /**
     * Also lacks a serialVersionUID, with the same consequence as the label-name item.
     */
    public class LearningSituationAudio implements Serializable {
        public String audio_addtime;
        public String audio_id;
        /**
         * 音频精简 m3u8
         */
        public String audio_m3u8_url;
        /**
         * 原始音频，mp3格式
         */
        public String audio_src_url;
        public String audio_title;
        public String m3u8_ok;
    }

    /**
     * Mixes private fields behind getters and setters with public fields that callers read
     * directly: mingyan, audio_id, course_type, audio, report_imgs, label_name, is_read,
     * can_comment and other_reports. Changing either kind of access affects different callers.
     */
    public class LearningSituationReportItem implements Serializable {
        private static final long serialVersionUID = 5379231224454461166L;
        /**
         * user_id and report_id are ints, so an unset value reads 0 and cannot be told apart from
         * a real id of 0.
         */
        private int user_id;
        private int report_id;

        //老师名称
        private String teacher_name;
        //老师id
        private int teacher_id;
        //星级给老师
        private int report_star;

        //成绩分析
        private String report_content;
        //学习建议
        private String report_guide;
        //课堂作业
        private String report_homework;
        /**
         * 老师寄语
         */
        public String mingyan;
        //家长寄语
        private String report_parent;

        private String report_reason;

        //本节课教学内容
        private int label_1;
        //学习表现
        private int label_2;
        //自主学习能力
        private int label_3;
        //课堂独立作业能力
        private int label_4;
        //课后作业能力
        private int label_5;
        //学习态度
        private int label_6;
        /**
         * oct_id is an int here but a String in NoticesOct and OctBean.Oct, so matching sessions
         * across beans needs a conversion.
         */
        private int oct_id;
        private String course_name;
        private int course_id;
        private int report_status;

        /**
         * Kept as Strings, unlike the int report_time; the accessors below pass them through
         * without parsing.
         */
        private String start_time_id;
        private String end_time_id;
        /**
         * 上课时间
         */
        private String tt_time;
        /**
         * audio_id is stored apart from audio.audio_id, and nothing here keeps the two in step;
         * audio can stay null while audio_id is set.
         */
        public String audio_id;
        public String course_type;
        private String teacher_pic;
        private int report_time;
        public LearningSituationAudio audio;
        public List<LearningSituationReportImagesItem> report_imgs;
        public List<LearningSituationLableNameItem> label_name;
        //老师结课评语
        private String report_weak;
        /**
         * 是否已读 1：是 0：否
         */
        public String is_read;

        public String getEnd_time_id() {
            return end_time_id;
        }

        public void setEnd_time_id(String end_time_id) {
            this.end_time_id = end_time_id;
        }

        public String getStart_time_id() {
            return start_time_id;
        }

        public void setStart_time_id(String start_time_id) {
            this.start_time_id = start_time_id;
        }

        public String getTt_time() {
            return tt_time;
        }

        public void setTt_time(String tt_time) {
            this.tt_time = tt_time;
        }

        /**
         * can_comment has no accessor and is read as a public field.
         */
        public String can_comment;

        /**
         * Reads report_remark, which is declared after its accessors; field order in the class
         * body does not affect access.
         */
        public String getReport_remark() {
            return report_remark;
        }

        public void setReport_remark(String report_remark) {
            this.report_remark = report_remark;
        }

        private String report_remark;


        /**
         * is_read is public, so this getter, this setter and direct field access all touch the
         * same value.
         */
        public String getIs_read() {
            return is_read;
        }

        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }

        public int getReport_star() {
            return report_star;
        }

        public void setReport_star(int report_star) {
            this.report_star = report_star;
        }

        public ReportLabelPointsItem other_reports;

        /**
         * Every setter here stores its argument as given, with no range, null or format check, and
         * each getter returns the field unchanged.
         */
        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }

        public int getCourse_id() {
            return course_id;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setLabel_1(int label_1) {
            this.label_1 = label_1;
        }

        public int getLabel_1() {
            return label_1;
        }

        public void setLabel_2(int label_2) {
            this.label_2 = label_2;
        }

        public int getLabel_2() {
            return label_2;
        }

        public void setLabel_3(int label_3) {
            this.label_3 = label_3;
        }

        public int getLabel_3() {
            return label_3;
        }

        public void setLabel_4(int label_4) {
            this.label_4 = label_4;
        }

        public int getLabel_4() {
            return label_4;
        }

        public void setLabel_5(int label_5) {
            this.label_5 = label_5;
        }

        public int getLabel_5() {
            return label_5;
        }

        public void setLabel_6(int label_6) {
            this.label_6 = label_6;
        }

        public int getLabel_6() {
            return label_6;
        }

        public void setOct_id(int oct_id) {
            this.oct_id = oct_id;
        }

        public int getOct_id() {
            return oct_id;
        }

        public void setReport_content(String report_content) {
            this.report_content = report_content;
        }

        public String getReport_content() {
            return report_content;
        }

        public void setReport_guide(String report_guide) {
            this.report_guide = report_guide;
        }

        public String getReport_guide() {
            return report_guide;
        }

        public void setReport_homework(String report_homework) {
            this.report_homework = report_homework;
        }

        public String getReport_homework() {
            return report_homework;
        }

        public void setReport_id(int report_id) {
            this.report_id = report_id;
        }

        public int getReport_id() {
            return report_id;
        }

        public void setReport_parent(String report_parent) {
            this.report_parent = report_parent;
        }

        public String getReport_parent() {
            return report_parent;
        }

        public void setReport_reason(String report_reason) {
            this.report_reason = report_reason;
        }

        public String getReport_reason() {
            return report_reason;
        }

        public void setReport_status(int report_status) {
            this.report_status = report_status;
        }

        public int getReport_status() {
            return report_status;
        }

        public void setReport_time(int report_time) {
            this.report_time = report_time;
        }

        public int getReport_time() {
            return report_time;
        }

        public void setReport_weak(String report_weak) {
            this.report_weak = report_weak;
        }

        public String getReport_weak() {
            return report_weak;
        }

        public void setTeacher_id(int teacher_id) {
            this.teacher_id = teacher_id;
        }

        public int getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getTeacher_pic() {
            return teacher_pic;
        }

        public void setTeacher_pic(String teacher_pic) {
            this.teacher_pic = teacher_pic;
        }

    }
}
