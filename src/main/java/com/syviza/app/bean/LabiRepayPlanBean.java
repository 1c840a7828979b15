/*
 * Envelope whose data holds one plan detail and reuses the payment entry type nested in
 * LabiPlanListBean, so a change to that type changes this bean too.
 */
package com.syviza.app.bean;

import java.util.List;

/**
 * 根据贷款ID获取还款计划javabean
 */
public class LabiRepayPlanBean {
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
		public List<LabiPlanListBean.DataBean.DetailBean.PaymentListBean> paymentList;
		public int repayNper;
		public int totalNper;
	}
}
