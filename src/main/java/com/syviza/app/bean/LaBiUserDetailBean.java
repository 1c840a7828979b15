/*
 * Response envelope whose data type declares no fields, so only code, error and status carry
 * values.
 */
package com.syviza.app.bean;

public class LaBiUserDetailBean {
	public static class LaBiUserDetail{
		
	}

public int code;
public String error;
public int status;
public LaBiUserDetail data;
}
