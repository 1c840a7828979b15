/*
 * Holds one teacher's detail: the envelope plus a TeacherDetailData with profile, authentication,
 * location and course fields. TeacherDetailData is also reused by TeacherDetailBean2 as its
 * teacher_detail. Both classes pin serialVersionUID to small fixed values, 1L and 2L.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.List;

public class TeacherDetailBean implements Serializable {

	/**
	 * Changing this value makes streams written with the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	public String count;
	public String channel_id;
	public TeacherDetailData data;
	public String memory;
	public String start_time;
	public String status;
	public String run_time;
	public String end_time;
	public String error;

	/**
	 * Every field is a String, including the star count and coordinates, so numeric use needs
	 * parsing.
	 */
	public class TeacherDetailData implements Serializable {

		private static final long serialVersionUID = 2L;

		public String teacher_degree; //学位

		public String teacher_id;

		public String teacher_hours_num;

		public String teacher_name;

		public String teacher_pic;

		public String teacher_birth_year;

		public String teacher_gender;
		public String teacher_map;
		public String teacher_address;
		public String teacher_desc;
		public String teacher_award;
		/**
		 * Holds CourseListItem entries and may be null.
		 */
		public List<CourseListItem> course_list;

		public String teacher_nickname;
		public String teacher_pageview;
		public String tt_count;
		public String teacher_identity;
		public String teacher_title_auth;
		public String teacher_qualification;
		public String teacher_realname_auth;
		public String teacher_certification_auth;
		public String teacher_birth_month;
		public String teacher_seniority;

		public String teacher_level;
		public String teacher_bgimg;
		public String teacher_school;
		public String teacher_organization;
		public String teacher_auth_url;
		public String teacher_auth_url2;

		public String teacher_realname_url;
		public String teacher_certification_url;

		public String teacher_feature;
		// 星座
		public String teacher_constellation;
		// 生肖
		public String teacher_zodiac;
		// 性格
		public String teacher_character;
		// 兴趣爱好
		public String teacher_hobby;
		// 人气指数
		public String teacher_ascendency;
		/**
		 * A String here but an int in TeacherBean.TeacherItem, so values move between the two only
		 * with a parse or format.
		 */
		public String teacher_star;
		// 称号
		public String teacher_title;
		public String teacher_syviza;
		/**
		 * Latitude and longitude are text. Building a coordinate from them needs
		 * Double.parseDouble, which throws NumberFormatException on empty or non-numeric input.
		 */
		public String teacher_latitude;
		public String teacher_longitude;
		public String teacher_birth_day;
		public String teacher_student_num;
		public String teacher_bgcolor;
	}

}
