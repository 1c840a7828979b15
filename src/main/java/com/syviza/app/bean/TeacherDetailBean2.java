/*
 * Parses the full teacher-detail response. The envelope's data is a TeacherDetailData2 that
 * gathers the profile (reused from TeacherDetailBean) with lists of course groups, tags,
 * categories, results, impressions, student labels, videos, open courses, album photos and
 * experiences, plus an area and a clip count. The nested types declared here keep their fields
 * private behind getter/setter pairs, while the reused types from other beans expose public
 * fields. Every nested class is non-static and Serializable, so serializing any element also
 * writes its enclosing object.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用于教师详情数据的解析
 */
public class TeacherDetailBean2 implements Serializable {

    /**
     * Public here, private in most other beans. Changing it breaks deserialization of streams
     * written with the old value.
     */
    public static final long serialVersionUID = -1116532916989820419L;

    /**
     * count and status are ints, so each reads 0 when unset. Most other beans keep count as a
     * String.
     */
    public int count;
    public String channel_id;
    public TeacherDetailData2 data;
    public String memory;
    public String start_time;
    public int status;
    public String run_time;
    public String end_time;
    public String error;

    /**
     * Aggregates every section of the detail page. Each list may be null independently, so callers
     * rendering one section should check that list alone.
     */
    public class TeacherDetailData2 implements Serializable {
        private static final long serialVersionUID = 5206776510001517048L;
        /**
         * Points at the profile type from TeacherDetailBean, so a field added there shows up here
         * as well.
         */
        public TeacherDetailBean.TeacherDetailData teacher_detail;
        /**
         * Course data comes grouped: each CourseItemOut holds a category, a tag and a course type,
         * and nests its own course_list.
         */
        public List<CourseItemOut> course;
        public List<TeacherTag> teacher_tag;
        public List<TeacherCat> teacher_cat;
        public List<TeacherResult> teacher_result;
        /**
         * Reuses the impression item from TeacherImpressionBean rather than declaring its own.
         */
        public List<TeacherImpressionBean.TeacherImpressionItem> teacher_impression;
        public List<TeacherStulabel> teacher_stulabel;
        /**
         * Teacher_Experience.Teacher_Experience_Item and OpenClassListBean types are also
         * Serializable, as this bean is.
         */
        public List<Teacher_Video> teacher_video;
        public List<OpenClassListBean.OpenClassListItem> opencourse;
        /**
         * Reuses TeacherPhoto's item, whose fields are teacher_id, ta_id, ta_img, ta_name and
         * ta_order.
         */
        public List<TeacherPhoto.TeacherPhotoItem> teacher_album;
        public List<Teacher_Experience.Teacher_Experience_Item> teacher_exp;
        /**
         * A single object rather than a list, and null when absent.
         */
        public TeacherArea teacher_area;

        /**
         * A String; treat it as text until parsed.
         */
        public String clip_count;


    }

    /**
     * A student label with four style Strings, an id, a name and the teacher id. Fields are
     * private and reached only through the accessors: each setter stores its argument as given,
     * null included, and each getter returns it unchanged.
     */
    public class TeacherStulabel implements Serializable {

        private static final long serialVersionUID = -7065027879568260953L;
        private String dislike_style;
        private String hobby_style;
        private String label_id;
        private String label_name;
        private String learn_style;
        private String student_style;
        private String teacher_id;

        public void setDislike_style(String dislike_style) {
            this.dislike_style = dislike_style;
        }

        public void setHobby_style(String hobby_style) {
            this.hobby_style = hobby_style;
        }

        public void setLabel_id(String label_id) {
            this.label_id = label_id;
        }

        public void setLabel_name(String label_name) {
            this.label_name = label_name;
        }

        public void setLearn_style(String learn_style) {
            this.learn_style = learn_style;
        }

        public void setStudent_style(String student_style) {
            this.student_style = student_style;
        }

        public void setTeacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
        }

        public String getDislike_style() {
            return dislike_style;
        }

        public String getHobby_style() {
            return hobby_style;
        }

        public String getLabel_id() {
            return label_id;
        }

        public String getLabel_name() {
            return label_name;
        }

        public String getLearn_style() {
            return learn_style;
        }

        public String getStudent_style() {
            return student_style;
        }

