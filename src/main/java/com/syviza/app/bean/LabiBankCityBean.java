/*
 * Envelope whose data lists LabiBankCityItem entries. Every item field, including id, is a String,
 * and the item class is non-static, so each item needs an enclosing instance.
 */
package com.syviza.app.bean;

import java.util.List;

/**
 * 获取银行支行城市实体类 
 */
public class LabiBankCityBean {

	public int code;
	public String error;
	public int status;
	public List<LabiBankCityItem> data;
	
	public class LabiBankCityItem{
		public String address;
		public String addressLevel;
		public String fyCode;
		public String _isEnableAutomatic;
		public String _isEnableVersion;
		public String id;		
	}
}
