/*
 * Shows the lessons finished under one tag of a course, described by the FinishedCourseItem passed
 * in the Intent. onCreate reads that item, fills the title and summary line from it, then requests
 * that tag's lessons for the item's course and order type. The summary line is laid out but
 * invisible until the request succeeds. On success it is shown and the list adapter is built from
 * the response, while a failure only shows a toast.
 */
package com.syviza.app.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syviza.app.R;
import com.syviza.app.adapter.FinishedCourseDetailAdapter;
import com.syviza.app.api.CourseApi;
import com.syviza.app.bean.FinishedCourseBean;
import com.syviza.app.bean.FinishedCourseDetailBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class FinishedCourseDetailActivity extends Activity
{

	private RecyclerView mRecyclerView;
	private List<FinishedCourseDetailBean.FinishedCourseDetailItem> finishedCourseDetailList;
	private TextView finished_course_detail_tv_top;
	/**
	 * Required: initView and initData read its fields at once, so the activity cannot start
	 * without the finishedCourseItem extra.
	 */
	private FinishedCourseBean.FinishedCourseItem item;
	private ProcessDialogUtilForInsidePage processDialogUtilInsidePage;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_finished_course_detail);
		item = (FinishedCourseBean.FinishedCourseItem) getIntent().getSerializableExtra("finishedCourseItem");
		// initView must come before initData because the success callback uses
		// finished_course_detail_tv_top and mRecyclerView.
		initView();
		initData();
	}

	/**
	 * 初始化适配器
	 */
	private void initAdapter()
	{
		// Built only in the success callback, so the list stays empty while loading and after a
		// failure.
		FinishedCourseDetailAdapter myAdapter = new FinishedCourseDetailAdapter(R.layout.item_finished_course_detail, finishedCourseDetailList);
		mRecyclerView.setAdapter(myAdapter);
		myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position)
			{
			}
		});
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
		// Queries by the item's tag_id, course_id and order_type, with the session saved under
		// user_session or an empty string.
		CourseApi.oct_by_tag(SharedPreferencesUtil1.getStringData("user_session", ""), item.tag_id, item.course_id,item.order_type, new ApiListener() {
			@Override
			public void onSuccess(Object result, String response) {
				if(processDialogUtilInsidePage != null) {
					processDialogUtilInsidePage.dismissProcessDialog();
				}
				// The summary line becomes visible only once lessons have loaded, and it stays
				// hidden on failure.
				finished_course_detail_tv_top.setVisibility(View.VISIBLE);
				LogUtils.i(response);
				FinishedCourseDetailBean bean = GsonUtil.json2Bean(response, FinishedCourseDetailBean.class);
				// The response's rows are shown as given, with no filtering or sorting.
				finishedCourseDetailList = bean.data;
				initAdapter();
			}

			@Override
			public void onFailed(int errCode, String error) {
				if(processDialogUtilInsidePage != null) {
					processDialogUtilInsidePage.dismissProcessDialog();
				}
				ToastUtils.showLongToast(error);
			}
		});
	}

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
		tvTitle.setText(item.tag_name);
		finished_course_detail_tv_top = (TextView)findViewById(R.id.finished_course_detail_tv_top);
		// The summary reads as the service name, a middle dot, then the course category and
		// teacher level names joined without a separator.
		String level = CommonUtil.getCourseCat(item.cat_id)
				+ CommonUtil.getTeacherLevelName3(item.teacher_level, item.tt_type);
		String orderInfo = item.service_name
				+ "·"
				+ level;
		finished_course_detail_tv_top.setText(orderInfo);
		// INVISIBLE rather than GONE keeps its space, so the list does not shift when the line
		// appears.
		finished_course_detail_tv_top.setVisibility(View.INVISIBLE);
		mRecyclerView = (RecyclerView)findViewById(R.id.rv_finished_course_detail);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
	}


	@Override
	protected void onResume()
	{
		super.onResume();
		// Uses the same label as onPageEnd and the out event in onPause, so each visit's start and
		// end name the same page.
		MobclickAgent.onPageStart("课时详情_已完成课时"); //统计页面
		MobclickAgent.onResume(this);
		BigDataUtil2.onEvent(FinishedCourseDetailActivity.this,"in","课时详情_已完成课时");
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("课时详情_已完成课时");
		MobclickAgent.onPause(this);
		BigDataUtil2.onEvent(FinishedCourseDetailActivity.this,"out","课时详情_已完成课时");
	}
}
