/*
 * Shows the audit screen for a user with no course to attend, with trial buttons, login and
 * registration. onCreate reads the intent's "audit_is_login" flag, binds the views and routes
 * every button to onClick. Login starts with request code 20. When it returns, onActivityResult
 * checks the session again, loads the schedule and takes the first item with is_class equal to 1.
 * It then fetches that item's room id, opens WebViewBuKaNoticeActivity and finishes this screen.
 */
package com.syviza.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.api.NoticesApi;
import com.syviza.app.api.ScheduleAPI;
import com.syviza.app.bean.CourseBean;
import com.syviza.app.bean.CourseItem;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.ComparatorCourseBookTimeReverse;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.TimeUtil;
import com.syviza.app.utils.UserHolderUtil1;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;

/**
 * 旁听没有课程的界面
 *
 */
public class AuditNoClassActivity extends Activity implements View.OnClickListener {

	private ImageButton btnBack;
	private Button activity_audit_experience_btn_01;
	private Button activity_audit_experience_btn_02;
	/**
	 * Only ever compared with "1"; null or any other value counts as not logged in.
	 */
	private String audit_is_login;

	private LinearLayout audit_has_no_lesson_layout;
	private Button audit_login_btn;// 登陆按钮
	private Button audit_register_btn;// 注册按钮
	private String user_session;
	/**
	 * Set in the schedule callback before getRoomId runs. The room-id callback reads its name,
	 * teacher and price from here.
	 */
	private CourseItem courseItem;
	private String room_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_audit_no_class);
		// A missing extra leaves this null, which initView treats as not logged in.
		audit_is_login = getIntent().getStringExtra("audit_is_login");// 1表示已登录
		initView();
		registerListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("旁听无课程"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长

		BigDataUtil2.onEvent(this, "in", "旁听无课程");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("旁听无课程");
		MobclickAgent.onPause(this);

		BigDataUtil2.onEvent(this, "out", "旁听无课程");
	}

	private void initView() {
		btnBack = (ImageButton) findViewById(R.id.imgbtn_left);
		((TextView) findViewById(R.id.txt_title)).setText("旁听");
		audit_has_no_lesson_layout = (LinearLayout) findViewById(R.id.audit_has_no_lesson_layout);
		activity_audit_experience_btn_01 = (Button) findViewById(R.id.activity_audit_experience_btn_01);
		activity_audit_experience_btn_02 = (Button) findViewById(R.id.activity_audit_experience_btn_02);
		audit_login_btn = (Button) findViewById(R.id.audit_login_btn);
		audit_register_btn = (Button) findViewById(R.id.audit_register_btn);
		// The no-lesson layout starts visible only for a logged-in user. onActivityResult may
		// later show or hide it.
		if ("1".equals(audit_is_login)) {
			audit_has_no_lesson_layout.setVisibility(View.VISIBLE);
		} else {
			audit_has_no_lesson_layout.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 20 must match the request code used for LoginActivity in onClick. Any result code from
		// that activity is handled the same way.
		if (requestCode == 20) {
			// Read here so that getRoomId gets the session saved by the login that just ended.
			user_session = SharedPreferencesUtil1.getStringData("user_session", "");
			if (UserHolderUtil1.checkLoginSession()) {
				// Asks for the schedule between GetDayTimeStamp(0) and GetDayTimeStamp(7). The
				// screen changes only on success.
				ScheduleAPI.request_mycurriculum_Api(TimeUtil.GetDayTimeStamp(0), TimeUtil.GetDayTimeStamp(7), "1", null, null, new ApiListener() {
					@Override
					public void onSuccess(Object obj, String msg) {
						CourseBean data = (CourseBean) obj;
						courseItem = getOnClassCourseItem(data);
						// A null item or a null oct_id means no class can be joined, so the
						// no-lesson layout is shown instead of a room lookup.
						if (courseItem == null || courseItem.oct_id == null) {
							audit_has_no_lesson_layout.setVisibility(View.VISIBLE);
							return;
						}
						getRoomId(user_session, courseItem);
					}

					@Override
					public void onFailed(int status, String msg) {

					}
				});
			} else {
				audit_has_no_lesson_layout.setVisibility(View.GONE);
			}
		}

	}

	private void getRoomId(String user_session, CourseItem item) {
		NoticesApi.get_roomid(user_session, item.oct_id, new ApiListener() {
			@Override
			public void onSuccess(Object obj, String msg) {
				// The room id comes back in the message string, not in obj.
				room_id = msg;
				Intent intent = new Intent(AuditNoClassActivity.this, WebViewBuKaNoticeActivity.class);
				intent.putExtra("course_name", courseItem.course_name);
				// Start and end times are passed as empty strings. Only the name, room id, teacher
				// and price carry values.
				intent.putExtra("course_start_time", "");
				intent.putExtra("course_end_time", "");
				intent.putExtra("room_id", room_id);
				intent.putExtra("teacher_name", courseItem.teacher_name);
				intent.putExtra("course_price", courseItem.course_price_ol);
				startActivity(intent);
				// Finishing removes this screen, so going back from the notice page does not
				// return here.
				finish();
			}

			@Override
			public void onFailed(int status, String msg) {

			}
		});

	}

	/**
	 * Sorts bean.data in place with ComparatorCourseBookTimeReverse, so the caller's list order
	 * changes. It returns the first item in that order whose is_class is 1. For example, with
	 * sorted flags [0, 1, 1] it returns the second item.
	 */
	private CourseItem getOnClassCourseItem(CourseBean bean) {
		ComparatorCourseBookTimeReverse cmp = new ComparatorCourseBookTimeReverse();
		if (bean != null && bean.data != null && bean.data.size() > 0) {
			Collections.sort(bean.data, cmp);
			for (int i = 0, size = bean.data.size(); i < size; i++) {
				Log.e("i", bean.data.get(i).start_time_id);
			    if (bean.data.get(i).is_class==1){
			    	return  bean.data.get(i);
				}
			}
		}
	  // Reached for a null bean, null or empty data, or when no item has is_class 1.
	  return null;
	}
	private void registerListener() {
		btnBack.setOnClickListener(this);
		activity_audit_experience_btn_01.setOnClickListener(this);
		activity_audit_experience_btn_02.setOnClickListener(this);
		audit_login_btn.setOnClickListener(this);
		audit_register_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_audit_experience_btn_01:
			// Only the first trial button reports a click event. Both trial buttons open the same
			// activity.
			MobclickAgent.onEvent(this, "旁听体验");
			BigDataUtil2.onEvent(this, "click", "旁听体验");
			Intent audit_experience_intent_01 = new Intent(AuditNoClassActivity.this, AuditExperienceActivity.class);
			startActivity(audit_experience_intent_01);
			break;

		case R.id.activity_audit_experience_btn_02:
			Intent audit_experience_intent_02 = new Intent(AuditNoClassActivity.this, AuditExperienceActivity.class);
			startActivity(audit_experience_intent_02);
			break;

		case R.id.audit_login_btn:
			Intent loginIntent = new Intent(AuditNoClassActivity.this, LoginActivity.class);
			// Registration starts without a result, so only the login return path reloads the
			// schedule.
			startActivityForResult(loginIntent, 20);
			break;

		case R.id.audit_register_btn:
			Intent registerIntent = new Intent(AuditNoClassActivity.this, RegisterActivity.class);
			startActivity(registerIntent);
			break;

		case R.id.imgbtn_left:
			finish();
			break;

		default:
			break;
		}
	}

}
