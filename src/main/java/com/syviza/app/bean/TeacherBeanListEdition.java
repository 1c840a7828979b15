/*
 * Holds a teacher list split into five groups. Data is a TeacherWhole whose lists a through e each
 * hold TeacherItem entries. Here TeacherItem is a separate class from TeacherBean.TeacherItem, so
 * instances of one cannot be assigned to the other even though most field names match.
 */
package com.syviza.app.bean;

import java.util.List;
import java.util.Map;

/**
 * 按分组存放老师列表的数据
 */
public class TeacherBeanListEdition {
	
	public String count;
	public String channel_id;
	public TeacherWhole data;
	public String memory;
	public String start_time;
	public String status;
	public String run_time;
	public String end_time;
	public String error;
	public String sql;
	
	/**
	 * Any of the five group lists may be null independently. Code walking all groups should check
	 * each list on its own.
	 */
	public class TeacherWhole
	{
		public List<TeacherItem> a;
		public List<TeacherItem> b;
		public List<TeacherItem> c;
		public List<TeacherItem> d;
		public List<TeacherItem> e;
		
	}
	
	/**
	 * Lacks the constants, teacher_price, pop, close_tt, ext_ratio fields, ttype and isSmartFind
	 * that TeacherBean.TeacherItem has. Copying between the two types therefore has to be done
	 * field by field.
	 */
	public class TeacherItem{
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
        
        
        public String teacher_birth_year;
        public String teacher_birth_month;
        public String teacher_birth_day;
        public String teacher_address;
        public String teacher_desc;
        
        public String rt_desc;
        
        
        /**
         * An int, so it reads 0 when unset.
         */
        public int teacher_star;
        
	}

}
