/*
 * Envelope that holds a single DataBean record and a debug part with par and type strings.
 */
package com.syviza.app.bean;

/**
 * 根据id查询白放贷申请记录Bean
 */
public class LabiDetailBean {
	public int code;
	public String error;
	public int status;
	public DataBean data;
	public DebugBean debug;

	public static class DebugBean {
		public String par;
		public String type;
	}

	public static class DataBean {
		/**
		 * apply_time, checked_time, created_time, updated_time and labi_order_time are ints, so
		 * they hold values only up to 2147483647.
		 */
		public int apply_time;
		public String bpc_id;
		public int checked_time;
		public int created_time;
		public int id;
		public String labi_order_code;
		public String labi_order_id;
		public String labi_order_name;
		public int labi_order_status;
		public int labi_order_time;
		public String labi_payment;
		public int order_id;
		public int pay_id;
		public int pay_period_number;
		public int period_number;
		/**
		 * residue_cost and total_fee are strings and need parsing before any arithmetic.
		 */
		public String residue_cost;
		public String total_fee;
		public int updated_time;
		public int user_id;

	}
}
