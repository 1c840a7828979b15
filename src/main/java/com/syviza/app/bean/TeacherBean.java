/*
 * Carries a teacher list response, with data holding one TeacherItem per teacher. Alongside the
 * envelope it has a sql String. TeacherItem mixes String, int, boolean and Map fields, and it
 * declares three int constants. Neither class is Serializable.
 */
package com.syviza.app.bean;

import java.util.List;
import java.util.Map;

public class TeacherBean {
	
	public String count;
	public String channel_id;
	public List<TeacherItem> data;
	public String memory;
	public String start_time;
	public String status;
	public String run_time;
	public String end_time;
	public String error;
	public String sql;
	/**
	 * One teacher entry. As a non-static inner class, it needs an enclosing TeacherBean instance
	 * to be constructed.
	 */
	public class TeacherItem{
		/**
		 * ZERO, ONE and TWO are compile-time constants, which is why an inner class may declare
		 * them static. Nothing in this class reads them.
		 */
		public static final int ZERO = 0;
		public static final int ONE = 1;
		public static final int TWO = 2;
        public String course_name;
        public String tag_name;
        public String cat_name;
        public String photo;
        public String teacher_id;
        public String teacher_name;
        public String teacher_level;
        public String teacher_gender;
        public String teacher_seniority;
        public String teacher_identity;
        public String rt_order;
        public String teacher_qualification;
        public String teacher_pic;
        public String teacher_realname_auth;
        public String teacher_certification_auth;
        public String teacher_title_auth;
        public String cat_id;
        public String tag_id;
        /**
         * Maps of String to String holding tags and categories. They are separate from the single
         * tag_id/tag_name and cat_id/cat_name fields and may be null.
         */
        public Map<String,String> tags;
        public Map<String,String> cats;

        public String comment_count;
        

        public String rt_type;
        public String rt_img;
        public String rt_time;
        public String rt_id;
        public String tt_count;
        public String price;
        public String course_price;
        public String teacher_price;
        
        
        public String teacher_birth_year;
        public String teacher_birth_month;
        public String teacher_birth_day;
        public String teacher_address;
        public String teacher_desc;
        
        public String rt_desc;
        
        /**
         * An int, so a missing value reads 0. The same field is a String in
         * TeacherDetailBean.TeacherDetailData.
         */
        public int teacher_star;
        
        public String pop;
        public String close_tt;
        public String ext_ratio;
        public String ext_ratio_mon;
        /**
         * An int that defaults to 0. This class assigns it no meaning.
         */
        public int ttype;
        /**
         * Unlike the snake_case fields, this is a camelCase boolean. The field initializer sets it
         * to false on normal construction.
         */
        public boolean isSmartFind = false;
        public String good_cmt_count;
	}
	

}
