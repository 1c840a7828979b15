/*
 * Describes one home channel by tag id, tag name, order string and selected flag. It also carries
 * public news and display fields, some of which have no accessors. ChannelManage reads and writes
 * the id, name, order and selected values when it loads and saves channels.
 */
package com.syviza.app.bean;

import java.io.Serializable;

/**
 * 首页频道实体类
 *
 */
public class ChannelItem implements Serializable{
	private static final long serialVersionUID = -6465237897027410019L;
	/**
	 * The order is stored as a String, and ChannelManage overwrites it with the item's list
	 * position when saving.
	 */
	private String c_order;
	/**
	 * 频道selected
	 */
	private Integer selected;

	public String c_tagid;
	public String c_tagname;
	public String c_id;
	public String c_desc;
	public String c_img;
	public String news_addtime;
	public String news_desc;
	public String news_id;
	public String news_order;
	public String news_pageview;
	public String news_pic;
	public String news_title;
	public String comment_count;
	public String like_count;

	public String getC_tagid() {
		return c_tagid;
	}

	public void setC_tagid(String c_tagid) {
		this.c_tagid = c_tagid;
	}

	public String getC_tagname() {
		return c_tagname;
	}

	public void setC_tagname(String c_tagname) {
		this.c_tagname = c_tagname;
	}

	public String getC_order() {
		return c_order;
	}

	public void setC_order(String c_order) {
		this.c_order = c_order;
	}

	public String getNews_desc() {
		return news_desc;
	}

	public void setNews_desc(String news_desc) {
		this.news_desc = news_desc;
	}

	public ChannelItem() {
		super();
	}

	public ChannelItem(String id, String name, String orderId, int selected) {
		super();
		this.c_tagid = id;
		this.c_tagname = name;
		this.c_order = orderId;
		this.selected = selected;
	}

	/**
	 * This returns null on items made by the no-arg constructor until setSelected runs, so
	 * unboxing the result to int would throw NullPointerException.
	 */
	public Integer getSelected() {
		return selected;
	}

	/**
	 * Package-private, so only classes in com.syviza.app.bean, such as ChannelManage, can change
	 * the flag.
	 */
	void setSelected(Integer selected) {
		this.selected = selected;
	}
}
