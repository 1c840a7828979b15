/*
 * Lets a student check a set of requested lesson slots with a teacher and book them. The slot list
 * and the order, course and teacher ids arrive in the launching Intent. The activity asks the
 * server whether the teacher is free in those slots and stores the reply in courseBean. A Handler
 * message then sorts that reply and redraws the list. Rows whose status equals SETNO can be
 * removed, and other rows are marked invalid. Submitting rebuilds cBList from the rows left,
 * serialises the times and posts them, and could_submit blocks repeat taps until the server
 * answers.
 */
package com.syviza.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.api.AddOctApi;
import com.syviza.app.api.TeacherTimeListApi;
import com.syviza.app.api.UserApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.ConsultantBean;
import com.syviza.app.bean.CourseBean;
import com.syviza.app.bean.CourseBookBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.ComparatorCourseBookTime;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.TimeUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 预约课程
 */
public class ConfirmCoursebookActivity extends FatherActivity implements View.OnClickListener, Handler.Callback {
	/**
	 * Message code posted by the listener in getTimeStatus on both success and failure, so the
	 * progress dialog is dismissed however the request ends.
	 */
	private static final int FINISHGET = 1;//走到这里证明获取到课程信息啦
	/**
	 * Starts as the slots passed in by the caller. It is rebuilt from courseBean on submit and
	 * after each row removal, so it follows the rows on screen.
	 */
	public ArrayList<CourseBookBean> cBList = new ArrayList<>();//所要预约的课程时间
	private String user_session;//当前登录用户的session
	private String teacher_id;//老师的id，从previous activity传递

	private String course_id;
	private String order_id;
	private String teacher_name;//老师姓名，从previous activity传递

	private String adminTeacherPhone;//教学管理师的电话

	private ProcessDialogUtilForInsidePage utilProcess;

	/**
	 * Status value marking a slot as bookable. Rows with any other status show the invalid label
	 * and get no cancel action.
	 */
	public static int SETNO = 1;//接口返回可预订一个变量

	/**
	 * Holds the availability reply and is the adapter's only data source. It starts non-null so
	 * the adapter's checks on its data field give a count of 0 before the first reply arrives.
	 */
	public CourseBean courseBean = new CourseBean();//从接口获取到的数据
	private Handler handler;
	public DataListAdapter mAdapter;

	ComparatorCourseBookTime comparator = new ComparatorCourseBookTime();
	/**
	 * Cleared just before add_oct sends a booking and set again in both of its callbacks, so only
	 * one booking request is pending at a time.
	 */
	private boolean could_submit = true;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_left:
			finish();
			break;
		case R.id.confirm_coursebook_submit:
			MobclickAgent.onEvent(this, "确认约课");
			BigDataUtil2.onEvent(this, "click", "确认约课");

