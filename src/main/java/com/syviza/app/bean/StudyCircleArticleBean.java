/*
 * Serializable response with a single ChannelItem in data, times and memory as Strings, and int
 * count, index and status.
 */
package com.syviza.app.bean;

import java.io.Serializable;

public class StudyCircleArticleBean implements Serializable {

	public String channel_id;
	public int count;
	public ChannelItem data;
	public String end_time;
	public String error;
	public int index;
	public String memory;
	public String run_time;
	public String start_time;
	public int status;

}
