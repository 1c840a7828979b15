/*
 * Confirmation screen shown after a payment, locked to portrait. On creation it builds the views,
 * wires the back button and two navigation buttons, and asks the server whether the order id saved
 * in shared preferences comes with gifts. A non-empty gift list reveals the gift rows in a grid,
 * plus a button that sends the joined gift names to the address screen. The back key and the back
 * button close the screen, while the other buttons close it and open either scheduling or the
 * order list stacked on the main screen. processData fills a teacher list through the inner
 * MyAdapter, then stretches the ListView to its full height so it can scroll inside the
 * ScrollView.
 */
package com.syviza.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.adapter.SHAdapter;
import com.syviza.app.api.OpenCourseApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.TeacherBean;
import com.syviza.app.huantuo.adapter.GiftItemAdapter;
import com.syviza.app.huantuo.entity.GiftBean;
import com.syviza.app.huantuo.util.HuanTuoActivityUtil;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 用途：支付成功后在该Activity跳转
 */

public class PaySuccessActivity extends FatherActivity implements View.OnClickListener {

	private ImageButton btnBack;

	private ListView activity_pay_success_lv;
	private LinearLayout activity_pay_success_ll_desc;
	private Button activity_pay_success_btn_to_book_course;
	private Button activity_pay_success_btn_to_order_list;
	private ScrollView pay_success_scrollview;
	/**
	 * Last gift response; showGiftLayout reads its data again to build giftData.
	 */
	private GiftBean giftBean ;
	private LinearLayout linear_one, linear_two;
	private ImageView take_all;
	private GridView gridView;
	/**
	 * Gift names joined with commas and handed to the address screen.
	 */
	private String giftData;
	/**
	 * Backing list for the gift grid adapter, cleared and refilled on each showGiftLayout call.
	 */
	private List<String> list = new ArrayList<>();

