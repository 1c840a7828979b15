/*
 * Plain public fields, with data as a list of strings and count held as a String.
 */
package com.syviza.app.bean;

import java.util.List;

public class SearchItemBean {
	public String channel_id;
	public List<String> data;
	public String end_time;
	public String error;
	public String memory;
	public String run_time;
	public String start_time;
	public int status;
	public String count;
}
