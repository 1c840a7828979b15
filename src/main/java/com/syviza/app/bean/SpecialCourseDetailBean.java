/*
 * Plain public fields for a response whose data block holds one course record, plus a debug block.
 */
package com.syviza.app.bean;

import java.util.List;

//根据课程 id 获取参考题
public class SpecialCourseDetailBean{

	public int code;
	public DataBean data;
	public String error;
	public int status;
	public DebugBean debug;


	public static class DataBean {

		public String course_no;
		public int course_num;
		/**
		 * course_price is an int here, though other beans hold course_price as a String.
		 */
		public int course_price;
		public int is_del;
		public String knowledge_content;
		public String knowledge_desc;
		public int knowledge_id;
		public String knowledge_name;
		public String knowledge_old_tags;
		public String knowledge_pic;
		public int knowledge_type;
		public String m_knowledge_pic;
		public String qq_qun;
		public String qq_url;
		public int sort_id;
		public int student_num;
		public int student_num_real;
		public int tag_id;
		public String video_id;
		/**
		 * knowledge_tags is a List<?>, so elements read from it come out as Object and need a
		 * cast.
		 */
		public List<?> knowledge_tags;
	}

	public static class DebugBean {

		public String type;
		public String par;
	}
}
