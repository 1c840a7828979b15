/*
 * Wraps a list of teacher experience entries. Only the inner item class is Serializable, and
 * TeacherDetailBean2 reuses it for teacher_exp.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.List;

public class Teacher_Experience {
	
	public String count;
	public String channel_id;
	public List<Teacher_Experience_Item> data;
	public String memory;
	public String start_time;
	public String status;
	public String run_time;
	public String end_time;	
	public String error;
	
	public class Teacher_Experience_Item implements Serializable
	{
		public String teacher_id;
		public String te_id;
		/**
		 * Start and end times are Strings, so date comparison needs parsing first.
		 */
		public String te_starttime;
		public String te_endtime;
		public String te_desc;
	}

}
