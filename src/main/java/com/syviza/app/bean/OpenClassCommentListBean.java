/*
 * Holds a list response of open-class comments; count is an int here, and every item field, ids
 * and times included, is a String.
 */
package com.syviza.app.bean;

import java.util.List;

public class OpenClassCommentListBean {

	public String error;
	public int status;
	public int count;
	public String channel_id;
	public String end_time;
	public String memory;
	public String run_time;
	public String start_time;
	public List<OpenClassCommentListItem> data;
	
	public class OpenClassCommentListItem {
		public String user_name;
		/**
		 * comment_type and comment_status are text codes, so compare them as strings, not numbers.
		 */
		public String comment_type;
		public String user_pic;
		public String comment_id;
		public String comment_status;
		public String course_id;
		public String teacher_id;
		public String sort_id;
		public String comment_time;
		public String comment_content;
		public String sort_name;
	}
}
