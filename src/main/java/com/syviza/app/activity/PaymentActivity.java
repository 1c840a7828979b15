/*
 * Shows a teacher's account transactions for one chosen month, filtered to all, income or expense,
 * with pull-to-refresh and load-more paging. Each load goes through bill_info_lists. Its callback
 * stores the raw records in dataBean, regroups them with modifyData into month header rows plus
 * formatted transaction rows in items, and then posts FINISHGET to the handler, which pushes items
 * into PaymentAdapter. The tabs, the month picker and the pull-down gesture all restart from
 * offset 0, while load-more asks for the next page starting at the number of records already held.
 * Tapping a pay, refund or withdrawal row opens that record's detail screen.
 */
package com.syviza.app.activity;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.syviza.app.R;
import com.syviza.app.adapter.PaymentAdapter;
import com.syviza.app.api.UserApi;
import com.syviza.app.api.UserBalanceApi;
import com.syviza.app.bean.ConsultantBean;
import com.syviza.app.bean.TeacherPayment;
import com.syviza.app.huantuo.util.TimeUtil;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.widget.PinnedSectionListView;
import com.syviza.app.widget.PullToRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class PaymentActivity extends ListActivity implements View.OnClickListener
{

	/**
	 * Rows handed to the adapter: month header rows (type 1), each followed by that month's
	 * transaction rows (type 0). Every modifyData call rebuilds this as a new list.
	 */
	private ArrayList<TeacherPayment.PayMent> items = new ArrayList<TeacherPayment.PayMent>();
	/**
	 * Set only by MyListener when the user pulls, so a load started by the tabs or the month
	 * picker leaves this null until a pull has happened.
	 */
	private PullToRefreshLayout mPullToRefreshLayout = null;
	private String user_session;
	private String user_type;
	private RadioGroup radioGroup;
	private LinearLayout lineSpinner;
	private PaymentAdapter myAdapter;
	private String adminTeacherPhone;
	private Handler handler;
	/**
	 * The only message code the handler acts on; each bill_info_lists callback sends one.
	 */
	public final int FINISHGET = 1;
	private RelativeLayout no_order_container;
	private ProcessDialogUtilForInsidePage processDialogUtilInsidePage;
	/**
	 * Passed as flip and echoed in Message.arg1: downFlip (0) replaces the loaded records and
	 * upFlip appends to them.
	 */
	private final int downFlip = 0;
	private final int upFlip = 1;
	/**
	 * Page size for load-more; first-page requests pass the literal "50" instead.
	 */
	private final int count = 50;
	/**
	 * Raw transaction records loaded so far, before grouping; load-more derives the next offset
	 * from this list.
	 */
	private ArrayList<TeacherPayment.PayMent> dataBean = new ArrayList<TeacherPayment.PayMent>();
	/**
	 * bill_type codes: PAY, BACK and WITHDRAW choose the detail screen on tap, and BUYHAOXUEBAO
	 * rows are labeled with their order number.
	 */
	private final int PAY = 1;
	private final int BACK = 2;
	private final int WITHDRAW = 3;
	private final int RECHARGE = 4;
	private final int PLATRECHARGE = 5;
	private final int CHARGING = 7;
	private final int SUBSIDIESTOP = 10;
	private final int SUBSIDIESDOWN = 11;
	private final int BUYHAOXUEBAO = 12;
	private final int TUIJIANFANXIAN = 13;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_payments);

		// The handler must exist before initData, because bill_info_lists calls
		// handler.obtainMessage as soon as its listener is built. initView runs first so that
		// FINISHGET finds the adapter and the containers.
		initHandler();
		initView();
		initData();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Page start and resume here pair with page end and pause in onPause, just as the "in"
		// event pairs with "out".
		MobclickAgent.onPageStart("交易明细");
		MobclickAgent.onResume(this); // 统计时长
		BigDataUtil2.onEvent(this, "in", "交易明细");
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("交易明细"); // 保证onPageEnd在onPause之前调用
		MobclickAgent.onPause(this);
		BigDataUtil2.onEvent(this, "out", "交易明细");
	}

	TimePickerView pvTime;

	private void initTimePicker()
	{//Dialog 模式下，在底部弹出
		// The picker opens on the current month and allows months from February 2018 up to now.
		selectedDate = Calendar.getInstance();
		Calendar startDate = Calendar.getInstance();
		startDate.set(2018, Calendar.FEBRUARY, 1);//月份从0开始
		Calendar endDate = Calendar.getInstance();
		pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {//选中事件回调
				// The month label and bill_time change together; then the loaded records are
				// emptied and the new month's first page is requested with the current income
				// filter.
				tvMonth.setText(getYear(date) + "年" + getMonth(date) + "月");
				// bill_time is the first day of the chosen month at midnight, formatted as
				// "yyyy-MM-1 00:00:00", converted by TimeUtil.Date2ms and divided by 1000.
				bill_time = String.valueOf(TimeUtil.Date2ms(getYear(date) + "-" + getMonth(date) + "-1 00:00:00","yyyy-MM-dd HH:mm:ss")/1000);
				dataBean.clear();
				bill_info_lists(user_session, user_type, "0", "50", downFlip,bill_time,bill_income);
			}
		})
				.setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
				.setCancelText("取消")//取消按钮文字
				.setSubmitText("确定")//确认按钮文字
				.setContentTextSize(18)//滚轮文字大小
				.setTitleSize(20)//标题文字大小
				.setTitleText("选择月份")//标题文字
				.setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
				.isCyclic(true)//是否循环滚动
				.setTitleColor(getResources().getColor(R.color.black))//标题文字颜色
				.setSubmitColor(getResources().getColor(R.color.tv_verify_code_green))//确定按钮文字颜色
				.setCancelColor(getResources().getColor(R.color.black_txt999))//取消按钮文字颜色
				.setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
				.setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
				.setDividerColor(getResources().getColor(R.color.black))//设置分割线的颜色
				.setDate(selectedDate)//设置选中时间
				.setRangDate(startDate, endDate)//设置起止时间
				.setLabel("年", "月", "日", "时", "分", "秒")
				.isDialog(true)//是否显示为对话框样式
				.build();
		// In dialog mode only, the picker is stretched to full width, anchored at the bottom and
		// given its slide animation and a light dim.
		Dialog mDialog = pvTime.getDialog();
		if (mDialog != null) {

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					Gravity.BOTTOM);

			params.leftMargin = 0;
			params.rightMargin = 0;
			pvTime.getDialogContainerLayout().setLayoutParams(params);

			Window dialogWindow = mDialog.getWindow();
			if (dialogWindow != null) {
				dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
				dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
				dialogWindow.setDimAmount(0.1f);//设置弹窗背景的昏暗程度
			}
		}
	}

	//定义变量，判断需要获取哪个月份的数据
	private String bill_time = "";
	/**
	 * Income filter sent with every request: pay_all sets "0", pay_income "1" and pay_expend "2".
	 */
	private String bill_income = "0";
	Calendar selectedDate;

	/**
	 * Returns a two-digit month, such as "03", so both the label and bill_time use zero-padded
	 * months.
	 */
	private String getMonth(java.util.Date date){//可根据需要自行截取数据显示
		String month = new SimpleDateFormat("MM").format(date);
		return month;
	}

	private String getYear(java.util.Date date){//可根据需要自行截取数据显示
		String year = new SimpleDateFormat("yyyy").format(date);
		return year;
	}

	private void initView()
	{
		findViewById(R.id.imgbtn_left).setOnClickListener(this);
		TextView txtRight = (TextView) findViewById(R.id.txt_right);
		tvMonth = findViewById(R.id.tv_month);
		// pvTime is built here, before lineSpinner gets the click listener whose onClick calls
		// pvTime.show().
		initTimePicker();
		txtRight.setText("学管师");
		txtRight.setOnClickListener(this);
		no_order_container = (RelativeLayout) findViewById(R.id.activity_no_payments_no_order_container);
		((TextView) findViewById(R.id.txt_title)).setText("交易明细");
		PinnedSectionListView pinnedSectionListView = (PinnedSectionListView) getListView();

		prlLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		radioGroup = (RadioGroup) findViewById(R.id.mTabTitle);
		lineSpinner = findViewById(R.id.lineSpinner);
		lineSpinner.setOnClickListener(this);

		// pay_all is checked before the listener is attached, so this initial selection sends no
		// request; initData loads the first page instead.
		radioGroup.check(R.id.pay_all);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// Each tab records its filter, empties the loaded records and reloads from offset
				// 0 with the current bill_time.
				switch (checkedId)
				{
					case R.id.pay_all:

						bill_income = "0";
						dataBean.clear();
						bill_info_lists(user_session, user_type, "0", "50", downFlip,bill_time,bill_income);
						break;
					case R.id.pay_income:

						bill_income = "1";
						dataBean.clear();
						LogUtils.d(" bill_time "+bill_time);
						bill_info_lists(user_session, user_type, "0", "50", downFlip,bill_time,bill_income);
						break;
					case R.id.pay_expend:
						bill_income = "2";
						dataBean.clear();
						bill_info_lists(user_session, user_type, "0", "50", downFlip,bill_time,bill_income);
						break;
				}
			}
		});
		prlLayout.setOnRefreshListener(new MyListener());
		myAdapter = new PaymentAdapter(items, getApplicationContext(), -1);
		pinnedSectionListView.setAdapter(myAdapter);
		pinnedSectionListView.setOnItemClickListener((view, view1, i, l) -> {
			// i indexes the field items, which the handler hands to the adapter after each load.
			// Rows whose bill_type is not PAY, WITHDRAW or BACK open nothing.
			if (items.get(i).bill_type == PAY)
			{
				//支付
				Intent intent = new Intent(PaymentActivity.this, PayDetailActivity.class);
				Bundle paymeng = new Bundle();
				paymeng.putSerializable("PayMent", items.get(i));
				intent.putExtras(paymeng);
				startActivity(intent);
			} else if (items.get(i).bill_type == WITHDRAW)
			{
				//提现
				Intent intent = new Intent(PaymentActivity.this, WithDrawDetailActivity.class);
				// The withdrawal screen gets only order_id, under the key "ac_id", while the pay
				// and refund screens get the whole serialized record.
				intent.putExtra("ac_id", items.get(i).order_id);
				startActivity(intent);
			} else if (items.get(i).bill_type == BACK)
			{
				//退款
				Intent intent = new Intent(PaymentActivity.this, PayBackActivity.class);
				Bundle paymeng = new Bundle();
				paymeng.putSerializable("PayMent", items.get(i));
				intent.putExtras(paymeng);
				startActivity(intent);
			}
		});
	}

	private void initHandler()
	{
		// Created in onCreate on the main thread, so messages sent from the API callbacks are
		// handled there and can update views.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				switch (msg.what)
				{
					case FINISHGET:
						// Only the first page (arg1 downFlip) dismisses the progress dialog and chooses
						// between the list and the empty placeholder. Appending a page only
						// updates the adapter.
						if (msg.arg1 == downFlip)
						{
							if (processDialogUtilInsidePage != null)
							{
								processDialogUtilInsidePage.dismissProcessDialog();
							}
							// An empty dataBean shows the no-order placeholder and hides the list;
							// a non-empty one does the reverse.
							if (dataBean != null && dataBean.size() > 0)
							{
								no_order_container.setVisibility(View.GONE);
								prlLayout.setVisibility(View.VISIBLE);
							} else
							{
								no_order_container.setVisibility(View.VISIBLE);
								prlLayout.setVisibility(View.GONE);
							}
							myAdapter.setmData(items);
						} else
						{
							myAdapter.setmData(items);
						}
						myAdapter.notifyDataSetChanged();
						break;
				}
			}
		};
	}

	private TeacherPayment tPayment;
	PullToRefreshLayout prlLayout;
	private TextView tvMonth;

	private void initData()
	{
		// user_type is fixed at "2" for every request from this screen.
		user_session = SharedPreferencesUtil1.getStringData("user_session", "");
		user_type = "2";
		if (processDialogUtilInsidePage == null)
		{
			processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(this);
		}
		// Only a message whose arg1 is downFlip dismisses this dialog in the handler.
		processDialogUtilInsidePage.showProcessDialog();
		// The first page is requested with downFlip, so its result goes through that path.
		bill_info_lists(user_session, user_type, "0", "50", downFlip, bill_time,bill_income);

		//管理的老师信息
		UserApi.request_consultant(user_session, new ApiListener()
		{
			@Override
			public void onSuccess(Object object, String info)
			{
				// Only the admin phone is kept. Until this succeeds, adminTeacherPhone stays null,
				// and onFailed leaves it unchanged.
				ConsultantBean c = (ConsultantBean) object;
				ConsultantBean.ConsultantInfo con = c.data;
				adminTeacherPhone = con.admin_phone;
			}

			@Override
			public void onFailed(int code, String message)
			{

			}
		});
	}

	private void bill_info_lists(String user_session, String user_type, String bill_start, String bill_limit,
	                             final int flip,String bill_time,String bill_income)
	{
		UserBalanceApi.bill_info_lists(user_session, user_type, bill_start, bill_limit,bill_time,bill_income,new ApiListener()
		{
			// One Message is obtained per request, when the listener is built, and whichever
			// callback runs sends it. Its arg1 starts at 0, equal to downFlip, so a failure or an
			// empty load-more page takes the first-page path in the handler.
			private Message message = handler.obtainMessage();

			@Override
			public void onSuccess(Object object, String info)
			{
				message.what = FINISHGET;
				tPayment = (TeacherPayment) object;

				// With data, load-more appends to dataBean and refresh replaces it with the
				// server's list. Without data, only a refresh empties it, and an empty load-more
				// keeps what is loaded. Either way items is rebuilt from dataBean.
				if (tPayment != null && tPayment.data != null && tPayment.data.size() > 0)
				{
					if (flip == upFlip)
					{ //上拉
						message.arg1 = upFlip;
						dataBean.addAll(tPayment.data);
					} else if (flip == downFlip)
					{ //下拉刷新
						message.arg1 = downFlip;
						dataBean = tPayment.data;
					}
					modifyData(dataBean);
				} else
				{
					if (flip == downFlip)
					{
						dataBean = new ArrayList<TeacherPayment.PayMent>();
					}
					modifyData(dataBean);
				}
				// The message is sent before the pull indicators finish. mPullToRefreshLayout is
				// null until the first pull, so loads before that skip this block.
				handler.sendMessage(message);
				if (mPullToRefreshLayout != null)
				{
					// Both finish calls are made whichever gesture started the load, with 0 here
					// and 3 in onFailed.
					mPullToRefreshLayout.loadmoreFinish(0);
					mPullToRefreshLayout.refreshFinish(0);
				}
			}

			@Override
			public void onFailed(int code, String message1)
			{
				message.what = FINISHGET;
				handler.sendMessage(message);
				if (mPullToRefreshLayout != null)
				{
					mPullToRefreshLayout.loadmoreFinish(3);
					mPullToRefreshLayout.refreshFinish(3);
				}
			}
		});
	}

	private void modifyData(ArrayList<TeacherPayment.PayMent> info_dataBean)
	{
		// Reverse comparator: the "yyyy年MM月" keys are zero-padded, so descending string order puts
		// the latest month first.
		Map<String, ArrayList<TeacherPayment.PayMent>> map = new TreeMap<String, ArrayList<TeacherPayment.PayMent>>((o1, o2) -> {
			return o2.compareTo(o1);
		});

		for (int i = 0; i < info_dataBean.size(); i++)
		{
			TeacherPayment.PayMent information = info_dataBean.get(i);
			// Formatting with "yyyy年MM月dd HH:mm:ss" and keeping the first 8 characters leaves
			// year, 年, two-digit month and 月 (4 + 1 + 2 + 1 = 8), so records group by calendar
			// month.
			String fraction = timeStamp2Date(information.time, "yyyy年MM月dd HH:mm:ss").substring(0, 8);
			if (map.containsKey(fraction))
			{
				map.get(fraction).add(information);
			} else
			{
				ArrayList<TeacherPayment.PayMent> list = new ArrayList<TeacherPayment.PayMent>();
				list.add(information);
				map.put(fraction, list);
			}
		}
		// items becomes a new list on every call, so the handler must pass it to the adapter again
		// through setmData.
		items = new ArrayList<TeacherPayment.PayMent>();
		for (Map.Entry<String, ArrayList<TeacherPayment.PayMent>> entry : map.entrySet())
		{
			System.out.println("key= " + entry.getKey() + " and value= " + entry.getValue());
			TeacherPayment teacherPayment = new TeacherPayment();
			// A header row is a fresh record with only month set and type 1, which countRealData
			// skips.
			TeacherPayment.PayMent paymeng = teacherPayment.new PayMent();
			paymeng.month = entry.getKey();
			paymeng.type = 1;
			items.add(paymeng);
			for (int i = 0; i < entry.getValue().size(); i++)
			{
				TeacherPayment.PayMent information = entry.getValue().get(i);
				DecimalFormat df = new DecimalFormat("######0.00");   //.00表示两位小数 #.00表示一到两位
				// When income_type is 1, fee_amount gets a leading "+", for example "20.00" shows
				// as "+20.00"; any other value shows fee_amount as sent.
				if (Integer.valueOf(information.income_type) == 1)
				{
					information.feeAmountString = "+" + information.fee_amount;
				} else
				{
					information.feeAmountString = information.fee_amount;
				}
				information.timePayment = timeStamp2Date(information.time, "yyyy-MM-dd HH:mm:ss");
				// type 0 marks a transaction row. These are the same objects held in dataBean, so
				// countRealData counts them there.
				information.type = 0;
				// Withdrawals take their label from bill_state instead of bill_type, and state 48
				// also shows the whole fee_amount as a returned amount.
				if (WITHDRAW == information.bill_type)
				{
					information.billTypeString = getBill_State(information.bill_state);
					if (information.bill_state == 48)
					{
						information.remark = "有返还";
						information.refundAmount = "+" + information.fee_amount;
					}
				} else if (information.bill_type == BUYHAOXUEBAO)
				{
					information.billTypeString = information.order_no;
					information.bill_type = information.bill_type;
				} else
				{
					String typeString = null;
					// order_type "7" overrides getType: bill_type 17 is labeled as an upgrade,
					// BACK as a refund, and any other code as a payment.
					if("7".equals(information.order_type)) {//order_type为7时根据bill_type区分
						if(information.bill_type == 17){
							typeString = "畅学计划订单升级";
						}else if(information.bill_type == BACK){
							typeString = "畅学计划订单退款";
						}else{
							typeString = "畅学计划订单支付";
						}
					}else{
						typeString = getType(information.bill_type);
					}
					information.bill_type = information.bill_type;
					information.billTypeString = typeString;
					if (information.bill_type == PAY)
					{
						// A non-zero fee_reback is shown as a positive amount with two decimals,
						// for example -5.5 gives "+5.50".
						if (0 != information.fee_reback)
						{
							double datad = information.fee_reback;
							String refund = df.format(Math.abs(datad));
							information.remark = "有返还";
							information.refundAmount = "+" + refund;
						}
					}
				}
				items.add(information);
			}
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.imgbtn_left:

				finish();
				break;
			case R.id.lineSpinner:
				// pvTime is built in initView before this listener is registered.
				pvTime.show();
				break;
			case R.id.txt_right:
				MobclickAgent.onEvent(this, "学管师_交易明细");
				BigDataUtil2.onEvent(this,"click","学管师_交易明细");
				// adminTeacherPhone is filled asynchronously by request_consultant in initData and
				// is null until that call succeeds.
				CommonUtil.call(getApplicationContext(), adminTeacherPhone);
				break;
		}
	}

	/**
	 * Takes a Unix time in seconds as text and appends "000" to get milliseconds, so "1700000000"
	 * becomes 1700000000000. Null, empty or the text "null" give "", and a null or empty format
	 * falls back to "yyyy-MM-dd HH:mm:ss".
	 */
	public static String timeStamp2Date(String seconds, String format)
	{
		if (seconds == null || seconds.isEmpty() || seconds.equals("null"))
		{
			return "";
		}
		if (format == null || format.isEmpty())
		{
			format = "yyyy-MM-dd HH:mm:ss";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
		return sdf.format(new Date(Long.valueOf(seconds + "000")));
	}

	private class MyListener implements PullToRefreshLayout.OnRefreshListener
	{
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout)
		{
			// The layout is stored so the request callback can finish its refresh indicator.
			mPullToRefreshLayout = pullToRefreshLayout;
			bill_info_lists(user_session, user_type, "0", "50", downFlip,bill_time,bill_income);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout)
		{
			mPullToRefreshLayout = pullToRefreshLayout;
			// The next offset is the number of records already loaded; after one full page of 50,
			// the request starts at "50".
			int j = 0;
			if (dataBean != null)
			{
				j = countRealData(dataBean);
			}
			if (dataBean != null)
			{
				bill_info_lists(user_session, user_type, j + "", count + "", upFlip,bill_time,bill_income);
			}
		}
	}

	/**
	 * Counts rows with type 0 and skips header rows of type 1; a null or empty list gives 0.
	 */
	private int countRealData(ArrayList<TeacherPayment.PayMent> payMents)
	{
		int j = 0;
		if (payMents != null && payMents.size() > 0)
		{
			for (int i = 0; i < payMents.size(); i++)
			{
				if (payMents.get(i).type == 0)
				{
					j++;
				}
			}
		} else
		{
			j = 0;
		}
		return j;
	}

	/**
	 * Returns the label for a withdrawal's bill_state; any state other than 46, 48, 50, 86 and 88
	 * gives "未知收支".
	 */
	public String getBill_State(int bill_state)
	{
		switch (bill_state)
		{
			case 46:
				return "提现申请审核中";
			case 48:
				return "提现未通过审核";
			case 50:
				return "提现申请通过审核";
			case 86:
				return "通联分期逾期处理用户收入";
			case 88:
				return "通联分期逾期处理用户支出";
			default:
				return "未知收支";
		}
	}

	/**
	 * Maps bill_type values. Unlisted values, such as 6 and 14,
	 * return "未知收支".
	 */
	public String getType(int bill_type)
	{
		// modifyData labels bill_type 3 and 12 in earlier branches without calling this method,
		// and it replaces the label for 17 and the other codes when order_type is "7".
		switch (bill_type)
		{
			case 1:
				return "课时订单支付(交易金额)";
			case 2:
				return "订单申请退款";
			case 3:
				return "提现";
			case 4:
				return "缴费";
			case 5:
				return "平台缴费";
			case 7:
				return "管理员扣费";
			case 8:
				return "购买优惠券";
			case 9:
				return "合伙人计划收入";
			case 10:
				return "补贴缴费";
			case 11:
				return "补贴扣除";
			case 12:
				return "购买好学宝";
			case 13:
				return "推荐返利";
			case 15:
				return "蜡笔支付收入";
			case 16:
				return "蜡笔支付支出";
			case 17:
				return "新课时包拆包升级用户支出";
			case 18:
				return "百度支付逾期处理用户收入";
			case 19:
				return "百度支付逾期处理用户支出";
			case 20:
				return "课时服务费（体验课）";
			case 21:
				return "教师奖励（体验课）";
			case 22:
				return "跨年级课时包升级";
			case 23:
				return "通联分期退款用户收入";
			case 24:
				return "通联分期退款用户支出";
			case 25:
				return "学币商城购买支出";
			case 26:
				return "爱海米支付逾期处理用户收入";
			case 27:
				return "爱海米支付逾期处理用户支出";


			default:
				return "未知收支";
		}
	}


}
