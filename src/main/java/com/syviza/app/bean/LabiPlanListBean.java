/*
 * Envelope whose data lists plans. Each plan holds a DetailBean with paymentList entries and repay
 * and total counts, and LabiRepayPlanBean reuses PaymentListBean.
 */
package com.syviza.app.bean;

import java.util.List;

/**
 * 获取还款计划列表的实体类
 */
public class LabiPlanListBean {

	public int code;
	public String error;
	public int status;
	public List<DataBean> data;
	public DebugBean debug;

	public static class DebugBean {
		public String par;
		public String type;
	}

	public static class DataBean {
		public String bpcId;
		public DetailBean detail;
		public String id;
		public int money;
		public String name;
		public int repay_num;
		public int total_num;

		public static class DetailBean {
			public List<PaymentListBean> paymentList;
			public int repayNper;
			public int totalNper;

			public static class PaymentListBean {
				/**
				 * repaymentMoney and repaymentTime are strings, so parse them before summing
				 * amounts or sorting by time.
				 */
				public String repaymentMoney;
				public String repaymentTime;
			}
		}
	}
}
