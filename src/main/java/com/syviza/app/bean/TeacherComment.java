/*
 * Carries a teacher's comment summary (counts, satisfaction, course and student totals), a Comment
 * object and a list of TeacherCommentItem entries. Gson's SerializedName maps the numeric keys "0"
 * to "3" onto the Comment fields. Every count is a String and must be parsed before comparison.
 */
package com.syviza.app.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeacherComment {

    public String  avg_count  ;
    public String comment_num ;
    public String good_num;
    public String  mid_num  ;
    public String  bad_num  ;
    public String  tatal_num;
    public String  satis ;
    public String course_num;
    public String student_num;
    public String total_comment_count;
    public Comment comment; 
    public List<TeacherCommentItem> data ;
    
    /**
     * The only int in the envelope, so an unset status reads 0.
     */
    public int status;
    public String memory;       
    public String start_time;   
    public String run_time;     
    public String end_time;     
    public String error;        
    public String count;       
    public String channel_id;  
    
    
    
    
    
    /**
     * One comment row, with course, student picture, user name and type, all as Strings.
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
      * A Java identifier cannot start with a digit, so each field carries SerializedName. With
      * that, Gson reads the JSON key "0" into zero, "1" into one, and so on.
      */
     public class Comment
     {
    	 @SerializedName("0")
    	public String zero;
    	 @SerializedName("1")
    	 public String one;
    	 @SerializedName("2")
    	 public String two;
    	 @SerializedName("3")
    	 public String three;
    	 
     }
	
	
}
