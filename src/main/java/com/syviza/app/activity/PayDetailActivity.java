/*
 * Shows the details of one payment order passed in through the launching Intent, then fetches the
 * order's entry breakdown from the server and lists it below. onCreate builds the handler, reads
 * the order and session, fills the fixed fields from the order, wires the buttons and starts the
 * request, in that order. The request callback stores the result in tpayMent and posts a FINISHGET
 * message. handleMessage then hides the progress dialog and either adds a row view for each listed
 * entry or reveals the empty layout. The title bar's right text opens the dialer with a service
 * number.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.api.UserBalanceApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.TeacherPayment;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.view.PayDetailFullPayView;
import com.syviza.app.view.PayDetailPartPayView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public class PayDetailActivity extends FatherActivity implements View.OnClickListener, Handler.Callback {

	private ImageButton btnBack;

	private TextView activity_paydetail_have_oct_tv;

	private TeacherPayment.PayMent payMent;

	private TextView txt_right;

	private LinearLayout activity_paydetail_oct_container, activity_paydetail_have_no_oct_container;

	/**
	 * Message code that both request callbacks post; handleMessage reacts only to this value.
	 */
	private final int FINISHGET = 1;

	/**
	 * Server response, set by the request callback and read in handleMessage; it stays null if the
	 * request fails or is never sent.
	 */
	private TeacherPayment tpayMent;
	private String user_session, user_type;
	private Handler handler;


	/** * 加载数据的等待进度条 */
	private ProcessDialogUtilForInsidePage processDialogUtilInsidePage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_paydetail);

		// The handler must exist before getServerData, because the request listener obtains its
		// Message from it when the listener is created.
		initHandler();

		// initData must run before initView, which dereferences payMent to fill the text fields.
		initData();

		initView();

		registerListener();

		getServerData();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	private void initView() {
		btnBack = (ImageButton) findViewById(R.id.imgbtn_left);

		TextView txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setText("订单交易详情");

		txt_right = (TextView) findViewById(R.id.txt_right);
		txt_right.setText(getResources().getString(R.string.kefu));

		activity_paydetail_real_money_tv = (TextView) findViewById(R.id.activity_paydetail_real_money_tv);
		activity_paydetail_reback_tv = (TextView) findViewById(R.id.activity_paydetail_reback_tv);
		activity_paydetail_reback_money_tv = (TextView) findViewById(R.id.activity_paydetail_reback_money_tv);
		activity_paydetail_remark_tv = (TextView) findViewById(R.id.activity_paydetail_remark_tv);
		activity_paydetail_order_id_tv = (TextView) findViewById(R.id.activity_paydetail_order_id_tv);

		activity_paydetail_have_oct_tv = (TextView) findViewById(R.id.activity_paydetail_have_oct_tv);
		activity_paydetail_oct_container = (LinearLayout) findViewById(R.id.activity_paydetail_oct_container);
		activity_paydetail_have_no_oct_container = (LinearLayout) findViewById(R.id.activity_paydetail_have_no_oct_container);

		activity_paydetail_youhui_li = (LinearLayout) findViewById(R.id.activity_paydetail_youhui_li);
		activity_paydetail_youhui_tv = (TextView) findViewById(R.id.activity_paydetail_youhui_tv);



		// The pattern forces two decimals and at least one integer digit: 12.5 becomes "12.50" and
		// 0.456 becomes "0.46".
		DecimalFormat df = new DecimalFormat("######0.00");

		activity_paydetail_real_money_tv.setText(df.format(payMent.fee_actual));
		activity_paydetail_order_id_tv.setText(payMent.order_no);
		if(!TextUtils.isEmpty(payMent.user_name)){
			activity_paydetail_remark_tv.setText(payMent.course_name + " " + payMent.user_name);
		}else{
			activity_paydetail_remark_tv.setText(payMent.course_name);
		}

		// The refund rows stay hidden unless the refund is non-zero; a refund of 3 shows as
		// "+3.00".
		if(payMent.fee_reback != 0){
			activity_paydetail_reback_tv.setVisibility(View.VISIBLE);
			activity_paydetail_reback_money_tv.setVisibility(View.VISIBLE);
			activity_paydetail_reback_money_tv.setText("+" + df.format(payMent.fee_reback));
		}


		// The promotion row appears only when order_act is positive and a promotion name is
		// present.
		if(payMent.order_act>0){
			if (!TextUtils.isEmpty(payMent.order_active_name)){
				activity_paydetail_youhui_li.setVisibility(View.VISIBLE);
				activity_paydetail_youhui_tv.setText(payMent.order_active_name);
			}
		}

	}

	/**
	 * Rebuilds the entry list from tpayMent; the only caller first checks that data is non-null
	 * and non-empty.
	 */
	private void initServerView() {
		// Cleared first so that a later response does not stack new rows on top of old ones.
		activity_paydetail_oct_container.removeAllViews();
		int num = 0;
		for (int i = 0; i < tpayMent.data.size(); i++) {
			// Entries whose oct_id is "0" add no row and are only counted; any other entry makes
			// the list and its heading visible.
			if (!"0".equalsIgnoreCase(tpayMent.data.get(i).oct_id)) {
				activity_paydetail_oct_container.setVisibility(View.VISIBLE);
				activity_paydetail_have_oct_tv.setVisibility(View.VISIBLE);

				// pay_type 1 gets the full-payment view, 2 and 3 both get the part-payment view,
				// and any other type adds no row and is not counted.
				if (tpayMent.data.get(i).pay_type == 1) {
					PayDetailFullPayView fpView = new PayDetailFullPayView(PayDetailActivity.this,tpayMent.data.get(i));
					activity_paydetail_oct_container.addView(fpView);
				}else if (tpayMent.data.get(i).pay_type == 2) {
					PayDetailPartPayView partPayView = new PayDetailPartPayView(PayDetailActivity.this,tpayMent.data.get(i));
					activity_paydetail_oct_container.addView(partPayView);
				}else if (tpayMent.data.get(i).pay_type == 3) {
					PayDetailPartPayView partPayView = new PayDetailPartPayView(PayDetailActivity.this,tpayMent.data.get(i));
					activity_paydetail_oct_container.addView(partPayView);
				}

			}else {
				num++;
			}
		}
		Log.e("m",""+num);
		// 所有条目的oct_id都为"0"时显示空布局
		if (num == tpayMent.data.size()) {
			Log.e("1","1");
			activity_paydetail_have_no_oct_container.setVisibility(View.VISIBLE);
		}

	}

	private void initData() {

		// The "PayMent" extra is expected to be present, because initView reads its fields without
		// a null check.
		payMent = (TeacherPayment.PayMent) getIntent().getSerializableExtra("PayMent");
		user_session = SharedPreferencesUtil1.getStringData("user_session", "");
		// Every request from this screen is sent with user type "2".
		user_type = "2";
	}

	private TextView activity_paydetail_reback_money_tv;

	private TextView activity_paydetail_reback_tv;

	private TextView activity_paydetail_real_money_tv;

	private TextView activity_paydetail_order_id_tv;

	private TextView activity_paydetail_remark_tv;

	private LinearLayout activity_paydetail_youhui_li;

	private TextView activity_paydetail_youhui_tv;

	private void getServerData() {

		// The dialog is created on the first call and reused on later ones.
		if (processDialogUtilInsidePage == null) {
			processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(this);
		}
		processDialogUtilInsidePage.showProcessDialog();

		// A request is sent only when the order has a non-empty order id.
		if (payMent != null && !TextUtils.isEmpty(payMent.order_id)) {
			bill_info_detail(user_session, user_type, payMent.order_id, null, null);
		}

	}

	private void registerListener() {

		btnBack.setOnClickListener(this);
		txt_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_left:
			finish();
			break;
		case R.id.txt_right:
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getResources().getString(R.string.serviceTel)));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		default:
			break;
		}
	}



	/**
	 * The only caller passes null for the bill and ac ids, so the lookup uses only order_id.
	 */
	private void bill_info_detail(String user_session, String user_type, String order_id, String bill_id, String ac_id) {
		UserBalanceApi.bill_info_detail(user_session, user_type, order_id, bill_id, ac_id, new ApiListener() {
			// One Message is obtained when the listener is created, and whichever callback fires
			// sends it.
			private Message message = handler.obtainMessage();

			@Override
			public void onSuccess(Object obj, String msg) {
				message.what = FINISHGET;
				tpayMent = (TeacherPayment)obj;
				handler.sendMessage(message); // 通知handler收到数据
			}

			@Override
			public void onFailed(int errCode, String errMsg) {
				// A failure still posts FINISHGET so the progress dialog is dismissed; tpayMent
				// keeps its previous value, so if it was null handleMessage shows the empty
				// layout.
				message.what = FINISHGET;
				Toast toast = Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT);
				toast.show();
				handler.sendMessage(message);
			}
		});
	}

	private void initHandler() {
		// Created in onCreate on the main thread, so the handler uses the main looper and
		// handleMessage may touch views.
		handler = new Handler(this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		int message = msg.what;
		switch (message) {
		case FINISHGET:
			if (processDialogUtilInsidePage != null) {
				processDialogUtilInsidePage.dismissProcessDialog();
			}
			// A null or empty result reveals the empty layout instead of building rows.
			if (tpayMent != null && tpayMent.data != null && tpayMent.data.size() > 0) {
				initServerView();
			} else {
				activity_paydetail_have_no_oct_container.setVisibility(View.VISIBLE);
			}
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

}
