/*
 * Shows the finished lessons of one course type for the user whose session is stored, with tabs
 * for all lessons, the last week and the last month. onCreate reads the type and a title count
 * from the Intent, fixes the week and month cut-off strings, wires the views, then requests the
 * lesson list. The success callback sorts matching rows into three lists and builds the adapter
 * over finishedCourseList. The tab listener later refills that same list from one of the three and
 * redraws. The cut-offs and views must exist before the response arrives, hence the call order in
 * onCreate.
 */
package com.syviza.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.syviza.app.R;
import com.syviza.app.adapter.FinishedCourseAdapter;
import com.syviza.app.api.CourseApi;
import com.syviza.app.bean.FinishedCourseDetailBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FinishedCourseActivity extends Activity{

	private RecyclerView mRecyclerView;
	/**
	 * List handed to the adapter; null until the response arrives, then refilled in place on each
	 * tab change rather than replaced, after which the adapter is notified.
	 */
	private List<FinishedCourseDetailBean.FinishedCourseDetailItem> finishedCourseList;
	private FinishedCourseAdapter myAdapter;
	private RadioButton courseAll;
	private RadioButton courseWeek;
	private RadioButton courseMonth;
	private RadioGroup mRadioGroup;
	private RelativeLayout emptyLayout;
	private String finishCourse;
	/**
	 * Cut-offs use the same format as dateFormart output, whose fields are zero-padded and ordered
	 * from year down to second, so plain string comparison matches time order. They are computed
	 * once in onCreate and stay fixed while the screen is open.
	 */
	private String lastWeek;
	private String lastOneMonth;
	/**
	 * Rows for the all tab; created in onCreate, so the tab listener can read its size even before
	 * any response, while the week and month lists stay null until the response arrives.
	 */
	private List<FinishedCourseDetailBean.FinishedCourseDetailItem> listAllData;
	private List<FinishedCourseDetailBean.FinishedCourseDetailItem> listWeekData;
	private List<FinishedCourseDetailBean.FinishedCourseDetailItem> listMonthData;
	private ProcessDialogUtilForInsidePage processDialogUtilInsidePage;

	// 0、正式课已完成课时，1、赠送课已完成课时
	private int courseType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_finished_course);
		Intent intent = getIntent();
		finishCourse = intent.getStringExtra("finishCourse");
		// Defaults to 0 when the extra is absent; a value other than 0 or 1 matches no row, so the
		// list comes up empty.
		courseType = intent.getIntExtra("courseType",0);

		listAllData = new ArrayList<>();
		// Must run before initData, whose callback compares each lesson time against lastWeek and
		// lastOneMonth.
		getLatestData();
		// initView must also come before initData, since both callbacks touch emptyLayout and
		// mRecyclerView.
		initView();
		initData();
	}

	/**
	 * 获取一周前日期和一月前日期
	 */
	private void getLatestData() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		// Calendar.add rolls back across month and year borders, so 7 days before the 3rd lands in
		// the previous month.
		calendar.add(Calendar.DATE, -7);
		Date time = calendar.getTime();// 一周前的时间
		lastWeek = sDateFormat.format(time);

		calendar.setTime(new Date());
		// Subtracting a month keeps the day of month where it exists and clamps it otherwise, e.g.
		// the 31st goes to the 30th of a 30-day month.
		calendar.add(Calendar.MONTH, -1);
		time = calendar.getTime();// 一个月前的时间
		lastOneMonth = sDateFormat.format(time);
	}

	/**
	 * 初始化适配器
	 */
	private void initAdapter()
	{
		myAdapter = new FinishedCourseAdapter(R.layout.item_finished_course, finishedCourseList,courseType);
		mRecyclerView.setAdapter(myAdapter);
	}

	/**
	 * 加载数据
	 */
	private void initData()
	{
		if(processDialogUtilInsidePage == null) {
			processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(this);
		}
		processDialogUtilInsidePage.showProcessDialog();
		// Sends the session saved under user_session, or an empty string if none is saved, with a
		// fixed second argument.
		CourseApi.oct_lists(SharedPreferencesUtil1.getStringData("user_session", ""), "2", new ApiListener() {
			@Override
			public void onSuccess(Object result, String response) {
				if(processDialogUtilInsidePage != null) {
					processDialogUtilInsidePage.dismissProcessDialog();
				}
				FinishedCourseDetailBean bean = GsonUtil.json2Bean(response, FinishedCourseDetailBean.class);

				listWeekData = new ArrayList<FinishedCourseDetailBean.FinishedCourseDetailItem>();
				listMonthData = new ArrayList<>();
				finishedCourseList = new ArrayList<FinishedCourseDetailBean.FinishedCourseDetailItem>();

				for (int i = 0; i < bean.data.size(); i++) {
					String tt_time = bean.data.get(i).tt_time;
					// tt_time is treated as whole seconds: appending three zeros turns 1700000000
					// into 1700000000000 milliseconds. A non-numeric value makes Long.parseLong
					// throw.
					String timeRang = dateFormart(tt_time + "000");
					if (courseType == 1) {
						// Only this course type's lessons are listed, each once.
						if (bean.data.get(i).order_act != 1) {
							continue;
						}
						listAllData.add(bean.data.get(i));
						finishedCourseList.add(bean.data.get(i));
						//只统计一个月内的课时，更早的不再处理：
                        if(timeRang.compareTo(lastOneMonth) >= 0) {

							//本周
							if(timeRang.compareTo(lastWeek) >= 0) {
								// This check sits inside the month check, so every week row is
								// also a month row.
								listWeekData.add(bean.data.get(i));
							}
							//本月
							listMonthData.add(bean.data.get(i));

                        } else {
							// A lesson older than a month is listed under all only.
							continue;
						}
					} else if (courseType == 0) {
						// Only this course type's lessons are listed, each once.
						if (bean.data.get(i).order_act != 0) {
							continue;
						}
						listAllData.add(bean.data.get(i));
						finishedCourseList.add(bean.data.get(i));
                        //只统计一个月内的课时，更早的不再处理：
                        if(timeRang.compareTo(lastOneMonth) >= 0) {

                            //本周
                            if(timeRang.compareTo(lastWeek) >= 0) {
                                listWeekData.add(bean.data.get(i));
                            }
                            //本月
                            listMonthData.add(bean.data.get(i));

                        } else {
                            continue;
                        }
					}
				}

                // The adapter is built only here. At this point finishedCourseList holds the same
                // rows as the all tab, which matches the preselected course_all button.
                initAdapter();

				// finishedCourseList is empty when no row is of this course type.
				if(finishedCourseList == null || finishedCourseList.size() == 0) {
					emptyLayout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFailed(int errCode, String error) {
				if(processDialogUtilInsidePage != null) {
					processDialogUtilInsidePage.dismissProcessDialog();
				}
				// After a failure, finishedCourseList and the week and month lists stay null and
				// no adapter exists, so switching tabs only shows the empty view.
				emptyLayout.setVisibility(View.VISIBLE);
				ToastUtils.showLongToast(error);
			}
		});



	}

	//时间戳转换
	private String dateFormart(String time)
	{
		// Uses the device's default time zone, as Calendar.getInstance does for the cut-offs, so
		// both sides of each comparison agree.
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(Long.parseLong(time));
		return dateFormat.format(date);
	}

	/**
	 * Wires the back button and sets the title from courseType and the finishCourse extra; a
	 * missing extra appears as null in the text. It also installs the tab listener.
	 */
	private void initView()
	{
		((ImageButton)findViewById(R.id.imgbtn_left)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		TextView tvTitle = (TextView)findViewById(R.id.txt_title);
		if(courseType == 0) {
			tvTitle.setText("正式课已完成课时：" + finishCourse);
		} else {
			tvTitle.setText("赠送课已完成课时：" + finishCourse);
		}
		mRecyclerView = (RecyclerView)findViewById(R.id.rv_finished_course);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRadioGroup = (RadioGroup)findViewById(R.id.mTabTitle);
		emptyLayout = (RelativeLayout)findViewById(R.id.empty_layout);
		courseAll = (RadioButton)findViewById(R.id.course_all);
		courseWeek = (RadioButton)findViewById(R.id.course_week);
		courseMonth = (RadioButton)findViewById(R.id.course_month);

		// Checked before the listener is attached, so no callback fires for the initial selection
		// and the starting backgrounds come from the layout.
		mRadioGroup.check(R.id.course_all);
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// Each tab sets the three backgrounds and shows the empty view when its list is
				// empty or not loaded. It then copies its rows into finishedCourseList and
				// notifies the adapter, and the null checks cover a tap before the response or
				// after a failure.
				switch (checkedId) {
					case R.id.course_all:
						courseAll.setBackgroundResource(R.mipmap.tab_left_focus_bg);
						courseWeek.setBackgroundResource(R.mipmap.tab_center_unfocus_bg);
						courseMonth.setBackgroundResource(R.mipmap.tab_right_unfocus_bg);
						if(listAllData.size() == 0) {
							emptyLayout.setVisibility(View.VISIBLE);
						} else {
							emptyLayout.setVisibility(View.GONE);
						}
						if(finishedCourseList != null) {
							finishedCourseList.clear();
							finishedCourseList.addAll(listAllData);
						}
						if(myAdapter != null) {
							myAdapter.notifyDataSetChanged();
						}
						break;
					case R.id.course_week:
						courseAll.setBackgroundResource(R.mipmap.tab_left_unfocus_bg);
						courseWeek.setBackgroundResource(R.mipmap.tab_center_focus_bg);
						courseMonth.setBackgroundResource(R.mipmap.tab_right_unfocus_bg);
						if(listWeekData == null || listWeekData.size() == 0) {
							emptyLayout.setVisibility(View.VISIBLE);
						} else {
							emptyLayout.setVisibility(View.GONE);
						}
						if(finishedCourseList != null) {
							finishedCourseList.clear();
							finishedCourseList.addAll(listWeekData);
						}
						if(myAdapter != null) {
							myAdapter.notifyDataSetChanged();
						}
						break;
					case R.id.course_month:
						courseAll.setBackgroundResource(R.mipmap.tab_left_unfocus_bg);
						courseWeek.setBackgroundResource(R.mipmap.tab_center_unfocus_bg);
						courseMonth.setBackgroundResource(R.mipmap.tab_right_focus_bg);
						if(listMonthData == null || listMonthData.size() == 0) {
							emptyLayout.setVisibility(View.VISIBLE);
						} else {
							emptyLayout.setVisibility(View.GONE);
						}
						if(finishedCourseList != null) {
							finishedCourseList.clear();
							finishedCourseList.addAll(listMonthData);
						}
						if(myAdapter != null) {
							myAdapter.notifyDataSetChanged();
						}
						break;
				}
			}
		});
	}


	@Override
	protected void onResume()
	{
		super.onResume();
		// Uses the same label as onPageEnd and the out event in onPause, so the start and end
		// events name the same page.
		MobclickAgent.onPageStart("已完成课时"); //统计页面
		MobclickAgent.onResume(this);
		BigDataUtil2.onEvent(FinishedCourseActivity.this,"in","已完成课时");
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("已完成课时");
		MobclickAgent.onPause(this);
		BigDataUtil2.onEvent(FinishedCourseActivity.this,"out","已完成课时");
	}
}
