/*
 * Holds a payment list response. data is an ArrayList of PayMent entries, each carrying bill,
 * order, fee and type values in a mix of String, int and double fields, plus two int constants.
 * Both classes are Serializable, and serializing a PayMent also writes its enclosing
 * TeacherPayment.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TeacherPayment implements Serializable {

	private static final long serialVersionUID = -7569589000864641436L;
	public String channel_id;
	public int count;
	public ArrayList<PayMent> data;
	public String end_time;
	public String error;
	public String memory;
	public String run_time;
	public String start_time;
	public int status;

	public class PayMent implements Serializable {

		private static final long serialVersionUID = -8957764573112397339L;
		/**
		 * GROUP and CHILD are compile-time int constants, legal in an inner class for that reason.
		 * Nothing in this class reads them.
		 */
		public static final int GROUP = 1;
		public static final int CHILD = 0;
		
		public String bill_id;
		public String user_name;
		public String time;
		public String remark;
		public String income_type;
		/**
		 * Actual and refunded fees are doubles, so sums can pick up binary rounding error: 0.1 +
		 * 0.2 gives 0.30000000000000004. Fixed-decimal formatting is needed for display.
		 */
		public double fee_actual;

		public int order_act;

		public String order_active_name;
		/**
		 * The amount is a String here, while fee_actual and fee_reback are doubles; mixing them
		 * needs a parse.
		 */
		public String fee_amount;
		public String course_name;
		public String order_type;
		public int pay_type;
		public int tt_left;
		public int bill_type;
		public int bill_state;
		public double fee_reback;

		public String month;
		public String order_no;
		public String detail_type;
		public String detail_id;
		public String order_id;
		public String bill_type_name;
		
		/**
		 * These camelCase Strings sit beside the snake_case fields. This class never fills them
		 * from the numeric fields.
		 */
		public String refundAmount;
		public String timePayment;
		public String feeAmountString;
		public String billTypeString;

		public int type;

		public String id;
		public String oct_id ;
		 
	}

}