	private String grade ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_pay_success);
		HuanTuoActivityUtil.destroyActivity();
		initView();
		registerListener();
		isHaveGift();
	}


	private void initView() {
		btnBack = (ImageButton) findViewById(R.id.imgbtn_left);
        findViewById(R.id.txt_right).setVisibility(View.GONE);
        btnBack.setVisibility(View.VISIBLE);
		TextView txt_title = (TextView) findViewById(R.id.txt_title);
		ImageView activity_pay_success_iv = (ImageView) findViewById(R.id.activity_pay_success_iv);

		activity_pay_success_lv = (ListView) findViewById(R.id.activity_pay_success_lv);
		activity_pay_success_ll_desc = (LinearLayout) findViewById(R.id.activity_pay_success_ll_desc);
		activity_pay_success_btn_to_book_course = (Button) findViewById(R.id.activity_pay_success_btn_to_book_course);
		activity_pay_success_btn_to_order_list = (Button) findViewById(R.id.activity_pay_success_btn_to_order_list);
		pay_success_scrollview = (ScrollView) findViewById(R.id.pay_success_scrollview);
		txt_title.setText("支付成功");
		activity_pay_success_iv.setImageDrawable(CommonUtil.readBitmapDrawable(this, R.drawable.img_pay_success));

		linear_one = (LinearLayout) findViewById(R.id.linear_one);
		linear_two = (LinearLayout) findViewById(R.id.linear_two);
		gridView = (GridView) findViewById(R.id.gridView);
		take_all = (ImageView) findViewById(R.id.take_all);
	}

	private void isHaveGift(){
		// If no "orderId" preference is stored, the empty-string default is sent.
		OpenCourseApi.isHaveGift(SharedPreferencesUtil1.getStringData("orderId", ""), new ApiListener() {
			@Override
			public void onSuccess(Object obj, String msg) {
				giftBean = (GiftBean) obj;
				// The gift layout is shown only for a non-null, non-empty gift list.
				if (giftBean.getData() != null && giftBean.getData().size()>0){
					showGiftLayout(giftBean.getData());
				}
			}

			@Override
			public void onFailed(int errCode, String errMsg) {

			}
		});
	}

	private void registerListener() {
		btnBack.setOnClickListener(this);
		activity_pay_success_btn_to_book_course.setOnClickListener(this);
		activity_pay_success_btn_to_order_list.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press calls finish; auto-repeat events skip finish but still reach super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_left:
			finish();
			break;
		case R.id.activity_pay_success_btn_to_book_course:
			// Finishes this screen first, so backing out of scheduling does not return here.
			finish();
			// 主动跳转到预约上课
			Intent intent3 = new Intent(getApplicationContext(), ScheduleNewActivity.class);
			intent3.putExtra("Activity", "PaySuccessActivity");
			startActivity(intent3);
			break;
		case R.id.activity_pay_success_btn_to_order_list:
			finish();
			MobclickAgent.onEvent(this, "查看订单_支付成功");
			BigDataUtil2.onEvent(this, "click", "查看订单_支付成功");
			// startActivities places MainActivity under OrderListActivity, so backing out of the
			// order list lands on the main screen; the main intent carries "Activity" set to
			// "OrderListActivity".
			Intent[] intents = new Intent[2];
			Intent intent = new Intent(this, OrderListActivity.class);
			intents[0] = new Intent(this, MainActivity.class);
			intents[1] = intent;
			intents[0].putExtra("Activity", "OrderListActivity");
			this.startActivities(intents);
			break;
		default:
			break;
		}
	}

	/**
	 * Parses the teacher JSON; status "0" reveals the description block and fills the list, and
	 * any other status leaves the screen unchanged.
	 */
	public void processData(String result) {
		TeacherBean teacherBean = GsonUtil.json2Bean(result, TeacherBean.class);
		if("0".equals(teacherBean.status)) {
			activity_pay_success_ll_desc.setVisibility(View.VISIBLE);
			List<TeacherBean.TeacherItem> items = teacherBean.data;
            MyAdapter adapter = new MyAdapter(items, this);
			activity_pay_success_lv.setAdapter(adapter);
			activity_pay_success_lv.setSelection(0);
			// The list sits inside pay_success_scrollview, so its height is set to the sum of its
			// rows before the page scrolls back to the top.
			fixListViewHeight(activity_pay_success_lv);
			pay_success_scrollview.smoothScrollTo(0, 0);
		}
	}

	/**
	 * Sets a ListView's height to fit every row, so the list never has to scroll on its own.
	 */
	public void fixListViewHeight(ListView listView) {
		// 如果没有设置数据适配器，则ListView没有子项，返回。
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {

			return;
		}

		int totalHeight = 0;
		for (int index = 0, len = listAdapter.getCount(); index < len; index++) {
			// Each row is built fresh without a recycled view, only to be measured.
			View listViewItem = listAdapter.getView(index, null, listView);
			// 计算子项View 的宽高
			listViewItem.measure(0, 0);
			//计算所有子项的高度和
			totalHeight += listViewItem.getMeasuredHeight();
		}

		// Example: three rows of 100 px with a 2 px divider give 300 + 2 * 2 = 304 px, because
		// there is one divider fewer than rows.
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// listView.getDividerHeight()获取子项间分隔符的高度
		// params.height设置ListView完全显示需要的高度
		params.height = totalHeight + listView.getDividerHeight() *
        (listAdapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/**
	 * Holds a row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	static class ViewHolder {
        LinearLayout layout_teahcer_item2;
		ImageView layout_teahcer_item2_image;
		TextView layout_teahcer_item2_name;
        TextView layout_teahcer_item2_teach_year;
		TextView layout_teahcer_item2_ttcount;
        TextView layout_teahcer_item2_jieshao;
    }

	class MyAdapter extends SHAdapter<TeacherBean.TeacherItem> {
		/**
		 * teacherItem and holder are shared across getView calls and hold only the row currently
		 * being bound.
		 */
		private TeacherBean.TeacherItem teacherItem;
		ViewHolder holder = null;

		public MyAdapter(List<TeacherBean.TeacherItem> list, Context context) {
			super(list, context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			teacherItem = list.get(position);
            // A holder is inflated and tagged only when no recycled row is offered; recycled rows
            // reuse their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.layout_teacher_item2, null);
                holder.layout_teahcer_item2 = (LinearLayout) convertView.findViewById(R.id.layout_teahcer_item2);
				holder.layout_teahcer_item2_image = (ImageView) convertView.findViewById(R.id.layout_teahcer_item2_image);
                holder.layout_teahcer_item2_name = (TextView) convertView.findViewById(R.id.layout_teahcer_item2_name);
				holder.layout_teahcer_item2_teach_year = (TextView) convertView.findViewById(R.id.layout_teahcer_item2_teach_year);
                holder.layout_teahcer_item2_ttcount = (TextView) convertView.findViewById(R.id.layout_teahcer_item2_ttcount);
                holder.layout_teahcer_item2_jieshao = (TextView) convertView.findViewById(R.id.layout_teahcer_item2_jieshao);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (teacherItem.teacher_name.length() == 2) {
                // 两个字的名字中间加空格
                holder.layout_teahcer_item2_name.setText(String.valueOf(teacherItem.teacher_name.charAt(0))
                        + getResources().getString(R.string.kongge) + teacherItem.teacher_name.charAt(1));
            } else {
                holder.layout_teahcer_item2_name.setText(teacherItem.teacher_name);
            }

			// The listener looks up list.get(position) at click time, so it reads whatever list
			// the adapter holds at that moment.
			holder.layout_teahcer_item2.setOnClickListener(view -> {
				Intent intent = new Intent(PaySuccessActivity.this, TeacherDetailActivity.class);
				intent.putExtra("teacher_id", list.get(position).teacher_id);
				intent.putExtra("teacher_name", list.get(position).teacher_name);
				startActivity(intent);
			});

			// Crops the photo to fill the image, shows the placeholder until loading ends, and
			// turns off the fade animation.
			RequestOptions options = new RequestOptions()
					.centerCrop()
					.dontAnimate()
					.placeholder(R.drawable.img_my_photo);

			// Loading with the application context ties the request to the app's lifetime rather
			// than to this screen's.
			Glide.with(getApplicationContext()).load(teacherItem.teacher_pic).apply(options).into(holder.layout_teahcer_item2_image);

			holder.layout_teahcer_item2_teach_year.setText("教龄"+teacherItem.teacher_level+"年");
            holder.layout_teahcer_item2_jieshao.setText(teacherItem.teacher_desc);

            holder.layout_teahcer_item2_ttcount.setText("累计课时: "+teacherItem.close_tt);
			return convertView;
		}

		/**
		 * Replaces the backing list that getView and the click listeners read.
		 */
		public void setmData(List<TeacherBean.TeacherItem> list) {
			this.list = list;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end, and resume and pause, are paired with onPause so the analytics page
		// covers the time the screen is visible.
		MobclickAgent.onPageStart("支付成功");
		MobclickAgent.onResume(this);
		BigDataUtil2.onEvent(this, "in", "支付成功");
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("支付成功");
		MobclickAgent.onPause(this);
		// Each exit is also reported as an "out" event, matching the "in" event sent in onResume.
		BigDataUtil2.onEvent(this, "out", "支付成功");
	}

	private void showGiftLayout(List<String> lists){
		linear_one.setVisibility(View.VISIBLE);
		linear_two.setVisibility(View.VISIBLE);
		// Clearing first keeps repeated calls from duplicating gifts in the grid.
		list.clear();
		// Built from giftBean's data, which is the same list that isHaveGift passes in.
		giftData = listToString(giftBean.getData(),',');
		list.addAll(lists);
		GiftItemAdapter adapter = new GiftItemAdapter(list,this);
		gridView.setAdapter(adapter);
		take_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PaySuccessActivity.this, GiftPacksAddressActivity.class).putExtra("giftData", giftData));
				// The screen finishes after opening the address page, so backing out of that page
				// does not return here.
				finish();
			}
		});
	}

	/** 这里是将list集合转换成字符串**/
	private String listToString(List list, char separator) {
		// Appends the separator after every item, then cuts the last character: ["a","b"] gives
		// "a,b," and then "a,b", while an empty list returns "" directly. A null item is appended
		// as "null".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			sb.append(list.get(i)).append(separator);
		}
		return list.isEmpty() ? "" : sb.toString().substring(0, sb.toString().length() - 1);
	}
}