			//按下确认约课
			//将所有的时间排序变成队列
			//先转换成courseBook 老师id拼装
			cBList = TimeUtil.changeFromCourse2book(courseBean);
			// With nothing left to book, only a toast is shown and no request is sent.
			if(cBList.size() == 0) {
				Toast.makeText(ConfirmCoursebookActivity.this, "您未进行预约", Toast.LENGTH_SHORT).show();
			}
			else {
				// When false, an earlier submission is still pending and the tap is ignored
				// without feedback.
				if(could_submit) {
                    // The slots are merged by CombinedTime, then given their time info, then
                    // turned into the single string that the booking API takes.
                    cBList = TimeUtil.CombinedTime(cBList);
					ArrayList<CourseBookBean> tt = TimeUtil.addTimeInfo(cBList);
					String oct_tt = TimeUtil.parseOct2PHP(tt);
					// Cleared before the request starts, so a second tap while it is pending does
					// nothing.
					could_submit = false;
					add_oct(order_id, course_id, oct_tt);
				}
			}
			break;
		case R.id.txt_right:
			MobclickAgent.onEvent(ConfirmCoursebookActivity.this, "学管师_确认约课");
			BigDataUtil2.onEvent(ConfirmCoursebookActivity.this, "click", "学管师_" + "确认约课");
			// Opens the dialer with the number that initData fetches in the background.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + adminTeacherPhone));
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// initData has to run first because initView sets the title from teacher_name. The
		// availability reply is handled through the Handler only after onCreate returns, so
		// mAdapter exists by then.
		initData();
		initView();
	}


	private void initView() {
		setContentView(R.layout.activity_confirm_coursebook);
		ImageButton btnLeft = (ImageButton) findViewById(R.id.imgbtn_left);
		btnLeft.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.txt_title);
		TextView txt_right = (TextView) findViewById(R.id.txt_right);
		txt_right.setText("学管师");
		txt_right.setOnClickListener(this);
		title.setText(teacher_name);

		ListView listView = (ListView) findViewById(R.id.confirm_coursebook_ListView);
		mAdapter = new DataListAdapter(this);
		listView.setAdapter(mAdapter);

		Button btn_book = (Button) findViewById(R.id.confirm_coursebook_submit);
		btn_book.setOnClickListener(this);

	}

	@SuppressWarnings("unchecked")
	private void initData() {
		Intent intent = getIntent();

		handler = new Handler(this);

		// Unchecked cast: the caller must put an ArrayList of CourseBookBean under the "cBList"
		// key.
		cBList = (ArrayList<CourseBookBean>) intent.getSerializableExtra("cBList");

		order_id = intent.getStringExtra("order_id");

		course_id = intent.getStringExtra("course_id");


		user_session = SharedPreferencesUtil1.getStringData("user_session", null);
		teacher_name = intent.getStringExtra("teacher_name");
		teacher_id = intent.getStringExtra("teacher_id");

		// Asks about the passed slots, encoded by getTTS_v2, and shows the progress dialog until
		// FINISHGET is handled.
		getTimeStatus(teacher_id, TimeUtil.getTTS_v2(cBList));

		//获取教学管理师的电话
		UserApi.request_consultant(user_session, new ApiListener() {
			@Override
			public void onSuccess(Object o, String msg) {
				ConsultantBean bean = (ConsultantBean) o;
				ConsultantBean.ConsultantInfo info = bean.data;
				adminTeacherPhone = info.admin_phone;
			}

			@Override
			public void onFailed(int statusCode, String msg) {
			}
		});

	}

	/**获取老师在该时间段的空闲状态
	 * @param teacherId
	 * @param time
	 */
	private void getTimeStatus(String teacherId, String time) {
		// The dialog helper is created once and reused for the requests from onCreate and
		// onResume.
		if(utilProcess == null){
			utilProcess = new ProcessDialogUtilForInsidePage(this);
		}
		utilProcess.showProcessDialog();

		TeacherTimeListApi.teacher_time(teacherId, time, new ApiListener() {
			// One Message is taken per request and sent from whichever callback runs.
			private Message message = handler.obtainMessage();

			@Override
			public void onSuccess(Object o, String msg) {
				message.what = FINISHGET;
				courseBean = (CourseBean) o;
				handler.sendMessage(message);
			}

			@Override
			public void onFailed(int statusCode, String msg) {
				// A failure still posts FINISHGET, so the dialog closes and the list redraws with
				// whatever courseBean already held.
				message.what = FINISHGET;
				handler.sendMessage(message);
				Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

		if(!isFinishing()) {
			// Reloads availability each time the screen returns to the foreground. On first launch
			// this runs right after the request from onCreate, so two requests go out.
			getTimeStatus(teacher_id, TimeUtil.getTTS_v2(cBList));
		}

		MobclickAgent.onPageStart("确认约课");
		MobclickAgent.onResume(this);

		BigDataUtil2.onEvent(this, "in", "确认约课");
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("确认约课");
		MobclickAgent.onPause(this);

		BigDataUtil2.onEvent(this, "out", "确认约课");
	}



	@Override
	public boolean handleMessage(Message msg) {
		if(msg.what == FINISHGET) {
			// Sorts with the time comparator only when there are at least two rows. The null
			// checks cover a reply without data.
			if(courseBean != null && courseBean.data != null && courseBean.data.size() > 1)
			{
				Collections.sort(courseBean.data, comparator);
			}
			mAdapter.notifyDataSetChanged();
			if(utilProcess != null){
				utilProcess.dismissProcessDialog();
			}
		}
		// Returning false lets the Handler's own handleMessage run as well. Here that is the base
		// Handler, which does nothing more.
		return false;
	}

	public void add_oct(String order_id, String course_id, String tt) {
		// Sends the session, order, course and teacher ids and the serialised times. Success
		// clears the list, opens MainActivity and closes this screen. Failure re-enables submit
		// and shows the server's message.
		AddOctApi.oct_add(user_session, "2", order_id, course_id, teacher_id, tt, new ApiListener() {
			@Override
			public void onSuccess(Object o, String msg) {
				Toast.makeText(getApplicationContext(), "预约成功", Toast.LENGTH_SHORT).show();
				cBList.clear();
				Intent intent = new Intent(ConfirmCoursebookActivity.this,  MainActivity.class);
				could_submit = true;
				startActivity(intent);
				finish();
			}

			@Override
			public void onFailed(int statusCode, String msg) {
				could_submit = true;
				Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * Caches the row views so recycled rows skip findViewById.
	 */
	private class ConfirmCourseBookHolder {
		public TextView date = null;
		public TextView week = null;
		public TextView time = null;
		public LinearLayout cancel = null;
		TextView invalid = null;
	}

	/**
	 * Reads courseBean.data directly, so each change to courseBean must be followed by
	 * notifyDataSetChanged.
	 */
	private class DataListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		DataListAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			if(courseBean!= null && courseBean.data != null) {
				return courseBean.data.size();
			}
			else{
				return 0;
			}
		}
		@Override
		public Object getItem(int i) {
			if(courseBean!= null && courseBean.data != null) {
				return courseBean.data.get(i);
			}
			else{
				return null;
			}
		}
		@Override
		public long getItemId(int i) {
			return i;
		}
		@Override
		public View getView(final int  position, View convertView, ViewGroup parent) {
			ConfirmCourseBookHolder holder = null;
			if (convertView == null) {
				holder = new ConfirmCourseBookHolder();
				convertView = inflater.inflate(R.layout.confirm_coursebook_list_item, parent, false);
				holder.date = (TextView) convertView.findViewById(R.id.confirm_coursebook_date);
				holder.week = (TextView) convertView.findViewById(R.id.confirm_coursebook_week);
				holder.time = (TextView) convertView.findViewById(R.id.confirm_coursebook_time);
				holder.cancel = (LinearLayout) convertView.findViewById(R.id.confirm_coursebook_cancel);
				holder.invalid = (TextView) convertView.findViewById(R.id.confirm_coursebook_invalid);

				convertView.setTag(holder);
			} else {
				holder = (ConfirmCourseBookHolder) convertView.getTag();
			}

			// tt_time gives the date and the weekday. start_id and end_id are turned into start
			// and end times joined with "-".
			holder.date.setText(TimeUtil.getMonthAndDay(courseBean.data.get(position).tt_time));
			holder.week.setText(TimeUtil.getChineseDayOfWeek(courseBean.data.get(position).tt_time));
			String time = TimeUtil.getStart_time(courseBean.data.get(position).start_id) + "-" + TimeUtil.getEnd_time(courseBean.data.get(position).end_id);
			holder.time.setText(time);
			if(courseBean.data.get(position).status == SETNO) {
				holder.cancel.setVisibility(View.VISIBLE);
				holder.invalid.setVisibility(View.GONE);

				// The listener captures this row's position. After the removal,
				// notifyDataSetChanged rebinds the visible rows, so each gets a listener with its
				// new index. Rebuilding cBList keeps the removed slot out of a later submit.
				holder.cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(ConfirmCoursebookActivity.this, "取消约课_确认约课页");
						BigDataUtil2.onEvent(ConfirmCoursebookActivity.this, "click", "取消约课_确认约课页");
						courseBean.data.remove(position);
						cBList = TimeUtil.changeFromCourse2book(courseBean);
						mAdapter.notifyDataSetChanged();
					}
				});
			}
			else {
				// Rows that are not bookable show only the invalid label and cannot be removed.
				holder.cancel.setVisibility(View.GONE);
				holder.invalid.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}
}
