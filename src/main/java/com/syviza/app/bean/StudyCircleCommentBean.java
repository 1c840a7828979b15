/*
 * Serializable response whose data is an ArrayList of comment records with text fields and an int
 * commentItemStatus.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class StudyCircleCommentBean implements Serializable {

	public String channel_id;
	public int count;
	public ArrayList<StudyCircleCommentBeanInfo> data;
	public String end_time;
	public String error;
	public String memory;
	public String run_time;
	public String start_time;
	public int status;

	/**
	 * As a non-static inner class, each record holds a reference to its enclosing bean, so
	 * serializing a record also serializes that bean.
	 */
	public class StudyCircleCommentBeanInfo implements Serializable {

		public String comment_content;
		public String comment_id;
		public String comment_like_count;
		public String comment_time;
		public String liked;
		public String user_name;
		public String user_pic;
		public int commentItemStatus;
	}
}
