/*
 * Holds one response made of a numeric code, an error text, a numeric status and a nested DataBean
 * with a flat set of fields grouped by name prefix (course_, knowledge_, teacher_, video_, audio_
 * and others). Every member is a plain field. All of them have a getter and setter, except two
 * public fields in DataBean. Nothing here validates, converts or assigns defaults, so an unset int
 * or long reads as 0 and an unset String or data reads as null. Callers must check getData() for
 * null before reading through it.
 */
package com.syviza.app.huantuo.entity;

/**
 * Fields keep their snake_case spelling, and the accessors copy it (getCourse_id, setIs_book).
 * Renaming a field therefore means renaming its getter and setter to match.
 */
public class CourseIntroduceCommentBean {

    /**
     * code and status are independent ints; nothing in this class ties one to the other or to
     * error.
     */
    private int code;
    private String error;
    private int status;
    /**
     * Stays null until setData runs; getData hands back the very object that was set.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so every DataBean belongs to an enclosing
     * CourseIntroduceCommentBean; building one with new needs an outer instance, as in outer.new
     * DataBean().
     */
    public class DataBean {

        /**
         * A String while cat_id, sort_id and the other ids are ints, so comparisons on it must use
         * equals rather than ==.
         */
        private String course_id;
        private String course_name;
        private String course_content;
        private int cat_id;
        private int sort_id;
        private String sort_name;
        private int is_recommend;
        private int course_order;
        private int course_pageview;
        private int admin_id;
        private int course_status;
        /**
         * The only long field; copying it into an int needs a cast and drops the high bits of
         * values above Integer.MAX_VALUE.
         */
        private long course_time;
        private String course_no;
        private int knowledge_type;
        private int teacher_id;
        private int knowledge_id;
        private int start_tt_id;
        /**
         * Public with no getter or setter, unlike its neighbours, so code reads and writes it
         * directly; PlayParamsBean has a public field of the same name and type.
         */
        public int course_begintime;
        private int end_tt_id;
        private String file_url;
        private int audio_id;
        private String audio_m3u8_url;
        private String audio_src_url;
        private String tags;
        private int course_channel;
        private int tag_id;
        private String course_pic;
        /**
         * Kept as text, so any arithmetic on it needs parsing first and fails on a non-numeric
         * value.
         */
        private String course_price;
        private String recommend_pic;
        private String share_pic;
        private String course_desc;
        private int room_id;
        private String video_m3u8;
        private String knowledge_name;
        private String knowledge_pic;
        private String knowledge_desc;
        private String knowledge_content;
        private String teacher_name;
        private int teacher_level;
        private int teacher_seniority;
        private String teacher_desc;
        private String teacher_pic;
        private int video_id;
        private String video_url;
        private String video_flv;
        private String video_elapse;
        /**
         * A String rather than a boolean, so any check on it is a text comparison chosen by the
         * caller.
         */
        private String m3u8_ok;
        private String qq_qun;
        private String qq_url;
        private String app_url;
        private String web_url;
        private int course_type;
        /**
         * Like course_begintime, public with no accessors; PlayParamsBean also carries a public
         * int course_playtime.
         */
        public int course_playtime;

        /**
         * An int, not a boolean, matching PlayParamsBean.is_book; no values are enforced here.
         */
        private int is_book;

        public int getIs_book() {
            return is_book;
        }

        public void setIs_book(int is_book) {
            this.is_book = is_book;
        }

        public int getAdmin_id() {
            return admin_id;
        }

        public void setAdmin_id(int admin_id) {
            this.admin_id = admin_id;
        }

        public String getApp_url() {
            return app_url;
        }

        public void setApp_url(String app_url) {
            this.app_url = app_url;
        }

        public int getAudio_id() {
            return audio_id;
        }

        public void setAudio_id(int audio_id) {
            this.audio_id = audio_id;
        }

        public String getAudio_m3u8_url() {
            return audio_m3u8_url;
        }

        public void setAudio_m3u8_url(String audio_m3u8_url) {
            this.audio_m3u8_url = audio_m3u8_url;
        }

        public String getAudio_src_url() {
            return audio_src_url;
        }

        public void setAudio_src_url(String audio_src_url) {
            this.audio_src_url = audio_src_url;
        }

        public int getCat_id() {
            return cat_id;
        }

        public void setCat_id(int cat_id) {
            this.cat_id = cat_id;
        }

        public int getCourse_channel() {
            return course_channel;
        }

        public void setCourse_channel(int course_channel) {
            this.course_channel = course_channel;
        }

        public String getCourse_content() {
            return course_content;
        }

        public void setCourse_content(String course_content) {
            this.course_content = course_content;
        }

        public String getCourse_desc() {
            return course_desc;
        }

        public void setCourse_desc(String course_desc) {
            this.course_desc = course_desc;
        }

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getCourse_no() {
            return course_no;
        }

        public void setCourse_no(String course_no) {
            this.course_no = course_no;
        }

        public int getCourse_order() {
            return course_order;
        }

        public void setCourse_order(int course_order) {
            this.course_order = course_order;
        }

        public int getCourse_pageview() {
            return course_pageview;
        }

        public void setCourse_pageview(int course_pageview) {
            this.course_pageview = course_pageview;
        }

        public String getCourse_pic() {
            return course_pic;
        }

        public void setCourse_pic(String course_pic) {
            this.course_pic = course_pic;
        }

