/*
 * Wraps a list of teacher videos, each with id, image, name and order as Strings. Neither class is
 * Serializable.
 */
package com.syviza.app.bean;

import java.util.List;

public class TeacherVideo {
	
	public String count;
	public String channel_id;
	public List<TeacherVideoItem> data;
	public String memory;
	public String start_time;
	public String status;
	public String run_time;
	public String end_time;
	public String error;
	
	/**
	 * Differs in fields from TeacherDetailBean2.Teacher_Video, which has a thumbnail, title and
	 * description instead.
	 */
	public class TeacherVideoItem
	{
		public String teacher_id;
		public String tv_id;
		public String tv_img;
		public String tv_name;
		public String tv_order;
		
	}

}
