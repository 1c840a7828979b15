/*
 * Plain Serializable fields; the fixed serialVersionUID keeps serialized forms readable after
 * compatible field changes.
 */
package com.syviza.app.bean;

import java.io.Serializable;

/**
 * 获取通知栏的信息数量
 */

public class ReportCountBean implements Serializable {

	public static final long serialVersionUID = -8527848653209665445L;

	public String error;
	public int status;
	public int count;
	public int code;
	public String channel_id;


}
