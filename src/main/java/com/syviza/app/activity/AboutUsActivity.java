/*
 * Shows a portrait-locked information screen whose rows and links all go through one click
 * handler. onCreate sets the layout, initView looks up the views and fills the title and version
 * texts, and registerListener then attaches this activity to all six clickable views. onClick
 * switches on the view ID to close the screen, place a call, or open another screen. onResume and
 * onPause report the page to the analytics agent.
 */
package com.syviza.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.utils.AppUtils;
import com.syviza.app.utils.CommonUtil;
import com.umeng.analytics.MobclickAgent;

public class AboutUsActivity extends Activity implements OnClickListener {

	/**
	 * Click targets are assigned in initView and wired in registerListener; they stay null until
	 * initView runs.
	 */
	private ImageButton btnBack;
	private RelativeLayout serverCall, recommend2friend;
	private TextView service_agreement, privacy_agreement;
	private RelativeLayout rlRecommand;

	private void initView() {
		btnBack = (ImageButton) findViewById(R.id.imgbtn_left);
        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		txtTitle.setText("关于三好");

		rlRecommand = (RelativeLayout) findViewById(R.id.activity_about_us_rl_recommandToFriend);
		TextView txtVersionCode = (TextView) findViewById(R.id.activity_about_us_txt_versionCode);
		serverCall = (RelativeLayout) findViewById(R.id.activity_about_us_rl_kefuTel);
		recommend2friend = (RelativeLayout) findViewById(R.id.activity_about_us_rl_recommend2friend);
		service_agreement = (TextView) findViewById(R.id.service_agreement);
		privacy_agreement = (TextView) findViewById(R.id.privacy_agreement);

		// The version label is the app's version name from AppUtils, shown after a fixed prefix.
		txtVersionCode.setText("版本:"+AppUtils.getAppVersionName(this));

	}

	/**
	 * Must run after initView, because it dereferences the fields that initView assigns.
	 */
	private void registerListener() {
		btnBack.setOnClickListener(this);
		serverCall.setOnClickListener(this);
		rlRecommand.setOnClickListener(this);

		recommend2friend.setOnClickListener(this);
		service_agreement.setOnClickListener(this);
		privacy_agreement.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		Intent i;

		switch (view.getId()) {
		case R.id.imgbtn_left:
			finish();
			break;

		// The row held in rlRecommand opens UserHelpActivity.
		case R.id.activity_about_us_rl_recommandToFriend://使用帮助
			i = new Intent(this, UserHelpActivity.class);
			startActivity(i);
			break;

		case R.id.activity_about_us_rl_kefuTel:
            // The call is handled entirely by CommonUtil.call, which is given this activity.
            CommonUtil.call(this);
			break;

		case R.id.activity_about_us_rl_recommend2friend:
			Intent recommend2friendIntent = new Intent(this,RecommendToFriendActivity.class);
			startActivity(recommend2friendIntent);
			break;

		// 服务协议
		case R.id.service_agreement:
			Intent service_agreement_intent = new Intent(this,ServiceTermsActivity.class);
			// Both agreement links open the same ServiceTermsActivity; the int extra "type" (1
			// here, 2 below) tells it which agreement to show.
			service_agreement_intent.putExtra("type",1);
			startActivity(service_agreement_intent);
			break;
		// 隐私协议
		case R.id.privacy_agreement:
			Intent privacy_agreement_intent = new Intent(this,ServiceTermsActivity.class);
			privacy_agreement_intent.putExtra("type",2);
			startActivity(privacy_agreement_intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Orientation is locked before the layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_about_us);

		initView();
		registerListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end use the same page name in onResume and onPause, so each visit is
		// reported as a pair.
		MobclickAgent.onPageStart("关于我们");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("关于我们");
		MobclickAgent.onPause(this);
	}

}
