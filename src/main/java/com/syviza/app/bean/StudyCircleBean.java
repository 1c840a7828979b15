/*
 * Same response shape as StudyCircleArticleBean, but data is an ArrayList of ChannelItem and a
 * fixed serialVersionUID pins the serialized form.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 热门话题列表
 */

public class StudyCircleBean implements Serializable {
	private static final long serialVersionUID = -2398276078406151268L;

	public String channel_id;
	public int count;
	public ArrayList<ChannelItem> data;
	public String end_time;
	public String error;
	public int index;
	public String memory;
	public String run_time;
	public String start_time;
	public int status;

}
