/*
 * Holds a teacher's time list as plain Strings, together with a single timestamp String. The class
 * is Serializable.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 教师时间安排
 *
 */
public class Teacher_Time_ForListBean implements Serializable {

	private static final long serialVersionUID = 2247139503010899512L;
	
	public List<String> data;
	/**
	 * Unlike the snake_case fields elsewhere, this name starts with a capital letter.
	 */
	public String TeacherTimeStamp;

}
