/*
 * Holds a page of the user's news comments: the header fields, then data, whose own data list
 * holds the comment items beside an int total_num.
 */
package com.syviza.app.bean;

import java.util.List;

public class MyCommentForNewsCenter {

	public String error;
	public int status;
	public String channel_id;
	public String count;
	public String end_time;
	public String memory;
	public String run_time;
	/**
	 * comment_num is a String beside count, and no link to data.total_num is defined here.
	 */
	public String comment_num;
	public String start_time;
	public MyCommentForNewsCenterData data;
	
	public class MyCommentForNewsCenterData {
		public List<MyCommentForNewsCenterItem> data;
		public int total_num;
	}
	
	public class MyCommentForNewsCenterItem{
		public String comment_id;
		public String news_desc;
		public String news_pic;
		public String news_id;
		public String news_title;
		public String comment_time;
		public String comment_like_count;
		public String comment_content;
	}
}
