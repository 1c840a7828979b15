/*
 * Envelope whose data lists entries, each holding a name string and a url string.
 */
package com.syviza.app.bean;

import java.util.List;

/**
 * 白领贷 合同范本列表Javabean
 */
public class LabiContractBean {

	public int code;
	public String error;
	public int status;
	public List<DataBean> data;
	
	public static class DataBean{
		public String name;
		public String url;
	}
}
