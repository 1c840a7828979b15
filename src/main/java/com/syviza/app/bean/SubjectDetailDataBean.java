/*
 * Serializable record of one subject: ids, text, flags and counters as ints, update_time and
 * add_time as longs, and a list of FileListBean.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.List;

public class SubjectDetailDataBean implements Serializable {

	/**
	 * A fixed serialVersionUID means compatible field edits keep earlier serialized forms
	 * readable.
	 */
	private static final long serialVersionUID = 12345543212L;


	public int subject_id;
	public String subject_title;
	public String subject_short_title;
	public String subject_desc;
	public String hyperlink;
	public int subject_type;
	public int subject_category;
	public int subject_cat;
	public String subject_label;
	public int subject_tag;
	public int subject_order;
	public int is_hot;
	public int is_recommend;
	public int subject_status;
	public int view_total;
	public int clip_total;
	public int download_total;
	public int admin_id;
	public long update_time;
	public long add_time;
	public List<FileListBean> file_lists;

}
