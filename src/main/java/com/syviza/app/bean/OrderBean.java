/*
 * Holds a list of orders: a header with an int code, a String status and error, and a data list of
 * OrderItem. Each OrderItem mixes String and int fields for prices, payment, course, teacher and
 * stage data, and holds a list of TeachersBean. OrderItem and TeachersBean are inner classes under
 * a Serializable outer. Serializing an item therefore also writes its OrderBean, and serializing a
 * teacher writes its item and that bean.
 */
package com.syviza.app.bean;

import java.io.Serializable;
import java.util.List;

public class OrderBean implements Serializable {

	private static final long serialVersionUID = -1774756913108690059L;
	public int code;
	/**
	 * status is a String at this level, while OrderItem has its own status and order_status
	 * fields; the two levels are independent.
	 */
	public String status;

	public String error;
	public String end_time;
	public int count;
	public List<OrderItem> data;

	public class OrderItem implements Serializable {
		private static final long serialVersionUID = 8393746496739845433L;
		public String act_pay;
		public String order_fee;
		public String active_name;
		public int active_type;
		public String order_id;
		public String order_no;
		public String order_paytime;
		public String order_act;
		public int order_discount;
		public int from_order_id;
		public String current_course_price;
		public String payment_amount;//首付
		public int have_finished_tt_num;
		public int is_stage;
		public int last_buy_orderid;
		public int unpack_order_id;
		public String price;//优免后金额
		public int order_time;
		public String order_type;
		public int pay_num;
		public int is_labi;
		public int price_version;
		public int change_id;
		public int course_type;
		public int remain_paytime;
		public String teacher_price;//老师单价
		public String course_status;
		public String tag_id;
		public String teacher_name;
		public String teacher_fee;
		public int refunds_id;
		public String payment_price;
		public int tt_type;
		public String teacher_id;
		/**
		 * 0:待付款 1:已付款 2:已关闭交易 (order_act=1 1:买课 2:退课 3:撤单) 12:{我们的记录 =》未关课交易中
		 * 7:(实际关闭)}
		 */
		public String status;
		public String cat_id;
		public String teacher_level;
		public int is_upgrade;
		public int is_third_stage;
		public String course_id;
		/**
		 * 1:通用型课程 第一次购买时 2:升级型课程 第一次购买时 3:通用型课程 第二次购买以后 4:通用型课程 第二次购买以后
		 * 5:换老师课程 6:学习包裹(课程升级)
		 */
		public int type;
		public String teacher_url;
		public long expire_time;
		public String order_status;
		public String package_id;
		public int free_num;
		public String tag_name;
		public String cat_name;
		public String course_name;
		public int tt_num;
		/**
		 * Each item carries its own error string, separate from the list-level error.
		 */
		public String error;
		public int service_type;
		/**
		 * Boxed Double: it may be null, and unboxing it into a double throws NullPointerException.
		 */
		public Double original_price;//班课活动下单时候的原价, 没有活动下单的时候等于price
		public int service_id;
		/**
		 * Same null rule as original_price.
		 */
		public Double original_teacher_price;//上方订单列表下方显示对应的原价单价/原价老师总价
		public String service_name;

		public List<TeachersBean> teachers;

		public class TeachersBean implements Serializable {
			private static final long serialVersionUID = -6598970098838488663L;
			public String teacher_name;
			public String teacher_id;
			public String teacher_pic;
			public int teacher_seniority;
			public String teacher_desc;
			public int user_id;
		}

	}
}
