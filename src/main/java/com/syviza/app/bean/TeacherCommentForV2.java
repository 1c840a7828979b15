/*
 * Second form of the comment response. Here data is a single TeacherCommentOne, whose good, bad,
 * mid and total counts sit beside a nested list of TeacherCommentItem. Comment maps only the keys
 * "1" to "3"; a "0" key in the input is skipped by Gson's default handling of unknown keys.
 */
package com.syviza.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeacherCommentForV2 {
	
	
	
	
    public String comment_num ;
 
    
    public Comment comment; 
    public TeacherCommentOne data;
    
    public int status;
    public String memory;       
    public String start_time;   
    public String run_time;     
    public String end_time;     
    public String error;        
    public String count;       
    public String channel_id;  
    
    
    
    
    
   /**
    * Groups the counts with the rows, so the list lives at data.data rather than at the top level.
    */
   public class TeacherCommentOne
   {
	   public String good_num;
	   public String bad_num;
	   public String mid_num; 
	   public String total_num;  
	    public  List<TeacherCommentItem> data;
   }
    
    
    
    /**
     * Same fields as TeacherComment.TeacherCommentItem, but a distinct type, so the two are not
     * interchangeable.
     */
    public class TeacherCommentItem{
         public String  comment_id  ;
         public String teacher_id  ;
         public String comment_content;
         public String comment_time;
   
         public String course_name;
         public String student_pic;
         public String  user_name  ;
          public String comment_type;
         public String  course_id;
         
    }
    

     /**
      * Has no field for key "0", unlike TeacherComment.Comment.
      */
     public class Comment
     {
    
    	 
    	 @SerializedName("1")
    	 public String one;
    	 @SerializedName("2")
    	 public String two;
    	 @SerializedName("3")
    	 public String three;
    	 
     }
	
	
}
