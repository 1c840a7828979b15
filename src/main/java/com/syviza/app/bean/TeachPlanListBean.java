/*
 * Carries a list response of teaching plans: the same envelope fields as the plan-detail bean,
 * with data holding one TeachPlanItem per plan. TeachPlanItem is a non-static Serializable inner
 * class, so a serialized item brings its enclosing list bean along.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.List;

public class TeachPlanListBean implements Serializable {

	private static final long serialVersionUID = 8084745377261385892L;
	
	public String count;
	public String channel_id;
	/**
	 * Null when never assigned, and empty when there are no plans; both cases need handling before
	 * indexing.
	 */
	public List<TeachPlanItem> data;
	public String memory;
	public String start_time;
	public int status;
	public String run_time;
	public String end_time;
	public String error;
	
	
	
	/**
	 * One row of the plan list. It carries student, teacher and user names and pictures, ids and
	 * read/status flags, all as Strings.
	 */
	public class TeachPlanItem implements Serializable
	{

		private static final long serialVersionUID = 7010554462111792724L;
		
		/**
		 * A String flag, so it is compared as text rather than tested as a boolean.
		 */
		public String is_read;
		public String ui_id;
        public String     ui_status;                                          
                                        
        public String    ui_time;            
        public String plan_hour;   
        public String    ui_remark;   
        public String student_name;
        public String teacher_name;                                          
        public String student_pic; 
        public String teacher_pic;  
        public String tt_num;
        public String course_name;
        public String id;
        public String is_pgot;
        
        public String user_id;
        public String user_name;
        public String user_pic; 
        public String service_id;
        public String order_no; 
        
        public String order_id; 
        public String cat_id; 
        public String tag_id; 
        
		
		
	}
	
}
