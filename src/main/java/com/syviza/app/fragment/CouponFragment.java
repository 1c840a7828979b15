/*
 * Shows one tab of the user's coupon list, with a paged server query and a pull-to-load-more list.
 * The "tabPosition" argument, read once in initData, picks the status code sent to
 * CouponAPI.coupon_list and the styling applied in getView. The first request replaces the rows in
 * couponBean. Each load-more request asks for rows from the current row count onward and appends
 * them. The shared couponBean.data list is the adapter's only data source, and every response ends
 * with notifyDataSetChanged.
 */
package com.syviza.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.activity.CoursePackagePreBuyActivity;
import com.syviza.app.api.CouponAPI;
import com.syviza.app.bean.CouponBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.TimeUtil;
import com.syviza.app.widget.NumberProgressBar;
import com.syviza.app.widget.PullToRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CouponFragment extends Fragment {
	// 优惠券种类
	public static final String JIANMIAN_COUPON = "2";
	/**
	 * Type codes, compared against each row's template_type in getView to choose label, unit and
	 * colours.
	 */
	public static final String RECHARGE_COUPON = "5";
	public static final String RECOMMEND_CLASS_HOUR_COUPON = "1";
	public static final String CASH_COUPON = "3";
	public static final String SUBJECT_COUPON = "4";
	// 优惠券状态
	public static final String COUPON_DONEBUY = "1";
	/**
	 * Status codes: COUPON_DONEBUY, COUPON_NOT_ACTIVATED, COUPON_DONEUSE and COUPON_COULDNOUSE are
	 * the values sent to the server for tabs 1 to 4. COUPON_LOCKED is only compared with a row's
	 * coupon_status, and COUPON_NOT_ACTIVATED also appears as a type case in getView.
	 */
	public static final String COUPON_DONEUSE = "2";
	public static final String COUPON_COULDNOUSE = "3";
	public static final String COUPON_LOCKED = "5";
	public static final String COUPON_NOT_ACTIVATED = "6";

	// 上下文环境
	private Context mContext;
	// 请求条数
	private int requestSize = 15;
	// 起始条数
	private int startIndex;
	// 内容listview
	private ListView mListView;
	/**
	 * Receives the load-more gesture and must be told when each load-more request ends, through
	 * loadmoreFinish with a result code.
	 */
	private PullToRefreshLayout prlLayout;
	// 页码
	private int tabPosition;
	// 加载数据
	private CouponBean couponBean;
	// 加载更多数据
	private CouponBean newCouponBean;
	// user_session登录返回
	private String user_session;
	// 优惠券的状态
	private String couponStatus;
	// listView适配器
	private CouponAdapter mAdapter;

	/**
	 * The stored context is used later for inflation, colour lookups and toasts, so it must be set
	 * before onCreateView runs.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.mContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_coupon, container, false);
		prlLayout = (PullToRefreshLayout) view
				.findViewById(R.id.refresh_view_coupon);
		// The listener is attached before initData starts the first request, so a load-more
		// gesture can arrive while that request is still pending.
		prlLayout.setOnRefreshListener(new MyListener());
		mListView = (ListView) view.findViewById(R.id.myCouponListView);
		initData();
		return view;
	}

	private void initData() {
		// The argument must be present. A missing key unboxes null and throws a
		// NullPointerException.
		int position = (int) getArguments().get("tabPosition");
		tabPosition = position;
		// Tabs 1 to 4 map to a status code. Any other value leaves couponStatus null, and the
		// request is still sent with it.
		switch (position) {
		case 1:
			couponStatus = COUPON_DONEBUY;
			break;
		case 2:
			couponStatus = COUPON_NOT_ACTIVATED;
			break;
		case 3:
			couponStatus = COUPON_DONEUSE;
			break;
		case 4:
			couponStatus = COUPON_COULDNOUSE;
			break;
		}
		// The adapter is attached before the request, so notifyDataSetChanged in the callback has
		// a target, and the list shows zero rows until then.
		mAdapter = new CouponAdapter();
		mListView.setAdapter(mAdapter);
		// Defaults to null when no session is stored, and the value is passed through to the API
		// as it is.
		user_session = SharedPreferencesUtil1.getStringData("user_session",
				null);
		// Starts with an empty list so that getCount and a later addAll work before any response
		// arrives.
		couponBean = new CouponBean();
		couponBean.data = new ArrayList<>();
		// startIndex is still 0 here, so the first request asks for index "0" and page size "15",
		// with flag 0 marking a first load.
		coupon_list(user_session, "" + startIndex, "" + requestSize, null,
				couponStatus, 0);
	}

	/**
	 * Sends one page request. The flag tells the shared callback whether to replace the rows (0)
	 * or append them and close the load-more indicator (1). Index and page size travel as strings,
	 * and the status is captured for the callback.
	 */
	public void coupon_list(String user_session, String index, String pagesize,
			String type, final String status, final int flag) {
		CouponAPI.coupon_list(user_session, index, pagesize, type, status,
				new ApiListener() {
					@Override
					public void onSuccess(Object object, String action) {
						newCouponBean = (CouponBean) object;
						// An empty or missing page leaves the current rows as they are. The
						// adapter is still refreshed, and on load-more the layout is told the
						// load finished.
						if (newCouponBean != null && newCouponBean.data != null
								&& newCouponBean.data.size() != 0) {

							// flag 0：首次加载，1：加载更多
							switch (flag) {
							case 0:
								// Replaces the list reference with the response's own list, and
								// later load-more pages append into that same list object.
								couponBean.data = newCouponBean.data;
								break;
							case 1:
								// Appending keeps the offset in step: after two full pages of 15
								// the adapter holds 30 rows, and the next load-more asks from
								// index 30.
								couponBean.data.addAll(newCouponBean.data);
								prlLayout.loadmoreFinish(0);
								break;
							}

						} else if (flag == 1) {
							prlLayout.loadmoreFinish(0);
						}
						// Runs on every success, including empty pages, so the list redraws either
						// way.
						mAdapter.notifyDataSetChanged();
					}

					@Override
					public void onFailed(int status, String message) {
						// A failed first load shows nothing and leaves the empty list. On
						// load-more, server status 2 closes the loader with code 3 and no message,
						// and any other failure closes it with code 1 and toasts the server's
						// message.
						switch (flag) {
						case 0:
							break;
						case 1:
							if (status == 2) {
								prlLayout.loadmoreFinish(3);
							} else {
								prlLayout.loadmoreFinish(1);
								Toast.makeText(mContext, message,
										Toast.LENGTH_SHORT).show();
							}
							break;
						}
					}
				});
	}

	private class MyListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {

		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// The offset is the number of rows already held, so the server returns the next slice
			// after them.
			if (couponBean != null && couponBean.data != null) {
				startIndex = couponBean.data.size();
			} else {
				startIndex = 0;
			}
			if (couponBean != null && couponBean.data != null) {
				// Uses the same tab-to-status mapping as initData. For a tab outside 1 to 4 no
				// request is sent, so loadmoreFinish is not called.
				if (tabPosition == 1) {
					coupon_list(user_session, "" + startIndex, ""
							+ requestSize, null, COUPON_DONEBUY, 1);
				} else if (tabPosition == 2) {
					coupon_list(user_session, "" + startIndex, ""
							+ requestSize, null, COUPON_NOT_ACTIVATED,
							1);
				} else if (tabPosition == 3) {
					coupon_list(user_session, "" + startIndex, ""
							+ requestSize, null, COUPON_DONEUSE, 1);
				} else if (tabPosition == 4) {
					coupon_list(user_session, "" + startIndex, ""
							+ requestSize, null, COUPON_COULDNOUSE,
							1);
				}
			}

		}
	}

	private class CouponAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Returns 0 while the bean or its list is null, so the list can render before data
			// arrives.
			return couponBean != null && couponBean.data != null ? couponBean.data
					.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Unlike getCount, this reads couponBean.data directly and expects it to be set.
			return couponBean.data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View viewItem;
			CouponViewHolder couponViewHolder;
			// Inflates a row and caches its child views in a holder only when no recycled view is
			// given. A recycled row reuses the holder stored in its tag.
			if (convertView == null) {
				viewItem = LayoutInflater.from(mContext).inflate(
						R.layout.coupon_list_item, parent, false);
				couponViewHolder = new CouponViewHolder();
				couponViewHolder.coupon_template_value = (TextView) viewItem
						.findViewById(R.id.coupon_template_value);
				couponViewHolder.tv_coupon_source = (TextView) viewItem
						.findViewById(R.id.tv_coupon_source);
				couponViewHolder.tvCouponSign = (TextView) viewItem
						.findViewById(R.id.tv_coupon_sign);
				couponViewHolder.coupon_type = (TextView) viewItem
						.findViewById(R.id.coupon_type);
				couponViewHolder.coupon_rules = (TextView) viewItem
						.findViewById(R.id.tv_coupon_rules);
				couponViewHolder.tvCouponValidTime = (TextView) viewItem
						.findViewById(R.id.tv_coupon_valid_time);
				couponViewHolder.tv_coupon_to_use = (TextView) viewItem
						.findViewById(R.id.tv_coupon_to_use);
				couponViewHolder.rb_coupon = (RadioButton) viewItem
						.findViewById(R.id.rb_coupon);
				couponViewHolder.rlCouponIcon = (RelativeLayout) viewItem
						.findViewById(R.id.rl_coupon_icon);
				// 过期和已使用
				couponViewHolder.iv_seal_used_outOfDate = (ImageView) viewItem
						.findViewById(R.id.iv_seal_used_outOfDate);
				couponViewHolder.numberProgressBar_coupon = (NumberProgressBar) viewItem
						.findViewById(R.id.numberProgressBar_coupon);
				couponViewHolder.ll_progress_coupon = (LinearLayout) viewItem
						.findViewById(R.id.ll_progress_coupon);
				couponViewHolder.tv_progress_coupon = (TextView) viewItem
						.findViewById(R.id.tv_progress_coupon);
				// The holder is stored in the tag so that the getTag call below can find it when
				// this view is recycled.
				viewItem.setTag(couponViewHolder);
			} else {
				viewItem = convertView;
				couponViewHolder = (CouponViewHolder) viewItem.getTag();
			}

			// Rows are recycled, so the source line is hidden on every bind and shown again only
			// for recommend coupons.
			couponViewHolder.tv_coupon_source.setVisibility(View.GONE);
			// The listener is replaced on each bind. A click logs the same event to two analytics
			// services, then opens the course package purchase screen. The tab switch below hides
			// this view for tabs 1 to 4.
			couponViewHolder.tv_coupon_to_use
					.setOnClickListener((v) -> {

						// umeng 统计友盟
						MobclickAgent.onEvent(getContext(),
								"购买课程_优惠券");
						// 大数据统计
						BigDataUtil2.onEvent(getContext(), "click", "购买课程_优惠券");
						Intent intentCoursePackage = new Intent(mContext, CoursePackagePreBuyActivity.class);
						startActivity(intentCoursePackage);
					});
			// 优惠券类型
			String coupon_type = couponBean.data.get(position).template_type;
			// 使用描述
			String couponRule = couponBean.data.get(position).template_desc;
			// 获得优惠券状态
			String coupon_status = couponBean.data.get(position).coupon_status;
			// 优惠券类型中文名称
			String type_name = couponBean.data.get(position).type_name;

			int coupon_template_value = 0;
			int coupon_template_hour = 0;
			Long couponBeginTime = Long.valueOf(0);
			Long couponEndTime = Long.valueOf(0);
			// 金钱的double类型转换为int 类型计算得到整数，优惠券模板的金额
			try {
				// The money value is floored to a whole number, so "12.8" shows as 12. A null or
				// unparseable value becomes 0 rather than failing the row.
				coupon_template_value = (int) Math.floor(Double
						.parseDouble(couponBean.data.get(position).template_value));
			} catch (Exception e) {
				coupon_template_value = 0;
			}
			try {
				coupon_template_hour = (int) Math.floor(Double
						.parseDouble(couponBean.data.get(position).template_hour));
			} catch (Exception e) {
				coupon_template_hour = 0;
			}
			try {
				// Times are parsed as longs and fall back to 0 on any parse failure, including a
				// null field.
				couponBeginTime = Long.parseLong(couponBean.data
						.get(position).coupon_begintime);
			} catch (Exception e) {
				couponBeginTime = Long.valueOf(0);
			}
			try {
				couponEndTime = Long.parseLong(couponBean.data
						.get(position).coupon_endtime);
			} catch (Exception e) {
				couponEndTime = Long.valueOf(0);
			}

			// Records which coupon the recycled holder currently shows.
			couponViewHolder.coupon_id = couponBean.data.get(position).coupon_id;
			couponViewHolder.tvCouponValidTime.setText("有效时间："
					+ TimeUtil.getChiString(couponBeginTime) + "-"
					+ TimeUtil.getChiString(couponEndTime));

			// 设置未使用优惠券的显示效果
			couponViewHolder.coupon_rules.setTextColor(ContextCompat.getColor(
					mContext, R.color.black_txt));
			// These black colours are the baseline for every bind, and tabs 2 to 4 below override
			// them with grey.
			couponViewHolder.tvCouponValidTime.setTextColor(ContextCompat
					.getColor(mContext, R.color.black_txt));
			// Switching on a String throws if template_type is null. Cash coupons show the floored
			// money value with a currency sign, and all other types show the hour count with a
			// class-hour unit.
			switch (coupon_type) {
			case JIANMIAN_COUPON:
				couponViewHolder.coupon_template_value
						.setText("" + coupon_template_hour);
				couponViewHolder.coupon_type.setText("减免券");
				couponViewHolder.tvCouponSign.setText("课时");
				couponViewHolder.coupon_rules.setText("激活条件:" + couponRule);
				couponViewHolder.coupon_type.setTextColor(ContextCompat
						.getColor(mContext, R.color.progress_orange));
				couponViewHolder.rlCouponIcon
						.setBackgroundResource(R.drawable.subject_recharge_coupon);
				break;
			// This is the only type that shows a source line, built from coupon_from.
			case RECOMMEND_CLASS_HOUR_COUPON:
				couponViewHolder.tv_coupon_source.setVisibility(View.VISIBLE);
				couponViewHolder.tv_coupon_source.setText("来源："
						+ couponBean.data.get(position).coupon_from);
				couponViewHolder.coupon_template_value
						.setText("" + coupon_template_hour);
				couponViewHolder.coupon_type.setText("推荐券");
				couponViewHolder.coupon_type.setTextColor(ContextCompat
						.getColor(mContext, R.color.class_hour_orange));
				couponViewHolder.tvCouponSign.setText("课时");
				couponViewHolder.coupon_rules.setText("激活条件:" + couponRule);
				couponViewHolder.rlCouponIcon
						.setBackgroundResource(R.drawable.can_use_class_hour_coupon);
				couponViewHolder.numberProgressBar_coupon
						.setReachedBarColor(ContextCompat.getColor(mContext,
								R.color.progress_red));
				break;
			// A row whose type is "6" is drawn the same way as a cash coupon.
			case CASH_COUPON:
			case COUPON_NOT_ACTIVATED:
				couponViewHolder.coupon_template_value
						.setText("" + coupon_template_value);
				couponViewHolder.coupon_type.setText("代金券");
				couponViewHolder.coupon_type.setTextColor(ContextCompat
						.getColor(mContext, R.color.cash_coupon_purse));
				couponViewHolder.tvCouponSign.setText("￥");
				couponViewHolder.coupon_rules.setText("使用条件:" + couponRule);
				// For a locked coupon the background is not set here, so the row keeps whatever
				// background it had before, unless the tab switch sets one.
				if (!coupon_status.equalsIgnoreCase(COUPON_LOCKED)) {
					couponViewHolder.rlCouponIcon
							.setBackgroundResource(R.drawable.coupon_can_use_cash);
				}
				break;
			case SUBJECT_COUPON:
				couponViewHolder.coupon_template_value
						.setText("" + coupon_template_hour);
				couponViewHolder.coupon_type.setText("扩科券");
				couponViewHolder.tvCouponSign.setText("课时");
				couponViewHolder.coupon_rules.setText("激活条件:" + couponRule);
				couponViewHolder.coupon_type.setTextColor(ContextCompat
						.getColor(mContext, R.color.progress_orange));
				couponViewHolder.rlCouponIcon
						.setBackgroundResource(R.drawable.subject_recharge_coupon);
				break;

			case RECHARGE_COUPON:
				// The label depends on the hour value: exactly 2 hours shows the class-hour label,
				// and any other value shows the renewal label.
				if (coupon_template_hour == 2) {
					couponViewHolder.coupon_type.setText("课时券");
				} else {
					couponViewHolder.coupon_type.setText("续费券");
				}
				couponViewHolder.coupon_template_value
						.setText("" + coupon_template_hour);
				couponViewHolder.tvCouponSign.setText("课时");
				couponViewHolder.coupon_rules.setText("激活条件:" + couponRule);
				couponViewHolder.coupon_type.setTextColor(ContextCompat
						.getColor(mContext, R.color.progress_orange));
				couponViewHolder.rlCouponIcon
						.setBackgroundResource(R.drawable.subject_recharge_coupon);
				couponViewHolder.numberProgressBar_coupon
						.setReachedBarColor(ContextCompat.getColor(mContext,
								R.color.progress_orange));
				break;
			// Unknown types use the name the server supplies and are styled like the hour-based
			// coupons.
			default:
				couponViewHolder.coupon_template_value
						.setText("" + coupon_template_hour);
				couponViewHolder.coupon_type.setText(type_name);
				couponViewHolder.tvCouponSign.setText("课时");
				couponViewHolder.coupon_rules.setText("激活条件:" + couponRule);
				couponViewHolder.coupon_type.setTextColor(ContextCompat
						.getColor(mContext, R.color.progress_orange));
				couponViewHolder.rlCouponIcon
						.setBackgroundResource(R.drawable.subject_recharge_coupon);
				break;
			}
			// Tab styling runs after type styling and overrides it. For example, tab 1 sets one
			// background for every type, replacing the cash and recommend backgrounds. Tabs
			// outside 1 to 4 keep the type styling only.
			switch (tabPosition) {
			// 可用优惠券
			case 1:
				couponViewHolder.tv_coupon_to_use.setVisibility(View.GONE);
				couponViewHolder.iv_seal_used_outOfDate
						.setVisibility(View.GONE);
				couponViewHolder.tv_coupon_source.setTextColor(ContextCompat
						.getColor(mContext, R.color.black_txt));
				couponViewHolder.rlCouponIcon
						.setBackgroundResource(R.drawable.subject_recharge_coupon);
				couponViewHolder.ll_progress_coupon.setVisibility(View.GONE);
				break;
			// 未激活优惠券
			case 2:
				// 处理非激活的优惠券显示进度
				couponViewHolder.ll_progress_coupon.setVisibility(View.GONE);
				couponViewHolder.tv_coupon_to_use.setVisibility(View.GONE);
				couponViewHolder.iv_seal_used_outOfDate
						.setVisibility(View.GONE);
				couponViewHolder.tv_coupon_source.setTextColor(ContextCompat
						.getColor(mContext, R.color.classIndex));
				couponViewHolder.rb_coupon.setChecked(false);
				couponViewHolder.rb_coupon.setVisibility(View.GONE);
				couponViewHolder.rlCouponIcon
						.setBackgroundResource(R.drawable.coupon_left_used_outofdate);
				couponViewHolder.coupon_type.setTextColor(ContextCompat
						.getColor(mContext, R.color.classIndex));
				couponViewHolder.coupon_rules.setTextColor(ContextCompat
						.getColor(mContext, R.color.classIndex));
				couponViewHolder.tvCouponValidTime.setTextColor(ContextCompat
						.getColor(mContext, R.color.classIndex));
				// The progress row is hidden at the start of this case and shown here, so it ends
				// up visible for not-yet-activated coupons.
				couponViewHolder.ll_progress_coupon.setVisibility(View.VISIBLE);
				int coupon_active_num_int = couponBean.data.get(position).active_num;
				int coupon_template_minhour_int = couponBean.data.get(position).template_minhour;
				// 当激活的课时大于需要的最大课时时，强制进度条为最大
				if (coupon_active_num_int > coupon_template_minhour_int) {
					// Capping active_num at template_minhour keeps progress at 100 or below, and
					// the text never shows more than the target.
					coupon_active_num_int = coupon_template_minhour_int;
				}
				// Integer percentage: 3 activated of 8 needed gives 300 / 8 = 37. Ten of 8 is
				// first capped to 8 and gives 100, and the text then reads 8/8.
				couponViewHolder.numberProgressBar_coupon
						.setProgress((coupon_active_num_int * 100)
								/ coupon_template_minhour_int);
				couponViewHolder.tv_progress_coupon.setText("激活进度："
						+ coupon_active_num_int + "/"
						+ coupon_template_minhour_int);
				break;
			// 已使用优惠券
			case 3:
				couponViewHolder.ll_progress_coupon.setVisibility(View.GONE);
				couponViewHolder.tv_coupon_to_use.setVisibility(View.GONE);
				couponViewHolder.iv_seal_used_outOfDate
						.setVisibility(View.VISIBLE);
				couponViewHolder.tv_coupon_source.setTextColor(ContextCompat
						.getColor(mContext, R.color.classIndex));
				couponViewHolder.rb_coupon.setChecked(false);
				couponViewHolder.rb_coupon.setVisibility(View.GONE);
				couponViewHolder.rlCouponIcon
						.setBackgroundResource(R.drawable.coupon_left_used_outofdate);
				couponViewHolder.coupon_type.setTextColor(ContextCompat
						.getColor(mContext, R.color.classIndex));
				couponViewHolder.coupon_rules.setTextColor(ContextCompat
						.getColor(mContext, R.color.classIndex));
				couponViewHolder.tvCouponValidTime.setTextColor(ContextCompat
						.getColor(mContext, R.color.classIndex));
				// Used coupons get the used seal image, which is made visible above.
				couponViewHolder.iv_seal_used_outOfDate
						.setImageResource(R.drawable.used_conpon_seal);
				couponViewHolder.ll_progress_coupon.setVisibility(View.GONE);
				break;
			// 已过期优惠券
			case 4:
				couponViewHolder.ll_progress_coupon.setVisibility(View.GONE);
				couponViewHolder.tv_coupon_to_use.setVisibility(View.GONE);
				couponViewHolder.iv_seal_used_outOfDate
						.setVisibility(View.VISIBLE);
				couponViewHolder.tv_coupon_source.setTextColor(ContextCompat
						.getColor(mContext, R.color.classIndex));
				couponViewHolder.rb_coupon.setChecked(false);
				couponViewHolder.rb_coupon.setVisibility(View.GONE);
				couponViewHolder.rlCouponIcon
						.setBackgroundResource(R.drawable.coupon_left_used_outofdate);
				couponViewHolder.coupon_type.setTextColor(ContextCompat
						.getColor(mContext, R.color.classIndex));
				couponViewHolder.coupon_rules.setTextColor(ContextCompat
						.getColor(mContext, R.color.classIndex));
				couponViewHolder.tvCouponValidTime.setTextColor(ContextCompat
						.getColor(mContext, R.color.classIndex));
				// Expired coupons get the expired seal image in place of the used one.
				couponViewHolder.iv_seal_used_outOfDate
						.setImageResource(R.drawable.outofdate_coupon_seal);
				couponViewHolder.ll_progress_coupon.setVisibility(View.GONE);
				break;
			}

			return viewItem;
		}

	}

	/**
	 * Caches one row's child views so that recycled rows skip findViewById. coupon_id is rewritten
	 * on each bind.
	 */
	private static class CouponViewHolder {

		TextView tvCouponValidTime;
		TextView coupon_type;
		TextView tv_coupon_source;
		TextView tvCouponSign;
		TextView coupon_rules;
		TextView coupon_template_value;
		String coupon_id;
		TextView tv_coupon_to_use;
		RadioButton rb_coupon;
		// 可使用优惠券样式
		RelativeLayout rlCouponIcon;
		ImageView iv_seal_used_outOfDate;
		NumberProgressBar numberProgressBar_coupon;
		LinearLayout ll_progress_coupon;
		TextView tv_progress_coupon;

	}
}
