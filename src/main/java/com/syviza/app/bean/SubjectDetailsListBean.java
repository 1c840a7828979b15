/*
 * Serializable wrapper pairing code, status and error with one SubjectDetailDataBean in data.
 */
package com.syviza.app.bean;

import java.io.Serializable;

public class SubjectDetailsListBean implements Serializable{

	private static final long serialVersionUID = 12345543214L;


	public int code;
	public SubjectDetailDataBean data;
	public int status;
	public String error;
}
