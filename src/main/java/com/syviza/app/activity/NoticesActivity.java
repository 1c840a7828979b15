/*
 * Shows a two-tab message screen: the first tab lists push notices fetched 20 at a time, and the
 * second lists the user's own comments fetched 10 at a time, each in its own ListView with an
 * inner adapter. onCreate builds the views and then requests both first pages; the callbacks parse
 * the JSON, append to notices_list or comment_list, and notify the matching adapter. tabPosition
 * is switched by the tab labels and decides which list pull-to-refresh and load-more act on. Read
 * state of notices comes from a '#'-joined id string in shared preferences, which grows when a row
 * is tapped. Tapping a notice opens a screen chosen by its type, and some types go through login
 * first when the session check fails.
 */
package com.syviza.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.adapter.SHAdapter;
import com.syviza.app.api.CommentListApi;
import com.syviza.app.api.NoticesApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.MyCommentForNewsCenter;
import com.syviza.app.bean.NewNoticesBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.UserHolderUtil1;
import com.syviza.app.widget.PullToRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own click listener for the two tab labels and as the refresh listener of ptRefresh.
 */
public class NoticesActivity extends FatherActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {

	private static final String tag = "NoticesActivity";
	private TextView noticesTab2Hint;
	private TextView noticesTab1Hint;
	private View noticesTab1Line;
	private View noticesTab2Line;
	private ListView noticesLv;
	/**
	 * 0 while the notice tab is shown, 1 for the comment tab. It starts at 0, so notices are the
	 * first tab, and onRefresh and onLoadMore branch on it.
	 */
	private int tabPosition;
	/**
	 * Backing list of the notice adapter: created in initNoticeData, cleared on refresh and
	 * appended to by processData.
	 */
	private List<NewNoticesBean.NewNoticesItem> notices_list;
	private MyAdapter myAdapter;
	private PullToRefreshLayout ptRefresh;
	/**
	 * Posts the delayed calls that close the pull-to-refresh header and footer.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Shared by both tabs. Notice and comment callbacks each show or hide it, so whichever answer
	 * arrives last decides its state.
	 */
	private LinearLayout emptyLayout;
	private ListView myCommentLV;
	private MyAdapter2 myAdapter2;
	private ArrayList<MyCommentForNewsCenter.MyCommentForNewsCenterItem> comment_list;
	/**
	 * Loading dialog shown at the end of onCreate; only the comment request callbacks dismiss it.
	 */
	private ProcessDialogUtilForInsidePage processDialogUtilInsidePage;
	/**
	 * Message ids marked read, rebuilt from shared preferences on each processData call.
	 */
	private List<String> idList = new ArrayList<>();

	@Override
	protected void onResume() {
		// Opens the analytics page span for this screen and sends an 'in' event; onPause closes
		// the same span with 'out'.
		MobclickAgent.onPageStart("消息中心");
		MobclickAgent.onResume(this);
		BigDataUtil2.onEvent(this, "in", "消息中心");
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Ends the span under the same page label used in onResume, so the analytics pair matches.
		MobclickAgent.onPageEnd("消息中心");
		MobclickAgent.onPause(this);
		BigDataUtil2.onEvent(this, "out", "消息中心");
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen is locked to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_notices);
		// The top-left button only finishes and sets no result, unlike imgbtn_left and the back
		// key.
		findViewById(R.id.imgbtn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Views must be found before listeners are set and before the init methods attach adapters
		// to them.
		initView();
		registerListener();
		// Both first pages are requested here. Each init method creates its list and adapter
		// before starting its request, so the callbacks find both in place.
		initNoticeData();
		initDataForComment();
		// The dialog is created after both requests have started, which is why the callbacks check
		// it for null.
		if (processDialogUtilInsidePage == null) {
			processDialogUtilInsidePage =new ProcessDialogUtilForInsidePage(this);
		}
		processDialogUtilInsidePage.showProcessDialog();
	}

