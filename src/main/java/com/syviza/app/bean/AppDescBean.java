/*
 * Carries one client release description: a version string, a download URL, description text, a
 * force-upgrade flag, a time and a point bonus. Its private fields are reached only through getter
 * and setter pairs. Because every field is a primitive or a String, the whole object can be
 * written with Java serialization.
 */
package com.syviza.app.bean;

import java.io.Serializable;

public class AppDescBean implements Serializable{

	private int add_jifen;
	private String client_desc;
	private int client_id;
	private int client_type;
	private String client_url;
	private String client_ver;
	/**
	 * force_upgrade is an int, not a boolean, so callers compare it against a number themselves.
	 */
	private int force_upgrade;
	private long time;
	
	
	public int getAdd_jifen() {
		return add_jifen;
	}
	public void setAdd_jifen(int add_jifen) {
		this.add_jifen = add_jifen;
	}
	public String getClient_desc() {
		return client_desc;
	}
	public void setClient_desc(String client_desc) {
		this.client_desc = client_desc;
	}
	public int getClient_id() {
		return client_id;
	}
	public void setClient_id(int client_id) {
		this.client_id = client_id;
	}
	public int getClient_type() {
		return client_type;
	}
	public void setClient_type(int client_type) {
		this.client_type = client_type;
	}
	public String getClient_url() {
		return client_url;
	}
	public void setClient_url(String client_url) {
		this.client_url = client_url;
	}
	public String getClient_ver() {
		return client_ver;
	}
	public void setClient_ver(String client_ver) {
		this.client_ver = client_ver;
	}
	public int getForce_upgrade() {
		return force_upgrade;
	}
	public void setForce_upgrade(int force_upgrade) {
		this.force_upgrade = force_upgrade;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
}
