/*
 * Changes the signed-in user's password in two network steps. The submit handler checks that all
 * three fields are filled, match the 6–20 character pattern and agree. It then asks
 * UserPasswordApi to verify the old password. Only on success does toReset Base64-encode both
 * passwords, post them with the stored user_session, a seconds timestamp and an encode value built
 * from the same fields. A status "0" reply opens LoginActivity, logs the user out and closes this
 * screen.
 */
package com.syviza.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.R;
import com.syviza.app.api.UserPasswordApi;
import com.syviza.app.bean.Param;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.UserHolderUtil1;
import com.syviza.app.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ResetPasswordActivity extends Activity implements OnClickListener {
	private ClearEditText activity_resetpassword_et_pwd_old;
	private ClearEditText activity_resetpassword_et_pwd_new;
	private ClearEditText activity_resetpassword_et_rePwd;
	HttpUtils httpUtils;
	/**
	 * Read once in onCreate from shared preferences, defaulting to empty when absent, and reused
	 * for the reset request.
	 */
	private String user_session;
	public ResetPasswordActivity() {
		// Each activity instance gets its own HttpUtils, used only by toReset.
		httpUtils = new HttpUtils();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
		super.onCreate(savedInstanceState);
		// The session is read before the layout is set, so it is available by the time any submit
		// can happen.
		user_session = SharedPreferencesUtil1.getStringData("user_session", "");
		setContentView(R.layout.activity_resetpassword);
		initView();
	}

	private void initView() {
		TextView txt_title = (TextView) findViewById(R.id.txt_title);
		ImageButton btn_back = (ImageButton) findViewById(R.id.imgbtn_left);
		btn_back.setOnClickListener(this);
		txt_title.setText("修改密码");

		activity_resetpassword_et_pwd_old = (ClearEditText) findViewById(R.id.activity_resetpassword_et_pwd_old);
		activity_resetpassword_et_pwd_new = (ClearEditText) findViewById(R.id.activity_resetpassword_et_pwd_new);
		activity_resetpassword_et_rePwd = (ClearEditText) findViewById(R.id.activity_resetpassword_et_rePwd);

	}

	protected void onResume() {
		// 统计时长
		MobclickAgent.onPageStart("xiugaimima4.0");
		MobclickAgent.onResume(this);
		BigDataUtil2.onEvent(this, "in", "xiugaimima4.0");
		super.onResume();
	}

	protected void onPause() {
		// 统计时长
		MobclickAgent.onPageEnd("xiugaimima4.0");
		MobclickAgent.onPause(this);
		BigDataUtil2.onEvent(this, "out", "xiugaimima4.0");

		super.onPause();
	}

	/**
	 * Public with a single View parameter and not reached through onClick, so it is invoked from
	 * outside this class, such as a layout binding.
	 */
	public void activity_resetpassword_btn_submit(View view) {
		String pwd_old = activity_resetpassword_et_pwd_old.getText().toString()
				.trim();
		String pwd_new = activity_resetpassword_et_pwd_new.getText().toString()
				.trim();
		String rePwd = activity_resetpassword_et_rePwd.getText().toString()
				.trim();
		// 密码不能为空
		if (TextUtils.isEmpty(pwd_old)) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.qingshuruoldmima),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(pwd_new)) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.qingshuruxinmima),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(rePwd)) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.qingchongfuxinmima),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// Both entries must be 6 to 20 characters drawn from letters, digits, underscore and
		// hyphen. For example, "abc_12" passes and "abc12" fails for being five characters.
		boolean newPwdValid = pwd_new.matches("^[a-zA-Z0-9_-]{6,20}$");// 密码
		boolean rePwdValid = rePwd.matches("^[a-zA-Z0-9_-]{6,20}$");// 密码

		// 匹配6-20位的数字/字母/下划线/连字符
		if (!newPwdValid) {
			Toast.makeText(getApplicationContext(), "请输入6-20位的数字/字母/字符",
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (!rePwdValid) {
			Toast.makeText(getApplicationContext(), "请输入6-20位的数字/字母/字符",
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (!pwd_new.equals(rePwd)) {
			Toast.makeText(getApplicationContext(), "密码输入不一致",
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			// The reset request is sent only after the server accepts the old password. Failure
			// statuses other than 2 and -1 show nothing.
			UserPasswordApi.user_password_check(pwd_old, new ApiListener() {
				@Override
				public void onSuccess(Object data, String msg) {
					toReset(user_session);
				}

				@Override
				public void onFailed(int status, String msg) {
					if (status == 2) {
						Toast.makeText(getApplicationContext(), "旧密码错误", Toast.LENGTH_SHORT).show();
					}
					if (status == -1) {
						Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
					}
				}
			});

		}
	}

	/**
	 * Re-reads all three fields instead of taking them from the caller, so any edits made while
	 * the old-password check was pending are what get sent. The new and repeated passwords are
	 * compared again for the same reason.
	 */
	private void toReset(String user_session) {
		String pwd_old = activity_resetpassword_et_pwd_old.getText().toString()
				.trim();
		String pwd_new = activity_resetpassword_et_pwd_new.getText().toString()
				.trim();
		String rePwd = activity_resetpassword_et_rePwd.getText().toString()
				.trim();


		// NO_WRAP keeps the Base64 output on one line, with no newline added to the request value.
		String pwd_new_x = Base64.encodeToString(pwd_new.getBytes(),
				Base64.NO_WRAP);
		String pwd_old_x = Base64.encodeToString(pwd_old.getBytes(),
				Base64.NO_WRAP);

		//确认两次输入的密码一致
		if (!pwd_new.equals(rePwd)) {
			Toast.makeText(getApplicationContext(), "密码输入不一致",
					Toast.LENGTH_SHORT).show();
		} else {
			// Unix time in whole seconds. For example, 1700000000123 ms becomes "1700000000".
			String timestamp = Long.toString(new Date().getTime() / 1000);
			LogUtils.i("timestamp:::::"	+ timestamp);

			// 加密
			List<Param> paramList = new ArrayList<Param>();
			paramList.add(new Param("act", "user"));
			paramList.add(new Param("method", "user_password_reset"));
			paramList.add(new Param("user_type", "2"));
			paramList.add(new Param("old_password", pwd_old_x));
			paramList.add(new Param("user_session", user_session));
			paramList.add(new Param("timestamp", timestamp));
			paramList.add(new Param("user_password", pwd_new_x));


			RequestParams params = new RequestParams();
			// The action, method, timestamp, user type and encode values go in the query string,
			// while both passwords and the session go in the POST body.
			params.addHeader("channel-id", "android");
			params.addQueryStringParameter("act", "user");
			params.addQueryStringParameter("method", "user_password_reset");
			params.addQueryStringParameter("timestamp", timestamp);
			params.addBodyParameter("old_password", pwd_old_x);
			params.addQueryStringParameter("user_type", "2");
			params.addBodyParameter("user_session", user_session);
			params.addBodyParameter("user_password", pwd_new_x);
			params.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));

			httpUtils.send(HttpRequest.HttpMethod.POST, "https://mapi.example/", params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								LogUtils.i("登录返回的数据result===" + responseInfo.result);
								JSONObject object = new JSONObject(responseInfo.result);
								// getString throws if status or error is missing. The catch below
								// then swallows it, so no message is shown.
								String status = object.getString("status");
								String error = object.getString("error");

								if("2".equals(status)){
									Toast.makeText(getApplicationContext(), error,
											Toast.LENGTH_SHORT).show();
								}
								// On success the login screen is started with a marker naming this
								// activity, the user is logged out, and this screen is finished.
								// Statuses other than "0", "1" and "2" show nothing.
								if ("0".equals(status)) {
									Toast.makeText(getApplicationContext(), getResources().getString(R.string.reset_success),
											Toast.LENGTH_SHORT).show();
									Intent intent = new Intent(
											getApplicationContext(),
											LoginActivity.class);
									intent.putExtra("fromClassName",
											"ResetPasswordActivity");

									// 重置完成退出登录
									startActivity(intent);
									UserHolderUtil1.logoutUser(); // 退出登录
									finish();

								}
								if ("1".equals(status)) {
									Toast.makeText(getApplicationContext(),
											getResources().getString(R.string.reset_nodone), Toast.LENGTH_SHORT)
											.show();
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							Toast.makeText(getApplicationContext(), "网络请求失败",
									Toast.LENGTH_SHORT).show();
						}
					});
		}
	}

	@Override
	public void finish() {
		// Adds no behavior beyond Activity.finish.
		super.finish();
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled here. The submit action goes through
		// activity_resetpassword_btn_submit instead.
		switch (v.getId()) {
			case R.id.imgbtn_left:
				this.finish();
				break;
		}
	}
}
