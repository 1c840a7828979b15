/*
 * Envelope of code, error and status, with data as a plain list of strings.
 */
package com.syviza.app.bean;

import java.util.List;

/**
 * 获取银行列表
 *
 */
public class LabiBankBean {

	public int code;
	public String error;
	public int status;
	public List<String> data;

}
