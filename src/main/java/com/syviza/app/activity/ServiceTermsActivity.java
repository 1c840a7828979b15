/*
 * Shows a web page in a WebView, with the page and the title chosen by the integer "type" extra.
 * onCreate sets the layout, then initView looks up the views and loads the page. registerListener
 * then wires the back button to finish; it must come after initView because btnBack is assigned
 * there. The resume and pause callbacks report to MobclickAgent.
 */
package com.syviza.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syviza.app.R;
import com.umeng.analytics.MobclickAgent;

public class ServiceTermsActivity extends Activity implements View.OnClickListener {

	private ImageButton btnBack;
	private void initView() {
		WebView serviceterms_webview = (WebView) findViewById(R.id.serviceterms_webview); // 实例化webview
		WebSettings mWebSettings = serviceterms_webview.getSettings();// 到WebSettings提供了各种各样的web操作剂
		mWebSettings.setDefaultTextEncodingName("utf-8");// 设置把默认的文本编码UTF-8
		btnBack = (ImageButton) findViewById(R.id.imgbtn_left);

		Intent intent_from = getIntent();
		TextView txt_title = (TextView) this.findViewById(R.id.txt_title);
		txt_title.setText("服务条款");

		// A missing or unrecognised type, read as 0 by default, keeps the first URL and the title
		// set above; 1, 2, 3 and 33 each pick their own page and title, with 1 reusing the default
		// title.
		int type = intent_from.getIntExtra("type", 0);
		String url = "http://s.termshost.example/app/android/wztk.html";
		if(type == 1){
			txt_title.setText("服务条款");
			url = "https://s.termshost.example/app/android/wztk1.html";
		}
		else if(type == 2){
			txt_title.setText("隐私政策");
			url = "https://s.termshost.example/app/android/wztk2.html";
		}
		else if(type == 3){
			txt_title.setText("示例网VIP会员服务协议");
			url = "https://s.termshost.example/app/android/wztk3.html";
		}
		else if(type == 33){
			txt_title.setText("权限使用规则");
			url = "https://s.termshost.example/app/android/quanxian.html";
		}
		serviceterms_webview.loadUrl(url);
	}


	private void registerListener() {
		btnBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.imgbtn_left:
				ServiceTermsActivity.this.finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_serviceterms);
		initView();
		registerListener();
	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(ServiceTermsActivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(ServiceTermsActivity.this);
	}

}
