/*
 * Plain public fields whose data lists tag entries, each an int tag_id and a tag_name.
 */
package com.syviza.app.bean;

import java.util.List;

public class TagListBean {

	public int code;
	public String error;
	public int status;
	public List<DataBean> data;

	public static class DataBean {

		public int tag_id;
		public String tag_name;
	}
}
