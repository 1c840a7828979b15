/*
 * Shows the user's wallet: cash balance, gift balance, the number of usable coupons, and formal
 * and gift course hours. onCreate binds the views and starts the balance, coupon and course-count
 * requests. Each reply callback sends a Message to myHandler carrying a "method" tag, and
 * handleMessage uses that tag to decide which views to refresh. The reply values are kept in
 * shared fields (user_balance, give_balance, couponNo, octLeftBean) that handleMessage later
 * reads. A PayMessageEvent from EventBus triggers a fresh balance fetch. Each tap records an
 * analytics event and opens another screen, passing the text currently shown and a courseType of 0
 * for formal courses or 1 for gift courses.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.api.CouponAPI;
import com.syviza.app.api.OrderApi;
import com.syviza.app.api.UserApi;
import com.syviza.app.api.UserBalanceApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.CouponBean;
import com.syviza.app.bean.OctLeftBean;
import com.syviza.app.event.PayMessageEvent;
import com.syviza.app.huantuo.util.EventBusUtil;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CourseUtils;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱夹
 */
public class MyWalletActivity extends FatherActivity implements View.OnClickListener, Handler.Callback{

	private ImageButton btnBack; //返回按钮
	/**
	 * Shows user_balance once the getbalance reply is handled.
	 */
	private TextView tv_yue;
	private RelativeLayout activity_mywallet_mycoupons; //我的优惠券
	private Button btn_chongzhi;
	private TextView activity_mywallet_tv_no;
	private String user_session; //存放session值
	private String coupon_type;
	private CouponBean couponBean;
	private OctLeftBean octLeftBean;
	/**
	 * Changed only when a coupon reply has a non-empty data list, so an empty or failed reply
	 * leaves the previous value, which starts at 0.
	 */
	private int couponNo = 0; //可用优惠券次数
	private Handler myHandler; //myHandler实例
	private RelativeLayout tv_left_course_num_Re,tv_finish_course_num_Re;       //余额卡片上的剩余和已完成课时
	private TextView tv_nofetch,tv_left_course_num,tv_finish_course_num;
	private int onbegin = 0;
	private RelativeLayout rl_payments;  //交易明细

	private RelativeLayout tv_zengsong_course_num_Re;
	private RelativeLayout tv_zengsong_finish_course_num_Re;
	private TextView tv_zengsong_course_num;
	private TextView tv_zengsong_finish_course_num;

	/**
	 * Stays 0, and getServersData sends it as the limit argument of coupon_list.
	 */
	private int startIndex ;

	/**
	 * Each flag is set when its reply has been handled, and handleMessage clears all three once
	 * every one is true.
	 */
	private boolean donecoupon;
	private boolean donebalance;
	private boolean donecourse;

	private ProcessDialogUtilForInsidePage processDialogUtilInsidePage;

	public static final String COUPON_DONEBUY = "1";//可使用

	/**
	 * Both values are read from the balance reply's "data" object. They stay null until a reply
	 * parses, so setText shows empty text until then.
	 */
	private String give_balance;
	private String user_balance;

	private TextView tv_learn_dou;





	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置为竖屏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		EventBusUtil.register(this);
		initData();
		initView();
		registerListener();
		// myHandler is created on the main thread before getServersData, so every callback that
		// posts to it finds it set. getLearnDou does not post to it.
		getLearnDou();
		myHandler = new Handler(this);