        public String getTeacher_id() {
            return teacher_id;
        }
    }

    /**
     * Video entry with thumbnail, title, description, time, a verified flag and ids. It differs
     * from TeacherVideo.TeacherVideoItem, which uses tv_img and tv_name, so the two cannot stand
     * in for each other.
     */
    public class Teacher_Video implements Serializable {
        private static final long serialVersionUID = 7504332146810370283L;
        private String thumbnail;
        private String tv_time;
        private String tv_desc;
        /**
         * The verified flag is a String, so checking it means comparing text, not a boolean test.
         */
        private String tv_verified;
        private String teacher_id;
        private String video_id;
        private String tv_title;
        private String tv_id;

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getTv_time() {
            return tv_time;
        }

        public void setTv_time(String tv_time) {
            this.tv_time = tv_time;
        }

        public String getTv_desc() {
            return tv_desc;
        }

        public void setTv_desc(String tv_desc) {
            this.tv_desc = tv_desc;
        }

        public String getTv_verified() {
            return tv_verified;
        }

        public void setTv_verified(String tv_verified) {
            this.tv_verified = tv_verified;
        }

        public String getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
        }

        public String getVideo_id() {
            return video_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public String getTv_title() {
            return tv_title;
        }

        public void setTv_title(String tv_title) {
            this.tv_title = tv_title;
        }

        public String getTv_id() {
            return tv_id;
        }

        public void setTv_id(String tv_id) {
            this.tv_id = tv_id;
        }
    }

    /**
     * A result record with id, description and time as Strings, read through the getters.
     */
    public class TeacherResult implements Serializable {

        /**
         * 	授课成果
         */
        private static final long serialVersionUID = 840813820550388522L;

        private String teacher_id;
        private String tr_desc;
        private String tr_id;
        private String tr_time;

        public void setTeacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
        }

        public void setTr_desc(String tr_desc) {
            this.tr_desc = tr_desc;
        }

        public void setTr_id(String tr_id) {
            this.tr_id = tr_id;
        }

        public void setTr_time(String tr_time) {
            this.tr_time = tr_time;
        }

        public String getTeacher_id() {
            return teacher_id;
        }

        public String getTr_desc() {
            return tr_desc;
        }

        public String getTr_id() {
            return tr_id;
        }

        public String getTr_time() {
            return tr_time;
        }

    }

    /**
     * 	老师标签
     */
    public class TeacherTag implements Serializable {
        private String tag_id;
        private String tag_name;

        public void setTag_id(String tag_id) {
            this.tag_id = tag_id;
        }

        public String getTag_id() {
            return tag_id;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public String getTag_name() {
            return tag_name;
        }
    }

    /**
     * A category pair, id and name, exposed only through accessors.
     */
    public class TeacherCat implements Serializable {

        /**
         * 老师品类
         */
        private static final long serialVersionUID = -2726074163026555556L;
        private String cat_id;
        private String cat_name;

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public String getCat_name() {
            return cat_name;
        }
    }

    /**
     * A single region entry, area_id and area_name. It is the one non-list section of
     * TeacherDetailData2.
     */
    public class TeacherArea implements Serializable {
        /**
         * 地域
         */
        private static final long serialVersionUID = -2287907927429244917L;
        private String area_id;
        private String area_name;
        public String getArea_id() {
            return area_id;
        }
        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }
        public String getArea_name() {
            return area_name;
        }
        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }


    }


    /**
     * One course group. course_type is an int that defaults to 0, and course_list holds CourseItem
     * entries; the list may be null, and is handed out by reference through its getter.
     */
    public class CourseItemOut implements Serializable {
        /**
         * 老师课程内容
         */
        private static final long serialVersionUID = -6662927664150879207L;
        private String cat_id;
        private String cat_name;
        private List<CourseItem> course_list;
        private int course_type;
        private String tag_id;
        private String tag_name;
        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }
        public String getCat_id() {
            return cat_id;
        }
        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }
        public String getCat_name() {
            return cat_name;
        }
        public void setCourse_list(List<CourseItem> course_list) {
            this.course_list = course_list;
        }
        public List<CourseItem> getCourse_list() {
            return course_list;
        }
        public void setCourse_type(int course_type) {
            this.course_type = course_type;
        }
        public int getCourse_type() {
            return course_type;
        }
        public void setTag_id(String tag_id) {
            this.tag_id = tag_id;
        }
        public String getTag_id() {
            return tag_id;
        }
        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }
        public String getTag_name() {
            return tag_name;
        }




    }


}