        /**
         * Returns the raw text exactly as set, with no formatting or parsing.
         */
        public String getCourse_price() {
            return course_price;
        }

        public void setCourse_price(String course_price) {
            this.course_price = course_price;
        }

        public int getCourse_status() {
            return course_status;
        }

        public void setCourse_status(int course_status) {
            this.course_status = course_status;
        }

        /**
         * Returns the full long; callers that store it in an int must cast and can lose range.
         */
        public long getCourse_time() {
            return course_time;
        }

        public void setCourse_time(long course_time) {
            this.course_time = course_time;
        }

        public int getCourse_type() {
            return course_type;
        }

        public void setCourse_type(int course_type) {
            this.course_type = course_type;
        }

        public int getEnd_tt_id() {
            return end_tt_id;
        }

        public void setEnd_tt_id(int end_tt_id) {
            this.end_tt_id = end_tt_id;
        }

        public String getFile_url() {
            return file_url;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public void setIs_recommend(int is_recommend) {
            this.is_recommend = is_recommend;
        }

        public String getKnowledge_content() {
            return knowledge_content;
        }

        public void setKnowledge_content(String knowledge_content) {
            this.knowledge_content = knowledge_content;
        }

        public String getKnowledge_desc() {
            return knowledge_desc;
        }

        public void setKnowledge_desc(String knowledge_desc) {
            this.knowledge_desc = knowledge_desc;
        }

        public int getKnowledge_id() {
            return knowledge_id;
        }

        public void setKnowledge_id(int knowledge_id) {
            this.knowledge_id = knowledge_id;
        }

        public String getKnowledge_name() {
            return knowledge_name;
        }

        public void setKnowledge_name(String knowledge_name) {
            this.knowledge_name = knowledge_name;
        }

        public String getKnowledge_pic() {
            return knowledge_pic;
        }

        public void setKnowledge_pic(String knowledge_pic) {
            this.knowledge_pic = knowledge_pic;
        }

        public int getKnowledge_type() {
            return knowledge_type;
        }

        public void setKnowledge_type(int knowledge_type) {
            this.knowledge_type = knowledge_type;
        }

        public String getM3u8_ok() {
            return m3u8_ok;
        }

        public void setM3u8_ok(String m3u8_ok) {
            this.m3u8_ok = m3u8_ok;
        }

        public String getQq_qun() {
            return qq_qun;
        }

        public void setQq_qun(String qq_qun) {
            this.qq_qun = qq_qun;
        }

        public String getQq_url() {
            return qq_url;
        }

        public void setQq_url(String qq_url) {
            this.qq_url = qq_url;
        }

        public String getRecommend_pic() {
            return recommend_pic;
        }

        public void setRecommend_pic(String recommend_pic) {
            this.recommend_pic = recommend_pic;
        }

        public int getRoom_id() {
            return room_id;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public String getShare_pic() {
            return share_pic;
        }

        public void setShare_pic(String share_pic) {
            this.share_pic = share_pic;
        }

        public int getSort_id() {
            return sort_id;
        }

        public void setSort_id(int sort_id) {
            this.sort_id = sort_id;
        }

        public String getSort_name() {
            return sort_name;
        }

        public void setSort_name(String sort_name) {
            this.sort_name = sort_name;
        }

        public int getStart_tt_id() {
            return start_tt_id;
        }

        public void setStart_tt_id(int start_tt_id) {
            this.start_tt_id = start_tt_id;
        }

        /**
         * Declared among the methods rather than with the other fields; its position has no effect
         * on behaviour.
         */
        private int student_num;

        public int getStudent_num() {
            return student_num;
        }

        public void setStudent_num(int student_num) {
            this.student_num = student_num;
        }

        public int getTag_id() {
            return tag_id;
        }

        public void setTag_id(int tag_id) {
            this.tag_id = tag_id;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getTeacher_desc() {
            return teacher_desc;
        }

        public void setTeacher_desc(String teacher_desc) {
            this.teacher_desc = teacher_desc;
        }

        public int getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(int teacher_id) {
            this.teacher_id = teacher_id;
        }

        public int getTeacher_level() {
            return teacher_level;
        }

        public void setTeacher_level(int teacher_level) {
            this.teacher_level = teacher_level;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getTeacher_pic() {
            return teacher_pic;
        }

        public void setTeacher_pic(String teacher_pic) {
            this.teacher_pic = teacher_pic;
        }

        public int getTeacher_seniority() {
            return teacher_seniority;
        }

        public void setTeacher_seniority(int teacher_seniority) {
            this.teacher_seniority = teacher_seniority;
        }

        public String getVideo_elapse() {
            return video_elapse;
        }

        public void setVideo_elapse(String video_elapse) {
            this.video_elapse = video_elapse;
        }

        public String getVideo_flv() {
            return video_flv;
        }

        public void setVideo_flv(String video_flv) {
            this.video_flv = video_flv;
        }

        public int getVideo_id() {
            return video_id;
        }

        public void setVideo_id(int video_id) {
            this.video_id = video_id;
        }

        public String getVideo_m3u8() {
            return video_m3u8;
        }

        public void setVideo_m3u8(String video_m3u8) {
            this.video_m3u8 = video_m3u8;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getWeb_url() {
            return web_url;
        }

        public void setWeb_url(String web_url) {
            this.web_url = web_url;
        }
    }
}
