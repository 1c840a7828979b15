/*
 * Shows a paged list of learning situation reports with tabs for all reports, the last week and
 * the last month. Each resume fetches the first page of 10, and processData parses it. It keeps a
 * full copy in listAllData and builds the week and month subsets by comparing each row's time
 * string with cutoffs fixed in onCreate. The list field is the one list the adapter shows: tab
 * changes and reapplyCheckedTab clear it and refill it from one of the stored lists. Loading more
 * appends the next page and extends every stored list, and tapping a row opens one of two detail
 * screens depending on its star value.
 */
package com.syviza.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.adapter.SHAdapter;
import com.syviza.app.api.LearningSituationReportApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.LearningSituationReportListBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.TimeUtil;
import com.syviza.app.view.CircleImageView;
import com.syviza.app.widget.PullToRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LearningSituationReportListActivity extends FatherActivity {
	private RadioGroup radioGroup;
	private ListView lvReport;
	private LearningSituationReportListBean learningSituationReportListBean;
	/**
	 * Rows on screen. processData sets this to the parsed bean's own data list, and tab changes
	 * clear and refill it, so its contents depend on the checked tab.
	 */
	private List<LearningSituationReportListBean.LearningSituationReportItem> list;
	/**
	 * Subsets of the loaded rows within the week and month cutoffs. Each successful first-page
	 * load recreates them, and load more appends to them.
	 */
	private List<LearningSituationReportListBean.LearningSituationReportItem> listWeekData;
	private List<LearningSituationReportListBean.LearningSituationReportItem> listMonthData;
	/**
	 * Separate copy of every loaded row, kept because list is cleared on tab switches. Its size is
	 * also the offset for the next page.
	 */
	private List<LearningSituationReportListBean.LearningSituationReportItem> listAllData;
	private MyAdapter myAdapter;
	/**
	 * Computed once in onCreate, so the cutoffs stay as they were when the activity was created.
	 */
	private String lastWeek;
	private String lastOneMonth;
	private RelativeLayout no_clip_container;
	/**
	 * Overwritten by every getView call with the row being bound.
	 */
	public LearningSituationReportListBean.LearningSituationReportItem learningSituationReportItem;
	private PullToRefreshLayout learning_situation_report_PullToRefreshLayout;

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from a detail screen refetches the first page and
		// drops any pages loaded by load more.
		getData();
		MobclickAgent.onPageStart("学情报告列表");
		MobclickAgent.onResume(this);
		BigDataUtil2.onEvent(this, "in", "学情报告列表");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("学情报告列表");
		MobclickAgent.onPause(this);
		BigDataUtil2.onEvent(this, "out", "学情报告列表");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_learning_situation_report_list);
		// Cutoffs in epoch seconds like tt_time (the rows format it as seconds), so plain string
		// comparison of the ten-digit values orders them by time.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		calendar.add(Calendar.DATE, -7);
		lastWeek = "" + calendar.getTimeInMillis() / 1000;
		calendar.setTime(new Date());
		calendar.add(Calendar.MONTH, -1);
		lastOneMonth = "" + calendar.getTimeInMillis() / 1000;
		// Created here because processData clears it and load more reads its size, so it must
		// exist before any response arrives.
		listAllData = new ArrayList<>();
		findViewById(R.id.imgbtn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setText("学情报告");
		lvReport = (ListView) findViewById(R.id.lv_learning_situation_report);
		no_clip_container = (RelativeLayout) findViewById(R.id.no_clip_container);
		learning_situation_report_PullToRefreshLayout = (PullToRefreshLayout) findViewById(
				R.id.learning_situation_report_PullToRefreshLayout);
		learning_situation_report_PullToRefreshLayout.setOnRefreshListener(new MyListener());
		radioGroup = (RadioGroup) findViewById(R.id.mTabTitle);
		// Checked before the listener is attached, so no callback runs for the initial tab.
		radioGroup.check(R.id.situation_report_all);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each case copies the chosen list into list, shows the empty container when that
				// list is null or empty, and refreshes the adapter. Before the first successful
				// load, list and myAdapter are null, so only the visibility changes.
				switch (checkedId) {
				case R.id.situation_report_all:
					if (list != null) {
						list.clear();
						list.addAll(listAllData);
					}
					if (listAllData != null && listAllData.size() > 0) {
						no_clip_container.setVisibility(View.GONE);
					} else {
						no_clip_container.setVisibility(View.VISIBLE);
					}
					if (myAdapter != null) {
						myAdapter.notifyDataSetChanged();
					}
					break;
				case R.id.situation_report_week:
					if (list != null) {
						list.clear();
						list.addAll(listWeekData);
					}
					if (listWeekData != null && listWeekData.size() > 0) {
						no_clip_container.setVisibility(View.GONE);
					} else {
						no_clip_container.setVisibility(View.VISIBLE);
					}
					if (myAdapter != null) {
						myAdapter.notifyDataSetChanged();
					}
					break;
				case R.id.situation_report_month:
					if (list != null) {
						list.clear();
						list.addAll(listMonthData);
					}
					if (listMonthData != null && listMonthData.size() > 0) {
						no_clip_container.setVisibility(View.GONE);
					} else {
						no_clip_container.setVisibility(View.VISIBLE);
					}
					if (myAdapter != null) {
						myAdapter.notifyDataSetChanged();
					}
					break;
				}
			}
		});
	}

	public void imgbtn_left(View view) {
		finish();
	}

	/**
	 * RadioGroup.check does nothing for an id that is already checked. So clearCheck runs first,
	 * which reports -1 and matches no case, and then check fires onCheckedChanged to refill list
	 * from the week or month data. The all tab is skipped because list already holds every loaded
	 * row at both call sites.
	 */
	private void reapplyCheckedTab() {
		int checkedId = radioGroup.getCheckedRadioButtonId();
		if (checkedId != R.id.situation_report_all) {
			radioGroup.clearCheck();
			radioGroup.check(checkedId);
		}
	}

	private void getData() {
		// Offset "0" and page size "10", matching the page size used by load more.
		LearningSituationReportApi.learningSituationReportList("0", "10", new ApiListener() {
			@Override
			public void onSuccess(Object object, String content) {
				processData(content);
			}

			@Override
			public void onFailed(int failCode, String failMsg) {
				no_clip_container.setVisibility(View.VISIBLE);
				learning_situation_report_PullToRefreshLayout.setVisibility(View.GONE);
			}
		});
	}

	public void processData(String response) {
		learningSituationReportListBean = GsonUtil.json2Bean(response, LearningSituationReportListBean.class);
		// Needs a parsed bean, status 0 and at least one row; an empty first page falls into the
		// else branch.
		if (learningSituationReportListBean != null && learningSituationReportListBean.status == 0
				&& learningSituationReportListBean.data.size() > 0) {
			// Stores the raw response under a fixed key; the else branch overwrites it with an
			// empty string.
			SharedPreferencesUtil1.saveStringData("https://mapi.syviza.com//learning_report.json", response);
			lvReport.setVisibility(View.VISIBLE);
			no_clip_container.setVisibility(View.GONE);
			learning_situation_report_PullToRefreshLayout.setVisibility(View.VISIBLE);
			// list is the bean's data object itself and is also handed to the new adapter, so
			// later refills of list change what the adapter shows.
			list = learningSituationReportListBean.data;
			listAllData.clear();
			listAllData.addAll(learningSituationReportListBean.data);
			listWeekData = new ArrayList<>();
			listMonthData = new ArrayList<>();
			// Reports come newest first; stop at the first one older than a month
			for (int i = 0; i < learningSituationReportListBean.data.size(); i++) {
				String tt_time = learningSituationReportListBean.data.get(i).getTt_time();
				// For example, with lastOneMonth "1699400000" and lastWeek "1701400000", rows
				// "1701800000", "1700000000" and "1699000000" go to both lists, the month list
				// only, and end the loop.
				if (tt_time.compareTo(lastOneMonth) < 0) {
					break;
				}
				if (tt_time.compareTo(lastWeek) >= 0) {
					// listAllData.get(i) is the same element as data.get(i), because listAllData
					// was just filled from data.
					listWeekData.add(listAllData.get(i));
				}
				listMonthData.add(listAllData.get(i));
			}
			myAdapter = new MyAdapter(list, this);
			lvReport.setAdapter(myAdapter);
			// The new adapter shows every row, so a checked week or month tab is applied again
			// here.
			reapplyCheckedTab();
		} else {
			SharedPreferencesUtil1.saveStringData("https://mapi.syviza.com//learning_report.json", "");
			no_clip_container.setVisibility(View.VISIBLE);
			learning_situation_report_PullToRefreshLayout.setVisibility(View.GONE);
		}
	}

	private class MyListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// The offset is the number of rows loaded so far, and each page asks
			// for 10 more.
			String offset = "" + listAllData.size();
			LearningSituationReportApi.

					learningSituationReportList(offset, "10", new ApiListener() {
						@Override
						public void onSuccess(Object object, String response) {
							learningSituationReportListBean = GsonUtil.json2Bean(response,
									LearningSituationReportListBean.class);
							// A response that fails to parse, or has no data, ends load more with
							// code 3 and leaves every list unchanged.
							if (learningSituationReportListBean == null || learningSituationReportListBean.data == null) {
								pullToRefreshLayout.loadmoreFinish(3);
								return;
							}
							// Appended whatever tab is checked. On the week or month tab,
							// reapplyCheckedTab below refills list from the filtered lists, so the
							// raw page shows only under the all tab.
							list.addAll(learningSituationReportListBean.data);
							listAllData.addAll(learningSituationReportListBean.data);
							// setmData only swaps the list reference, so notifyDataSetChanged is
							// still needed further down.
							myAdapter.setmData(list);
							// Same cutoff filter as processData, applied only to the new page; the
							// break skips the rest of this page once a row is older than a month.
							for (int i = 0; i < learningSituationReportListBean.data.size(); i++) {
								String tt_time = learningSituationReportListBean.data.get(i).getTt_time();
								if (tt_time.compareTo(lastOneMonth) < 0) {
									break;
								}
								if (tt_time.compareTo(lastWeek) >= 0) {
									listWeekData.add(learningSituationReportListBean.data.get(i));
								}
								listMonthData.add(learningSituationReportListBean.data.get(i));
							}
							reapplyCheckedTab();
							myAdapter.notifyDataSetChanged();
							// Code 0 ends load more after a successful append; both failure paths
							// pass 3.
							pullToRefreshLayout.loadmoreFinish(0);
						}

						@Override
						public void onFailed(int failCode, String failMsg) {
							pullToRefreshLayout.loadmoreFinish(3);
						}
					});
		}
	}

	/**
	 * Row views are cached in the row's tag, so a recycled row skips the findViewById lookups.
	 */
	static class ViewHolder {
		LinearLayout layout_learning_situation_report_list_item;
		CircleImageView layout_learning_situation_report_list_item_image;
		TextView layout_learning_situation_report_list_item_course_name;
		TextView layout_learning_situation_report_list_item_time;
		TextView layout_learning_situation_report_list_item_name;

		ImageView report_list_item_reddot_mine_view_small;

	}

	class MyAdapter extends SHAdapter<LearningSituationReportListBean.LearningSituationReportItem> {
		/**
		 * One holder field is reused across getView calls and holds the holder of the row bound
		 * most recently.
		 */
		ViewHolder holder = null;

		public MyAdapter(List<LearningSituationReportListBean.LearningSituationReportItem> data, Context context) {
			super(data, context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inside the adapter, list is the adapter's own inherited field, the one setmData
			// replaces, because an inherited member shadows the activity's field of the same name.
			learningSituationReportItem = list.get(position);
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(), R.layout.layout_learning_situation_report_list_item, null);
				holder.layout_learning_situation_report_list_item = (LinearLayout) convertView
						.findViewById(R.id.layout_learning_situation_report_list_item);
				holder.layout_learning_situation_report_list_item_image = (CircleImageView) convertView
						.findViewById(R.id.layout_learning_situation_report_list_item_image);
				holder.layout_learning_situation_report_list_item_course_name = (TextView) convertView
						.findViewById(R.id.layout_learning_situation_report_list_item_course_name);
				holder.layout_learning_situation_report_list_item_time = (TextView) convertView
						.findViewById(R.id.layout_learning_situation_report_list_item_time);
				holder.layout_learning_situation_report_list_item_name = (TextView) convertView
						.findViewById(R.id.layout_learning_situation_report_list_item_name);
				holder.report_list_item_reddot_mine_view_small = (ImageView) convertView
						.findViewById(R.id.report_list_item_reddot_mine_view_small);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Set on every bind because a recycled row keeps the previous row's visibility.
			if("0".equals(learningSituationReportItem.is_read)){
				holder.report_list_item_reddot_mine_view_small.setVisibility(View.VISIBLE);
			}else{
				holder.report_list_item_reddot_mine_view_small.setVisibility(View.GONE);
			}
			holder.layout_learning_situation_report_list_item_course_name.setText(learningSituationReportItem.getCourse_name());
			holder.layout_learning_situation_report_list_item_name.setText(learningSituationReportItem.getTeacher_name());
			// Built only when the time and both slot ids are non-empty. It joins the date from
			// tt_time, a space, and the start and end times looked up from the ids with a dash
			// between them.
			if (!learningSituationReportItem.getTt_time().isEmpty() && !learningSituationReportItem.getStart_time_id().isEmpty()
					&& !learningSituationReportItem.getEnd_time_id().isEmpty()) {
				String time = "" + learningSituationReportItem.getTt_time();
				String timeNoChinese = CommonUtil.getSimpleTimeNoChinese(time) + " "
						+ TimeUtil.getStart_time(learningSituationReportItem.getStart_time_id()) + "-"
						+ TimeUtil.getEnd_time(learningSituationReportItem.getEnd_time_id());
				holder.layout_learning_situation_report_list_item_time.setText(timeNoChinese);
			}
			// The placeholder avatar shows while the teacher picture loads, and
			// DiskCacheStrategy.ALL keeps both the source and the resized image on disk.
			RequestOptions options = new RequestOptions().fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(R.drawable.img_my_photo);
			Glide.with(getApplicationContext()).load(learningSituationReportItem.getTeacher_pic()).apply(options).into(holder.layout_learning_situation_report_list_item_image);
			// Logs the click to both analytics calls and hides the unread dot at once, before the
			// detail screen opens.
			holder.layout_learning_situation_report_list_item.setOnClickListener(v -> {
				MobclickAgent.onEvent(context, "学情报告_学情报告列表");
				BigDataUtil2.onEvent(context, "click", "学情报告_学情报告列表");
				holder.report_list_item_reddot_mine_view_small.setVisibility(View.GONE);
				int report_id = list.get(position).getReport_id();
				// A star value above 0 opens NewLearningSituationReportDetailActivity; zero or
				// below opens LearningSituationReportDetailActivity. Both get report_id as a
				// string extra.
				if (list.get(position).getReport_star()>0) {
					Intent intent = new Intent(LearningSituationReportListActivity.this,
							NewLearningSituationReportDetailActivity.class);
					intent.putExtra("report_id", "" + report_id);
					LearningSituationReportListActivity.this.startActivity(intent);
				}else{
					Intent intent = new Intent(LearningSituationReportListActivity.this,
							LearningSituationReportDetailActivity.class);
					intent.putExtra("report_id", "" + report_id);
					LearningSituationReportListActivity.this.startActivity(intent);
				}

			});
			return convertView;
		}

		/**
		 * Replaces the adapter's list reference only; the caller must still call
		 * notifyDataSetChanged.
		 */
		public void setmData(List<LearningSituationReportListBean.LearningSituationReportItem> list) {
			this.list = list;
		}

	}
}
