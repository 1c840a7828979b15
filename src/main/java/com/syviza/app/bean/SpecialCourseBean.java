/*
 * Plain public fields whose data is a list of CourseDataBean, with a non-static inner DebugBean
 * holding par and type.
 */
package com.syviza.app.bean;

import java.util.List;

public class SpecialCourseBean {

	public int code;
	public String error;
	public int status;
	public int count;
	public DebugBean debug;
	public List<CourseDataBean> data;

	public class DebugBean {

		public String par;
		public String type;

	}
}
