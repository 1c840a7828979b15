/*
 * Wraps a list of teacher achievement records with the usual envelope fields. Neither class is
 * Serializable, and status here is a String rather than an int.
 */
package com.syviza.app.bean;

import java.util.List;

public class TeacherAchievement {
	
	public String channel_id;
	public String count;
	public List<TeacherAchievementItem> data;
	public String memory;
	public String start_time;
	public String status;
	public String run_time;
	public String end_time;
	public String error;
	
	/**
	 * One achievement: text, id, time and owning teacher id, all as Strings.
	 */
	public class TeacherAchievementItem
	{
		public String tr_desc;
		public String tr_id;
		public String tr_time;
		public String teacher_id;
		
	}
	
	
	

}