	private void initView() {
		TextView title_name_tv = (TextView) findViewById(R.id.txt_title);
		title_name_tv.setText("消息中心");
		noticesTab2Hint = (TextView) findViewById(R.id.activity_notices_tab2_hint);
		noticesTab1Hint = (TextView) findViewById(R.id.activity_notices_tab1_hint);
		noticesTab1Line = findViewById(R.id.activity_notices_tab1_line);
		noticesTab2Line = findViewById(R.id.activity_notices_tab2_line);
		noticesLv = (ListView) findViewById(R.id.activity_notices_lv);
		ptRefresh = (PullToRefreshLayout) findViewById(R.id.ptr_notice);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		ptRefresh.setOnRefreshListener(this);
		myCommentLV = (ListView) findViewById(R.id.activity_notices_lv_my_comment);
		// Tapping a notice routes by its type and then marks the notice read.
		noticesLv.setOnItemClickListener((parent, view, position, id) -> {
			MobclickAgent.onEvent(this, "文章_push通知");
			// Types 40 and 21 open nothing, 2 and 9 both open the schedule with type_id, and 5 and
			// 6 both open the withdraw detail. Type 17 opens the web page from the item's url,
			// title, content and imageUrl, and any unlisted type goes to the main screen and
			// finishes this one.
			switch (notices_list.get(position).type) {
			case 40:
				break;
			case 23:
				GO_COUPON_RECOMMEND();
				break;
			case 21:
				break;
			case 2:
				GOSchedule(notices_list.get(position).type_id);
				break;
			case 3:
				GoToStudyReport(notices_list.get(position).type_id);
				break;
			case 5:
			case 6:
				WITHDRAW(notices_list.get(position).type_id);
				break;
			case 9:
				GOSchedule(notices_list.get(position).type_id);
				break;
			case 17:
				GoToAD(notices_list.get(position).url, notices_list.get(position).title, notices_list.get(position).content, notices_list.get(position).imageUrl);
				break;
			case 19:
				GOTeachPlanDetail(notices_list.get(position).type_id);
				break;
			default:
				GOTOMAIN();
				break;
			}
			// Only unread rows are saved, so a second tap does not append the id again. The id is
			// appended after a '#': a stored '#7' becomes '#7#42' for message 42, and processData
			// later splits this back into ids.
			if (notices_list.get(position).isRead != true) {
				notices_list.get(position).isRead = true;
				LogUtils.i("保存id保存id保存id保存id" + notices_list.get(position).message_id);
				SharedPreferencesUtil1.saveStringData("https://mapi.syviza.com//isread.json", SharedPreferencesUtil1.getStringData("https://mapi.syviza.com//isread.json", "") + "#" + notices_list.get(position).message_id);
				// Redraws so the row's dot disappears at once.
				myAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Opens the coupon list for type 23 notices.
	 */
	private void GO_COUPON_RECOMMEND() {
		Intent intent = new Intent(this, MyCouponActivity.class);
		startActivity(intent);
	}

	/**
	 * Both tab labels are handled by onClick.
	 */
	private void registerListener() {
		noticesTab1Hint.setOnClickListener(this);
		noticesTab2Hint.setOnClickListener(this);
	}

	/**
	 * Sets RESULT_OK before finishing, as the back key does.
	 */
	public void imgbtn_left(View view) {
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Creates a fresh list and adapter, then asks for the first page, so calling it again drops
	 * the rows already shown.
	 */
	public void initNoticeData() {
		notices_list = new ArrayList<>();
		// 将建好的List集合和上下文通过构造方法传给适配器
		myAdapter = new MyAdapter(notices_list, this);
		// 将适配器设置给ListView
		noticesLv.setAdapter(myAdapter);

		get_user_push_log();
	}

	/**
	 * Follows the same pattern for the comment tab, starting with a first page of 10.
	 */
	public void initDataForComment() {
		comment_list = new ArrayList<>();
		// 将建好的List集合和上下文通过构造方法传给适配器
		myAdapter2 = new MyAdapter2(comment_list, this);
		// 将适配器设置给ListView
		myCommentLV.setAdapter(myAdapter2);
		requestCommentData();
	}

	/**
	 * Parses one page of notices and appends it, then recomputes read flags across the whole list,
	 * not only the new page.
	 */
	public void processData(String result) {

		// 设置某条消息为已读
		String string = SharedPreferencesUtil1.getStringData("https://mapi.syviza.com//isread.json", "");
		// Ids tapped earlier are kept as one '#'-separated string; splitting it gives the ids
		// checked below.
		String[] split = string.split("#");
		idList.clear();
		Collections.addAll(idList, split);
		NewNoticesBean bean = GsonUtil.json2Bean(result, NewNoticesBean.class);
		// Appends data.data from the parsed bean without checking a status field, unlike
		// processDataForComment.
		notices_list.addAll(bean.data.data);
		for (int i = 0; i < notices_list.size(); i++) {
			LogUtils.i("System.currentTimeMillis()/1000" + System.currentTimeMillis() / 1000);
			// Items with no send_time, or with one starting with 'A', keep their current isRead.
			// For all others, isRead becomes true when send_time is below 1457971200 or the
			// message_id was saved: '1457971199' is read regardless, while '1457971300' is read
			// only if its id is in idList.
			if (notices_list.get(i).send_time != null && !notices_list.get(i).send_time.startsWith("A")) {
				// 发送时间早于时间戳1457971200的消息设为已读
				notices_list.get(i).isRead = !(Integer.valueOf(notices_list.get(i).send_time) >= 1457971200) || idList.contains(notices_list.get(i).message_id);
			}
		}
		myAdapter.notifyDataSetChanged();
	}

	/**
	 * Only status 0 appends the page; any other status leaves the list and the view unchanged.
	 */
	public void processDataForComment(String result) {
		MyCommentForNewsCenter myCommentForNewsCenter = GsonUtil.json2Bean(result, MyCommentForNewsCenter.class);
		if (myCommentForNewsCenter.status == 0) {
			comment_list.addAll(myCommentForNewsCenter.data.data);
			myAdapter2.notifyDataSetChanged();
		}
	}

	// 下拉刷新相关调用方法
	@Override
	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		// Refresh reloads the current tab from offset 0. The list is cleared and the adapter
		// notified before the request, so old rows vanish right away.
		if (tabPosition == 0) {
			notices_list.clear();
			myAdapter.notifyDataSetChanged();
			get_user_push_log();
		} else if (tabPosition == 1) {
			comment_list.clear();
			myAdapter2.notifyDataSetChanged();
			requestCommentData();
		}
		// The header closes after one second whether or not the request has answered.
		mHandler.postDelayed(() -> ptRefresh.refreshFinish(0), 1000);
	}

	@Override
	public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
		// The next notice page starts at the adapter's current count, 20 items each: with 20 rows
		// shown, the request asks for offset '20' and size '20'. Unlike get_user_push_log, it
		// neither saves the response nor touches emptyLayout.
		if (tabPosition == 0) {
			NoticesApi.get_user_push_log(myAdapter.getCount() + "", 20 + "", new ApiListener() {
				@Override public void onSuccess(Object paramObject, String paramString) {
					processData(paramString);
				}

				@Override public void onFailed(int paramInt, String paramString) {

				}
			});
		}
		if (tabPosition == 1) {
			// Comment pages hold 10 items and start from the current count; both callbacks also
			// dismiss the loading dialog.
			CommentListApi.community_news_comment(myAdapter2.getCount() + "", 10 + "", new ApiListener() {
				@Override public void onSuccess(Object paramObject, String paramString) {
					processDataForComment(paramString);
					if (processDialogUtilInsidePage != null) {
						processDialogUtilInsidePage.dismissProcessDialog();
					}
				}

				@Override public void onFailed(int paramInt, String paramString) {
					if (processDialogUtilInsidePage != null) {
						processDialogUtilInsidePage.dismissProcessDialog();
					}
				}
			});
		}
		// The footer closes after one second, independent of the requests.
		mHandler.postDelayed(() -> ptRefresh.loadmoreFinish(0), 1000);
	}

	/**
	 * Asks for the first 20 notices. On success it hides the empty layout and saves the raw
	 * response to shared preferences before parsing; on failure it shows the empty layout.
	 */
	private void get_user_push_log() {

		NoticesApi.get_user_push_log(0 + "", 20 + "", new ApiListener() {

			@Override public void onSuccess(Object paramObject, String paramString) {
				emptyLayout.setVisibility(View.GONE);
				SharedPreferencesUtil1.saveStringData("https://mapi.syviza.com//user_push_log_new.json", paramString);
				processData(paramString);
			}

			@Override public void onFailed(int paramInt, String paramString) {
				emptyLayout.setVisibility(View.VISIBLE);
			}
		});
	}

	// 点击返回按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets RESULT_OK and finishes, and the default key handling still runs afterwards.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			setResult(RESULT_OK);
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// Colors set here stay only when the tab is already selected; otherwise tabChange repaints
		// both labels.
		switch (v.getId()) {
		case R.id.activity_notices_tab1_hint:
			noticesTab1Hint.setTextColor(ContextCompat.getColor(NoticesActivity.this, R.color.textColor));
			noticesTab2Hint.setTextColor(ContextCompat.getColor(NoticesActivity.this, R.color.middle_black));
			tabChange(0);
			MobclickAgent.onEvent(this, "通知_消息中心");
			break;
		case R.id.activity_notices_tab2_hint:
			noticesTab2Hint.setTextColor(ContextCompat.getColor(NoticesActivity.this, R.color.textColor));
			noticesTab1Hint.setTextColor(ContextCompat.getColor(NoticesActivity.this, R.color.middle_black));
			tabChange(1);
			MobclickAgent.onEvent(this, "我的评论_消息中心");
			break;
		default:
			break;
		}
	}

	/**
	 * Does nothing when position is already the current tab. Otherwise it resets both labels and
	 * underlines, highlights the chosen one, swaps which ListView is visible and stores the new
	 * tabPosition. A position other than 0 or 1 leaves both labels reset and tabPosition
	 * unchanged.
	 */
	private void tabChange(int position) {
		if (tabPosition != position) {
			noticesTab1Hint.setTextColor(ContextCompat.getColor(this, R.color.black_txt));
			noticesTab2Hint.setTextColor(ContextCompat.getColor(this, R.color.black_txt));
			noticesTab1Line.setVisibility(View.INVISIBLE);
			noticesTab2Line.setVisibility(View.INVISIBLE);
			switch (position) {
			case 0:
				noticesTab1Hint.setTextColor(ContextCompat.getColor(this, R.color.lvse));
				noticesTab1Line.setVisibility(View.VISIBLE);
				noticesLv.setVisibility(View.VISIBLE);
				myCommentLV.setVisibility(View.GONE);
				tabPosition = 0;
				break;
			case 1:
				noticesTab2Hint.setTextColor(ContextCompat.getColor(this, R.color.lvse));
				noticesTab2Line.setVisibility(View.VISIBLE);
				myCommentLV.setVisibility(View.VISIBLE);
				noticesLv.setVisibility(View.GONE);
				tabPosition = 1;
				break;
			}// switch
		}
	}

	/**
	 * 请求我的评论数据
	 */
	private void requestCommentData() {
		// Requests the first page of comments: offset '0', 10 items.
		CommentListApi.community_news_comment("0", "10", new ApiListener() {
			@Override public void onSuccess(Object paramObject, String paramString) {
				processDataForComment(paramString);
				// Success hides the shared empty layout even if the notice request had shown it.
				emptyLayout.setVisibility(View.GONE);
				if (processDialogUtilInsidePage != null) {
					processDialogUtilInsidePage.dismissProcessDialog();
				}
			}


			@Override public void onFailed(int paramInt, String paramString) {
				emptyLayout.setVisibility(View.VISIBLE);
				if (processDialogUtilInsidePage != null) {
					processDialogUtilInsidePage.dismissProcessDialog();
				}
			}
		});
	}

	/**
	 * 跳转学情报告
	 */
	private void GoToStudyReport(final String report_id) {
		// The session check's boolean decides the path. When it is false, the login screen gets
		// the report id plus strings naming the source and the target screen; when it is true, the
		// report detail opens directly.
		UserHolderUtil1.checkUser_session(result -> {
			if (!result) {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				intent.putExtra("fromClassName", "MyPushMessagerReceiver");
				intent.putExtra("report_id", report_id);
				intent.putExtra("fromClassNameFlag", "LearningSituationReportDetailActivity");
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(this, NewLearningSituationReportDetailActivity.class);
				intent.putExtra("report_id", report_id);
				startActivity(intent);
			}
		});
	}

	/**
	 * 跳转广告页
	 */
	private void GoToAD(String url, String titleString, String contentString, String imageUrl) {
		// An url of '1' returns without starting anything, and the intent built above is dropped.
		Intent intent = new Intent(this, WebViewCommonActivity.class);
		intent.putExtra("url", url);
		if ("1".equals(url)) {
			return;
		}

		// The title is passed both as bannerTitle and as share_title.
		intent.putExtra("imgUrl", imageUrl);
		intent.putExtra("bannerTitle", titleString);
		intent.putExtra("share_title", titleString);
		intent.putExtra("banner_content", contentString);
		startActivity(intent);
	}

	/**
	 * 跳转提现
	 */
	private void WITHDRAW(final String ac_id) {
		// Makes the same login-or-direct choice as GoToStudyReport, carrying ac_id to the withdraw
		// detail.
		UserHolderUtil1.checkUser_session(result -> {
			if (!result) {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				intent.putExtra("fromClassName", "MyPushMessagerReceiver");
				intent.putExtra("fromClassNameFlag", "WithDrawDetailActivity");
				intent.putExtra("ac_id", ac_id);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(this, WithDrawDetailActivity.class);
				intent.putExtra("ac_id", ac_id);
				startActivity(intent);
			}
		});
	}

	/**
	 * 跳转课程表详情页
	 */
	private void GOSchedule(final String oct_id) {
		// Same pattern, used by types 2 and 9; the direct target is MainActivity with oct_id.
		UserHolderUtil1.checkUser_session(result -> {
			if (!result) {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				intent.putExtra("fromClassName", "MyPushMessagerReceiver");
				intent.putExtra("fromClassNameFlag", "MainActivity");
				intent.putExtra("oct_id", oct_id);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(this, MainActivity.class);
				intent.putExtra("oct_id", oct_id);
				startActivity(intent);
			}
		});
	}

	/**
	 * 跳转课程教案
	 */
	private void GOTeachPlanDetail(final String ui_id) {
		// Same pattern; the direct path also passes an 'Activity' extra naming the target.
		UserHolderUtil1.checkUser_session(result -> {
			if (!result) {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				intent.putExtra("fromClassName", "MyPushMessagerReceiver");
				intent.putExtra("fromClassNameFlag", "TeachPlanDetailActivity");
				intent.putExtra("ui_id", ui_id);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(this, TeachPlanDetailActivity.class);
				intent.putExtra("Activity", "TeachPlanDetailActivity");
				intent.putExtra("ui_id", ui_id);
				startActivity(intent);
			}
		});

	}

	/**
	 * 去主页
	 */
	private void GOTOMAIN() {
		// Finishes this screen after starting the main one, so back does not return here.
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Renders notice rows; each notice type decides which of the three extra text lines and the
	 * image are shown.
	 */
	class MyAdapter extends SHAdapter<NewNoticesBean.NewNoticesItem> {
		/**
		 * Holds the item of the getView call in progress and is overwritten on every call.
		 */
		private NewNoticesBean.NewNoticesItem noticesItem;

		public MyAdapter(List<NewNoticesBean.NewNoticesItem> data, Context context) {
			super(data, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			noticesItem = list.get(position);
			ViewHolder holder;
			// New rows inflate layout_notices_item and cache their views in a ViewHolder tag;
			// recycled rows reuse that holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(NoticesActivity.this.getApplicationContext(), R.layout.layout_notices_item, null);
				holder.layout_notices_item_iv_dot = (ImageView) convertView.findViewById(R.id.layout_notices_item_iv_dot);
				holder.layout_notices_item_tv_name = (TextView) convertView.findViewById(R.id.layout_notices_item_tv_name);
				holder.layout_notices_item_tv_time = (TextView) convertView.findViewById(R.id.layout_notices_item_tv_time);
				holder.layout_notices_item_tv_name_second = (TextView) convertView.findViewById(R.id.layout_notices_item_tv_name_second);
				holder.layout_notices_item_tv_name_third = (TextView) convertView.findViewById(R.id.layout_notices_item_tv_name_third);
				holder.layout_notices_item_tv_name_forth = (TextView) convertView.findViewById(R.id.layout_notices_item_tv_name_forth);
				holder.layout_notices_item_tv_time = (TextView) convertView.findViewById(R.id.layout_notices_item_tv_time);
				holder.layout_notices_item_img = (ImageView) convertView.findViewById(R.id.layout_notices_item_img);
				convertView.setTag(holder);
			} else {
				// 如果convertView不为null，则复用它，并取出ViewHolder
				holder = (ViewHolder) convertView.getTag();
			}
			// A recycled row may come from another type, so the image and extra lines are hidden
			// first and each case shows only what it needs.
			holder.layout_notices_item_img.setVisibility(View.GONE);
			holder.layout_notices_item_tv_name_second.setVisibility(View.GONE);
			holder.layout_notices_item_tv_name_third.setVisibility(View.GONE);
			holder.layout_notices_item_tv_name_forth.setVisibility(View.GONE);
			// Types 2, 3 and 9 show class time and course detail, and 5 and 6 show bill amount and
			// detail. Type 19 shows teacher, course and tt_num, 21 shows login time, IP and
			// address with prefixes, 23 shows from, msg and tt_num, 40 shows content only, and 17
			// shows the title and an image.
			switch (noticesItem.type) {
			case 2:
				holder.layout_notices_item_tv_name.setText(noticesItem.title);
				holder.layout_notices_item_tv_name_second.setVisibility(View.VISIBLE);
				holder.layout_notices_item_tv_name_third.setVisibility(View.VISIBLE);
				holder.layout_notices_item_tv_name_second.setText(noticesItem.class_time);
				holder.layout_notices_item_tv_name_third.setText(noticesItem.course_detail);
				holder.layout_notices_item_tv_name_forth.setVisibility(View.GONE);
				break;
			case 3:// 成绩单
				holder.layout_notices_item_tv_name.setText(noticesItem.title);
				holder.layout_notices_item_tv_name_second.setVisibility(View.VISIBLE);
				holder.layout_notices_item_tv_name_third.setVisibility(View.VISIBLE);
				holder.layout_notices_item_tv_name_second.setText(noticesItem.class_time);
				holder.layout_notices_item_tv_name_third.setText(noticesItem.course_detail);
				holder.layout_notices_item_tv_name_forth.setVisibility(View.GONE);
				break;
			case 5:// 收支提醒
				holder.layout_notices_item_tv_name.setText(noticesItem.title);
				holder.layout_notices_item_tv_name_second.setVisibility(View.VISIBLE);
				holder.layout_notices_item_tv_name_third.setVisibility(View.VISIBLE);
				holder.layout_notices_item_tv_name_second.setText(noticesItem.bill_amount);
				holder.layout_notices_item_tv_name_third.setText(noticesItem.bill_detail);
				holder.layout_notices_item_tv_name_forth.setVisibility(View.GONE);
				break;
			case 6:
				holder.layout_notices_item_tv_name.setText(noticesItem.title);
				holder.layout_notices_item_tv_name_second.setVisibility(View.VISIBLE);
				holder.layout_notices_item_tv_name_third.setVisibility(View.VISIBLE);
				holder.layout_notices_item_tv_name_second.setText(noticesItem.bill_amount);
				holder.layout_notices_item_tv_name_third.setText(noticesItem.bill_detail);
				holder.layout_notices_item_tv_name_forth.setVisibility(View.GONE);
				break;
			case 9:
				holder.layout_notices_item_tv_name.setText(noticesItem.title);
				holder.layout_notices_item_tv_name_second.setVisibility(View.VISIBLE);
				holder.layout_notices_item_tv_name_third.setVisibility(View.VISIBLE);
				holder.layout_notices_item_tv_name_second.setText(noticesItem.class_time);
				holder.layout_notices_item_tv_name_third.setText(noticesItem.course_detail);
				holder.layout_notices_item_tv_name_forth.setVisibility(View.GONE);
				break;
			case 17://广告图url
				holder.layout_notices_item_tv_name.setText(noticesItem.title);
				holder.layout_notices_item_tv_name_second.setVisibility(View.GONE);
				holder.layout_notices_item_tv_name_third.setVisibility(View.GONE);
				holder.layout_notices_item_tv_name_forth.setVisibility(View.GONE);
				holder.layout_notices_item_img.setVisibility(View.VISIBLE);
				// Glide loads img_url into the row with no animation and a placeholder while
				// loading, using the application context.
				RequestOptions options1 = new RequestOptions()
						.dontAnimate()
						.placeholder(R.drawable.background_wide);
				Glide.with(NoticesActivity.this.getApplicationContext()).load(noticesItem.img_url)
						.apply(options1).into(holder.layout_notices_item_img);
				break;
			case 19://备课重要通知
				holder.layout_notices_item_tv_name.setText(noticesItem.title);
				holder.layout_notices_item_tv_name_second.setVisibility(View.VISIBLE);
				holder.layout_notices_item_tv_name_third.setVisibility(View.VISIBLE);
				holder.layout_notices_item_tv_name_forth.setVisibility(View.VISIBLE);
				holder.layout_notices_item_tv_name_second.setText(noticesItem.teacher_name);
				holder.layout_notices_item_tv_name_third.setText(noticesItem.course_name);
				holder.layout_notices_item_tv_name_forth.setText(noticesItem.tt_num);
				break;
			case 21://登陆后消息推送
				holder.layout_notices_item_tv_name.setText(noticesItem.title);
				holder.layout_notices_item_tv_name_second.setVisibility(View.VISIBLE);
				holder.layout_notices_item_tv_name_third.setVisibility(View.VISIBLE);
				holder.layout_notices_item_tv_name_forth.setVisibility(View.VISIBLE);
				// time is formatted through CommonUtil.getDateAndTime, and each of the three lines
				// carries a fixed prefix.
				holder.layout_notices_item_tv_name_second.setText("登录时间:" + CommonUtil.getDateAndTime(noticesItem.time));
				holder.layout_notices_item_tv_name_third.setText("IP地址:" + noticesItem.ip);
				holder.layout_notices_item_tv_name_forth.setText("参考地点:" + noticesItem.address);
				break;
			case 23://优惠券到期提醒
				holder.layout_notices_item_tv_name.setText(noticesItem.title);
				holder.layout_notices_item_tv_name_second.setVisibility(View.VISIBLE);
				holder.layout_notices_item_tv_name_third.setVisibility(View.VISIBLE);
				holder.layout_notices_item_tv_name_forth.setVisibility(View.VISIBLE);
				holder.layout_notices_item_tv_name_second.setText(noticesItem.from);
				holder.layout_notices_item_tv_name_third.setText(noticesItem.msg);
				holder.layout_notices_item_tv_name_forth.setText(noticesItem.tt_num);
				break;
			case 40:// 到期时间通知
				holder.layout_notices_item_tv_name.setText(noticesItem.title);
				holder.layout_notices_item_tv_name_second.setVisibility(View.VISIBLE);
				holder.layout_notices_item_tv_name_third.setVisibility(View.GONE);
				holder.layout_notices_item_tv_name_forth.setVisibility(View.GONE);
				holder.layout_notices_item_tv_name_second.setText(noticesItem.content);
				break;
			default:
				break;
			}
			// An empty send_time leaves the time view as it was. A value starting with 'A' shows a
			// fixed label, and any other value is formatted by CommonUtil.
			if (!TextUtils.isEmpty(noticesItem.send_time)) {
				if (noticesItem.send_time.startsWith("A")) {
					holder.layout_notices_item_tv_time.setText("测试");
				} else {
					holder.layout_notices_item_tv_time.setText(CommonUtil.getSimpleTimeNoChinese(noticesItem.send_time));
				}
			}
			// The unread dot is made INVISIBLE rather than GONE, so it keeps its space in the row
			// layout.
			if (noticesItem.isRead) {// 已读
				Log.i(tag, "isRead True position = " + position);
				holder.layout_notices_item_iv_dot.setVisibility(View.INVISIBLE);
			} else {// 未读
				Log.i(tag, "isRead false position = " + position);
				holder.layout_notices_item_iv_dot.setVisibility(View.VISIBLE);
			}

			return convertView;
		}
	}

	/**
	 * Renders the user's comments with the comment text, its formatted time and the article title,
	 * and lets the article area open that article.
	 */
	private class MyAdapter2 extends SHAdapter<MyCommentForNewsCenter.MyCommentForNewsCenterItem> {

		private MyCommentForNewsCenter.MyCommentForNewsCenterItem myCommentForNewsCenterItem;

		MyAdapter2(ArrayList<MyCommentForNewsCenter.MyCommentForNewsCenterItem> list, Context context) {
			super(list, context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			myCommentForNewsCenterItem = list.get(position);
			ViewHolder2 holder2;
			if (convertView == null) {
				holder2 = new ViewHolder2();
				convertView = View.inflate(NoticesActivity.this.getApplicationContext(), R.layout.layout_notices_comment_item, null);
				holder2.layout_notices_comment_item_tv_titile = (TextView) convertView.findViewById(R.id.layout_notices_comment_item_tv_titile);
				holder2.layout_notices_comment_item_tv_time = (TextView) convertView.findViewById(R.id.layout_notices_comment_item_tv_time);
				holder2.layout_notices_comment_item_tv_article = (TextView) convertView.findViewById(R.id.layout_notices_comment_item_tv_article);
				holder2.layout_notices_comment_item_ll_article = (LinearLayout) convertView.findViewById(R.id.layout_notices_comment_item_ll_article);
				convertView.setTag(holder2);
			} else {
				// 如果convertView不为null，则复用它，并取出ViewHolder
				holder2 = (ViewHolder2) convertView.getTag();
			}
			holder2.layout_notices_comment_item_tv_titile.setText(myCommentForNewsCenterItem.comment_content);
			holder2.layout_notices_comment_item_tv_time.setText(CommonUtil.getSimpleTimeNoChinese(myCommentForNewsCenterItem.comment_time));
			holder2.layout_notices_comment_item_tv_article.setText("[原文] " + myCommentForNewsCenterItem.news_title);
			// A new listener is set on every bind, so a recycled row opens the article at its
			// current position. news_pic is passed both as imageUrl and as urlString, together
			// with news_desc, news_title and news_id.
			holder2.layout_notices_comment_item_ll_article.setOnClickListener(v -> {
				MobclickAgent.onEvent(NoticesActivity.this, "文章_push我的评论");
				Intent intent = new Intent(NoticesActivity.this, StudyCircleWebActivity.class);
				String news_pic = list.get(position).news_pic;
				intent.putExtra("imageUrl", news_pic);
				intent.putExtra("urlString", news_pic);
				intent.putExtra("contentString", list.get(position).news_desc);
				intent.putExtra("titleString", list.get(position).news_title);
				intent.putExtra("news_id", list.get(position).news_id);
				startActivity(intent);
			});
			return convertView;
		}
	}

	/**
	 * Cached views of one comment row, stored as the row's tag.
	 */
	private static class ViewHolder2 {
		TextView layout_notices_comment_item_tv_titile;
		TextView layout_notices_comment_item_tv_time;
		TextView layout_notices_comment_item_tv_article;
		LinearLayout layout_notices_comment_item_ll_article;
	}

	/**
	 * Cached views of one notice row, stored as the row's tag.
	 */
	static class ViewHolder {
		ImageView layout_notices_item_iv_dot;
		TextView layout_notices_item_tv_name;
		TextView layout_notices_item_tv_name_second;
		TextView layout_notices_item_tv_name_third;
		TextView layout_notices_item_tv_name_forth;
		TextView layout_notices_item_tv_time;
		ImageView layout_notices_item_img;
	}
}
