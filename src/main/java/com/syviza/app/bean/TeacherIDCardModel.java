/*
 * Holds the reply for a teacher ID-card upload: the envelope, a data object with file name, type,
 * upload URL and file URL, and an index. Only the inner data class is Serializable.
 */
package com.syviza.app.bean;

import java.io.Serializable;

public class TeacherIDCardModel {

	public int count;
	public String memory;
	public String start_time;
	public int status;
	public String run_time;
	public String end_time;
	public String error;
	public String channel_id;

	public TeacherIDCardModelData data;

	/**
	 * Non-static, so it needs an enclosing TeacherIDCardModel to be created.
	 */
	public class TeacherIDCardModelData implements Serializable {

		private static final long serialVersionUID = 4968914311471207266L;

		public String file_name;
		public String file_type;
		public String upload_url;
		public String file_url;
	}

	/**
	 * The field is public and also wrapped by getIndex/setIndex, so direct access and the
	 * accessors always see the same value. It defaults to 0.
	 */
	public int index;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}
