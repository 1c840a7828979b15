/*
 * Holds one teaching-plan response: status, error, timing and count fields, plus a data object
 * with the plan's own fields and a layout list. All three classes are Serializable. The two inner
 * classes are non-static, so each of their instances keeps a reference to an enclosing
 * TeachPlanDetailBean, and serializing one writes that enclosing bean too.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.List;

public class TeachPlanDetailBean implements Serializable{

	private static final long serialVersionUID = 8089451557488427900L;
	
	
	public String count;
	public String channel_id;
	public String memory;
	public String start_time;
	/**
	 * Only status is an int; the other envelope values are Strings. An unset status therefore
	 * reads 0, not null.
	 */
	public int status;
	public String run_time;
	public String end_time;
	public String error;
	public TeachPlanDetailData data;

	
	
	/**
	 * Payload of the plan. Every value except layout is a String, so hours and ids must be parsed
	 * before any arithmetic or numeric comparison.
	 */
	public class TeachPlanDetailData implements Serializable
	{

		private static final long serialVersionUID = 4813976438104768364L;

		public String  plan_id;            
		public String     user_id;      
		public String    order_id;       
		public String   user_name;     
		public String   teacher_id;    
		public String   teacher_name;  
		public String   user_school;   
		public String   stage_id;       
		public String     subject_id;       
		public String   course_id;         
		public String         course_name;  
		public String   textbook_id;  
		/**
		 * The numbered target, analysis and knowledge slots are separate fields rather than lists,
		 * so a further slot needs a new field.
		 */
		public String   target_1;   
		public String   target_2;   
		public String   target_3;    
		public String   target_4;     
		public String    analysis_1;  
		public String   analysis_2;  
		public String   analysis_3;   
		public String   analysis_4;   
		public String knowledge_1;    
		public String   knowledge_2;   
		public String   knowledge_3;  
		public String   plan_name;  
		public String course_type;    
		public String plan_desc;  
		public String plan_form;   
		public String plan_method; 
		public String plan_hour;   
		public String order_no;    
		public String plan_exam;   
		/**
		 * Null until assigned; callers iterating it should check for null as well as for an empty
		 * list.
		 */
		public List<TeachPlanLayoutItem> layout;   
		public String admin_id;   
		public String cat_id;   
		public String student_type;   
		public String     ui_id;        
		public String     ui_status;    
		public String    ui_time;
		
		
	}
	
	
	/**
	 * One layout row. Its hour is text, so summing layout_hour across rows needs a parse of each
	 * value.
	 */
	public class TeachPlanLayoutItem implements Serializable
	{

		private static final long serialVersionUID = -2565311664847963358L;
		
		public String layout_desc;
		public String layout_hour;
		
		
		
	}
	
	
}