		getServersData();
	}

	//初始化数据
	private void initData() {
		startIndex = 0;
		donecoupon = false;
		donebalance = false;
		user_session = SharedPreferencesUtil1.getStringData("user_session", null);
		coupon_type = null;
	}

	/**
	 * Reply tags stored in each Message's Bundle under "method", which handleMessage compares
	 * ignoring case.
	 */
	private final static String POST_METHOD_COUPONLIST = "coupon_list";
	private final static String GetOctLeft = "getcourse";
	private final static String GetBalance =  "getbalance";
	/**
	 * Reads the session again. With no session it shows no dialog and sends no requests.
	 */
	private void getServersData() {
		user_session = SharedPreferencesUtil1.getStringData("user_session", null);
		if(user_session!=null) {

			// The dialog is created only once and then reused, and it can be cancelled by the
			// user.
			if (processDialogUtilInsidePage == null) {
				processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(MyWalletActivity.this);
				processDialogUtilInsidePage.setCancelable(true);
			}
			processDialogUtilInsidePage.showProcessDialog();

			// The three requests run independently, so their replies can reach handleMessage in
			// any order.
			this.getbalance();
			// Asks for up to 15 coupons with status COUPON_DONEBUY, starting from index 0, with no
			// type filter.
			coupon_list(user_session, "" + startIndex, "" + 15, coupon_type, COUPON_DONEBUY);
			oct_total(user_session, "2");
		}
	}

	/**
	 * Must run before registerListener, because the listeners are attached to the views found
	 * here.
	 */
	private void initView() {
		setContentView(R.layout.activity_mywallet);
		((TextView) findViewById(R.id.txt_title)).setText("我的钱夹");
		btnBack = (ImageButton)findViewById(R.id.imgbtn_left);
		tv_yue = (TextView)findViewById(R.id.tv_yue);
		activity_mywallet_mycoupons =
				(RelativeLayout)findViewById(R.id.activity_mywallet_mycoupons);  //钱夹的一排
		btn_chongzhi = (Button)findViewById(R.id.btn_chongzhi);
		activity_mywallet_tv_no = (TextView)findViewById(R.id.activity_mywallet_tv_no);  //优惠券数量
		tv_left_course_num_Re =(RelativeLayout) findViewById(R.id.tv_left_course_num_Re);  //剩余课时
		tv_finish_course_num_Re =(RelativeLayout) findViewById(R.id.tv_finish_course_num_Re);  //完成课时
		tv_nofetch =(TextView) findViewById(R.id.tv_nofetch);  //未领取
		tv_left_course_num = (TextView)findViewById(R.id.tv_left_course_num);
		tv_finish_course_num = (TextView)findViewById(R.id.tv_finish_course_num);
		tv_learn_dou = (TextView)findViewById(R.id.tv_learn_dou);  //赠送余额
		rl_payments = (RelativeLayout)findViewById(R.id.rl_payments);  //交易明细
		tv_zengsong_course_num_Re = (RelativeLayout)findViewById(R.id.tv_zengsong_course_num_Re);
		tv_zengsong_course_num = (TextView)findViewById(R.id.tv_zengsong_course_num);
		tv_zengsong_finish_course_num_Re = (RelativeLayout)findViewById(R.id.tv_zengsong_finish_course_num_Re);
		tv_zengsong_finish_course_num = (TextView)findViewById(R.id.tv_zengsong_finish_course_num);
	}

	private void registerListener() {
		btnBack.setOnClickListener(this);
		activity_mywallet_mycoupons.setOnClickListener(this);
		btn_chongzhi.setOnClickListener(this);
		tv_left_course_num_Re.setOnClickListener(this);
		tv_finish_course_num_Re.setOnClickListener(this);

		rl_payments.setOnClickListener(this);

		tv_zengsong_course_num_Re.setOnClickListener(this);
		tv_zengsong_finish_course_num_Re.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each course case passes the text its TextView shows at tap time, so a tap before the
		// reply arrives passes the layout's starting text.
		switch (v.getId()) {
		case R.id.activity_mywallet_mycoupons:
			MobclickAgent.onEvent(this, "优惠券_钱夹");
			BigDataUtil2.onEvent(MyWalletActivity.this, "click", "优惠券_钱夹");
			startActivity(new Intent(MyWalletActivity.this,
					MyCouponActivity.class));
			break;
		case R.id.imgbtn_left:
			finish();
			break;
		case R.id.btn_chongzhi:
			MobclickAgent.onEvent(this, "缴费_钱夹");
			BigDataUtil2.onEvent(MyWalletActivity.this, "click", "缴费_钱夹");
			startActivity(new Intent(MyWalletActivity.this, BeforeReChargeActivity3.class));
			break;

		case R.id.tv_left_course_num_Re: //剩余课时
			MobclickAgent.onEvent(this, "正式课未完成课时_钱夹");
			BigDataUtil2.onEvent(MyWalletActivity.this, "click", "正式课未完成课时_钱夹");
			Intent intent_left = new Intent(MyWalletActivity.this, SurplusCourseActivity.class);
			intent_left.putExtra("residueCourse",tv_left_course_num.getText().toString());
			intent_left.putExtra("courseType", 0);
			startActivity(intent_left);
			break;
		case  R.id.tv_finish_course_num_Re:  //已完成
			MobclickAgent.onEvent(this, "正式课已完成课时_钱夹");
			BigDataUtil2.onEvent(MyWalletActivity.this, "click", "正式课已完成课时_钱夹");
			Intent intent_finish = new Intent(MyWalletActivity.this, FinishedCourseActivity.class);
			intent_finish.putExtra("finishCourse",tv_finish_course_num.getText().toString());
			intent_finish.putExtra("courseType", 0);
			startActivity(intent_finish);
			break;
		case R.id.rl_payments:  //交易记录
			MobclickAgent.onEvent(this, "交易明细_钱夹");
			BigDataUtil2.onEvent(MyWalletActivity.this, "click", "交易明细_钱夹");
			startActivity(new Intent(MyWalletActivity.this,
					PaymentActivity.class));
			break;
		case R.id.tv_zengsong_course_num_Re:  //赠送课未完成
			MobclickAgent.onEvent(this, "赠送课未完成课时_钱夹");
			BigDataUtil2.onEvent(MyWalletActivity.this, "click", "赠送课未完成课时_钱夹");
			Intent intent_zengsong_left = new Intent(MyWalletActivity.this, SurplusCourseActivity.class);
			intent_zengsong_left.putExtra("residueCourse",tv_zengsong_course_num.getText().toString());
			intent_zengsong_left.putExtra("courseType", 1);
			startActivity(intent_zengsong_left);
			break;
		case  R.id.tv_zengsong_finish_course_num_Re: //赠送课已完成
			MobclickAgent.onEvent(this, "赠送课已完成课时_钱夹");
			BigDataUtil2.onEvent(MyWalletActivity.this, "click", "赠送课已完成课时_钱夹");
			Intent intent_zengsong_finish = new Intent(MyWalletActivity.this, FinishedCourseActivity.class);
			intent_zengsong_finish.putExtra("finishCourse",tv_zengsong_finish_course_num.getText().toString());
			intent_zengsong_finish.putExtra("courseType", 1);
			startActivity(intent_zengsong_finish);
			break;

		}

	}

	/**
	 * Matches the page-start and "in" events logged in onResume, so every visit is logged as a
	 * pair.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的钱夹");
		MobclickAgent.onPause(this);
		BigDataUtil2.onEvent(MyWalletActivity.this, "out", "我的钱夹");
	}

	/**
	 * 支付完成的消息
	 * @param messageEvent 消息内容
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PayMessageEvent messageEvent){
		// Only the balance is fetched again. Coupon and course counts keep their earlier values.
		getbalance();
	}

	/**
	 * Fetches the balance and gift balance and stores the balance in preferences under
	 * "USER_BALANCE".
	 */
	@SuppressWarnings("static-access")
	private void getbalance() {
		// A new Message is built on every call, because one Message instance can be sent only
		// once.
		final Message msg2= new Message();
		Bundle b2 = new Bundle();
		b2.putString("method", GetBalance);
		msg2.setData(b2);

		UserBalanceApi.getUserBalance(new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                LogUtils.i(paramString);
                JSONObject jsonObject = null;
                try {
                    // If parsing fails partway, fields already assigned keep their new values and
                    // the rest keep their old ones.
                    jsonObject = new JSONObject(paramString).getJSONObject("data");
                    user_balance = jsonObject.getString("user_balance");
                    give_balance = jsonObject.getString("give_balance");
                    SharedPreferencesUtil1.saveStringData("USER_BALANCE", user_balance);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent even after a JSON error, so handleMessage still runs and dismisses the
                // dialog.
                myHandler.sendMessage(msg2);
            }
			@Override
			public void onFailed(int statusCode, String errorMsg) {
				// On failure the message is still sent, so the views show whatever values were
				// last stored.
				myHandler.sendMessage(msg2);
			    Toast.makeText(getApplicationContext(),errorMsg,Toast.LENGTH_SHORT).show();
			}
        });

	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("我的钱夹");
		MobclickAgent.onResume(this);
		BigDataUtil2.onEvent(MyWalletActivity.this, "in", "我的钱夹");
	}

	// 优惠券列表
	public void coupon_list(String user_session, String limit, String count,
			String coupon_type, String coupon_status) {
		// Tags the reply so that handleMessage refreshes the coupon count text.
		final Message msg1 = new Message();
		Bundle b1 = new Bundle();
		b1.putString("method", POST_METHOD_COUPONLIST);
		msg1.setData(b1);

		CouponAPI.coupon_list(user_session, limit, count, coupon_type,
				coupon_status, new ApiListener (){
					@Override
					public void onSuccess(Object object, String result) {
						couponBean = (CouponBean) object;
						// A null bean or an empty list keeps the current couponNo.
						if (couponBean != null && couponBean.data != null && couponBean.data.size() != 0) {
							couponNo = couponBean.count;
						}
						myHandler.sendMessage(msg1);
					}

					@Override
					public void onFailed(int statusCode, String errorMsg) {
						Log.v("优惠券列表",errorMsg + "");
						myHandler.sendMessage(msg1);
					}
				});

	}


	/**
	 * Stores its result in the same octLeftBean field that oct_total fills and handleMessage
	 * reads, and it ignores failures. Because it posts nothing to myHandler, the views change only
	 * when the next getcourse message is handled.
	 */
	public void getLearnDou(){
		UserApi.getlearnDou(new ApiListener() {
			@Override
			public void onSuccess(Object object, String result) {
				octLeftBean = (OctLeftBean)object;
			}

			@Override
			public void onFailed(int statusCode, String errorMsg) {

			}
		});
	}

	//课程剩余数量
	public void oct_total(String user_session, String user_type){
		// The Message is sent on both success and failure, so the course branch of handleMessage
		// always runs and sets donecourse.
		final Message msg1 = new Message();
		Bundle b1 = new Bundle();
		b1.putString("method", GetOctLeft);
		msg1.setData(b1);
		OrderApi.oct_total(user_session, user_type, new ApiListener() {
			@Override
			public void onSuccess(Object object, String result) {
				octLeftBean = (OctLeftBean)object;
				myHandler.sendMessage(msg1);
			}

			@Override
			public void onFailed(int statusCode, String errorMsg) {
				myHandler.sendMessage(msg1);
				Toast.makeText(MyWalletActivity.this, "网络错误，请检查网络后重试", Toast.LENGTH_SHORT).show();
			}
		});

	}


	/**
	 * Runs on the main thread and updates views for the reply named by the "method" tag. The
	 * progress dialog is dismissed on the first message that arrives.
	 */
	@Override
	public boolean handleMessage(Message msg) {

		if (processDialogUtilInsidePage != null) {
			processDialogUtilInsidePage.dismissProcessDialog();
		}

		Bundle b = msg.getData();
		String method = b.getString("method");

		if (POST_METHOD_COUPONLIST.equalsIgnoreCase(method)) { //优惠券列表
				activity_mywallet_tv_no.setText(couponNo + "张优惠券");
				donecoupon = true;
		}

		if (GetBalance.equalsIgnoreCase(method)){
			tv_yue.setText(user_balance);
			tv_learn_dou.setText(give_balance);
			donebalance = true;
		}
		if (GetOctLeft.equalsIgnoreCase(method)) { //课程剩余数量
			// If the bean or its data is missing, every course view keeps its text, but donecourse
			// is still set below.
			if (octLeftBean != null  && octLeftBean.data != null) {
				int unfree_remained_num = 0;
				int unfree_finished_num = 0;
				int unfree_total_num = 0;
				int free_remained_num = 0;
				int free_finished_num = 0;
				int free_total_num = 0;

				String ziranke_finished_str="";

				String jiaocai_finished_str="";
				try {
					// The raw counts are halved with integer division. For example, remained 7 and
					// finished 4 give 3 remaining, a total of (7+4)/2=5, and 2 finished, shown as
					// "2/5". The total is halved from the sum, so it can be larger than the two
					// halved parts added together.
					unfree_remained_num = octLeftBean.data.unfree_remained_num/2; //正式课
					unfree_total_num = (octLeftBean.data.unfree_remained_num
										+ octLeftBean.data.unfree_finished_num)/2;
					unfree_finished_num = octLeftBean.data.unfree_finished_num/2;
					ziranke_finished_str = unfree_finished_num + "/" + unfree_total_num;

					free_remained_num = octLeftBean.data.free_remained_num/2; //赠送课
					free_total_num = (octLeftBean.data.free_finished_num
										+ octLeftBean.data.free_remained_num)/2;
					free_finished_num = octLeftBean.data.free_finished_num/2;
					jiaocai_finished_str = free_finished_num + "/" + free_total_num;
				}catch (Exception exception) {
					Log.e("getcourse", exception.getMessage());
				}

				// The "wait" value is shown as it is, without halving.
				String unfish = octLeftBean.data.wait + "";
				tv_nofetch.setText(unfish);

				String left_course_num_str = "";
				// A note in brackets from CourseUtils.returnNumCourse is added only when a count
				// is above 60. A count of exactly 60 gets no note.
				if (unfree_remained_num > 60) {
					left_course_num_str = " ("+ CourseUtils.returnNumCourse(unfree_remained_num) + "科)";
				}
				tv_left_course_num.setText(unfree_remained_num + "课时" + left_course_num_str);

				String finish_course_num_str = "";
				if (unfree_total_num > 60) {
					finish_course_num_str = " ("+ CourseUtils.returnNumCourse(unfree_total_num) + "科)";
				}

				tv_finish_course_num.setText(ziranke_finished_str + "课时" + finish_course_num_str); //已完成课时


				//赠送课
				String left_course_num_str1 = "";
				if (free_remained_num > 60) {
					left_course_num_str1 = " ("+ CourseUtils.returnNumCourse(free_remained_num) + "科)";
				}
				tv_zengsong_course_num.setText(free_remained_num + "课时" + left_course_num_str1);

				String finish_course_num_str1 = "";
				if(free_total_num > 60){
					finish_course_num_str1 = " ("+ CourseUtils.returnNumCourse(free_total_num) + "科)";

				}
				tv_zengsong_finish_course_num.setText(jiaocai_finished_str + "课时" + finish_course_num_str1); //已完成课时

			}
			donecourse = true;
		}

		// Clearing the flags together means the next round of three replies is counted from the
		// start.
		if (donebalance && donecoupon && donecourse ) {
			donebalance = false;
			donecoupon = false;
			donecourse = false;
		}
		return true;
	}
	/**
	 * Unregisters the EventBus subscription made in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusUtil.unregister(this);
	}
}
