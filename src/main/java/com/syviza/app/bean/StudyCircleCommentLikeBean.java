/*
 * Plain public fields, with count as a String and a data block holding one like String.
 */
package com.syviza.app.bean;

public class StudyCircleCommentLikeBean {

	public String channel_id;
	public String count;
	public StudyCircleCommentLikeBeanInfo data;
	public String end_time;
	public String error;
	public String memory;
	public String run_time;
	public String start_time;
	public int status;

	public class StudyCircleCommentLikeBeanInfo {

		public String like;


	}
}
