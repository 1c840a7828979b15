/*
 * Holds a notice list response whose data is a flat list of NoticesItem. Each item has an id,
 * content, user, send time, read flag and handler, plus a NoticesOct with course-session details.
 * Unlike NewNoticesBean, data here is the list itself, not a wrapper.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 通知消息
 */
@SuppressWarnings("ALL")
public class NoticesBean implements Serializable {

	private static final long serialVersionUID = -440024173469803432L;
	public int status;
	public String error;
	public String channel_id;
	public String count;
	public String memory;
	public String run_time;
	public String start_time;
	public String end_time;
	public List<NoticesItem> data;

	public class NoticesItem implements Serializable {
		private static final long serialVersionUID = -1696820967701077206L;
		public String id;
		public String content;
		public String user_id;
		public String send_time;
		public boolean isRead;
		public String handler;
		/**
		 * oct is null unless assigned; NoticesOct is an inner class, so making one needs a
		 * NoticesBean instance.
		 */
		public NoticesOct oct;
	}

	public class NoticesOct implements Serializable {
		private static final long serialVersionUID = 706058645727212286L;
		public String oct_id;
		public String order_id;
		public String order_fee;
		public String price;
		public String oct_fee;
		public String tt_time;
		public String real_schooltime;
		public String real_quittingtime;
		public String start_time_id;
		public String end_time_id;
		public String room_num;
		public String teacher_id;
		public String teacher_name;
		public String student_id;
		public String student_name;
		public String stage_name;
		public String tag_name;
		public String cat_name;
		public String course_name;
	}
}
