/*
 * Holds a title, an id and an isSelect flag as public fields.
 */
package com.syviza.app.bean;

public class TagSelectBean {

	public String title;
	public String id;
	public boolean isSelect;

	public TagSelectBean(String title, boolean isSelect) {
		this.title = title;
		this.id = id;
		this.isSelect = isSelect;
	}
}
