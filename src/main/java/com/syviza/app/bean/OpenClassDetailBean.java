/*
 * Holds one open class's detail: the header fields and a single OpenClassItem in data rather than
 * a list. Every item field is a String, including ids, counts such as student_num, durations such
 * as video_elapse and the flag video_ok, so numeric or boolean use needs parsing.
 */
package com.syviza.app.bean;

public class OpenClassDetailBean {

	public String error;
	public int status;
	public String count;
	public String channel_id;
	public String end_time;
	public String memory;
	public String run_time;
	public String start_time;
	public OpenClassItem data;
	
	public class OpenClassItem{
		public String course_id;
		public String knowledge_id;
		public String teacher_id;
		public String sort_id;
		public String share_pic;
		public String teacher_name;
		public String teacher_pic;
		public String course_type;
		public String course_name;
		public String sort_name;
		public String teacher_level;
		public String video_m3u8;
		public String teacher_desc;
		public String course_desc;
		public String course_status;
		public String video_flv;
		public String course_time;
		public String audio_src_url;
		public String course_content;
		public String course_pic;
		public String course_no;
		public String student_num;
		public String video_id;
		public String teacher_seniority;
		public String video_elapse;
		public String video_ok;
	}

}
