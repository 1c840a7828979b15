/*
 * Holds a list response of Oct records, each describing one course session entirely in Strings.
 * These cover ids for order, course, teacher, tag and category, status codes, fee, start and end
 * ids, and split date parts. Here status is a String and count an int, unlike
 * LearningSituationReportListBean, where status is an int and count a String.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.List;

public class OctBean {

	public String status;
	public String channel_id;
	public String error;
	public String end_time;
	public String memory;
	public String run_time;
	public String start_time;
	public int count;
	public List<Oct> data;

	public class Oct implements Serializable{
		private static final long serialVersionUID = 3152609054873412413L;
		public String comment_id;
		public String teacher_name;
		public String tt_num;
		public String oct_id;
		public String tag_name;
		public String course_name;
		public String oct_fee;
		public String start_time_id;
		public String end_time_id;
		public String tt_time;
		public String cat_id;
		public String teacher_id;
		public String oct_type;
		public String oct_status;
		public String cat_name;
		public String order_id;
		public String course_status;
		public String course_id;
		public String tag_id;
		//如果是默认上课时间
		public String start_tt_day;
		public String start_tt_month;
		public String start_tt_year;
		
		public String teacher_level;
		public String course_price;
	}
}
