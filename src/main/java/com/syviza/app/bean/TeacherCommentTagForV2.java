/*
 * Holds comment-tag counts for a teacher. The envelope's data is an object carrying a total and a
 * list of tags, each with id, name and count as Strings. All three classes are Serializable
 * non-static nested types, so serializing an inner instance also writes its enclosing object.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用于请求评论的标签
 *
 */
public class TeacherCommentTagForV2 implements Serializable{

	private static final long serialVersionUID = -582295476324147253L;
	
	public String count;
	public String channel_id;
	public TeacherCommentTagForV2Item data;
	public String memory;
	public String start_time;
	public int status;
	public String run_time;
	public String end_time;
	public String error;
	
	
	public class TeacherCommentTagForV2Item implements Serializable
	{

		private static final long serialVersionUID = 2428286141620590921L;
		
		/**
		 * Null until assigned. Iterating it needs a null check.
		 */
		public List<TeacherCommentTagForV2ItemList> data;
		public String total_num;
		
	}
	
	
	
	public class TeacherCommentTagForV2ItemList implements Serializable
	{

		private static final long serialVersionUID = -6342544207973010775L;
		
		
		public String com_tag_id;
		public String com_tag_name;
		/**
		 * A String, so ordering tags by count needs a numeric parse: as text, "10" sorts before
		 * "9".
		 */
		public String com_tag_count;
		
		
	}
	
	
}
