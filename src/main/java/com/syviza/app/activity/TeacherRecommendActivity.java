/*
 * Shows a portrait screen listing recommended teachers for the category passed in the launching
 * intent, loaded as one request for up to 20 rows. onCreate binds the views, then initData builds
 * an empty adapter and calls multiple(), which clears the row list and sends the request.
 * processData appends the parsed rows to that same list, which the adapter also holds, and
 * installs the row-click handler that opens a teacher detail screen. The adapter renders each
 * teacher with photo, name, teaching years, description, lesson count and up to four subject
 * icons. A loading dialog is shown before the request and dismissed on both success and failure.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.api.TeacherApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.TeacherBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 老师推荐
 */

public class TeacherRecommendActivity extends FatherActivity implements
		View.OnClickListener {

	private ImageButton btnBack;
	private TextView txt_right;
	private ListView activity_teacher_recommend_lv;
	private MyAdapter myAdapter;
	/**
	 * Set to the row currently being bound by MyAdapter.getView, so it only holds the last row
	 * drawn.
	 */
	public TeacherBean.TeacherItem teacherItem;
	/**
	 * Row list shared with the adapter after setmData, so the click handler's positions index the
	 * same items shown on screen.
	 */
	private List<TeacherBean.TeacherItem> multiple;
	/**
	 * Created lazily by initData or multiple(), whichever runs first, and reused for every show
	 * and dismiss.
	 */
	private ProcessDialogUtilForInsidePage processDialogUtilInsidePage;
	/**
	 * Category from the "cat" intent extra, sent as the filter of the recommendation request; null
	 * when the extra is absent.
	 */
	private String cat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Locks the screen to portrait; requestWindowFeature comes before setContentView, as
		// Android requires for window features.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_teacher_recommend);

		// 初始化View组件
		initView();

		// 初始化数据
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the resume to Umeng analytics; paired with the onPause call below for session
		// tracking.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Must run after initView because it sets the adapter on the list view that initView looks up.
	 * It starts with an empty adapter, reads the category extra and hands off to multiple() for
	 * the actual request.
	 */
	private void initData() {
		if (null == processDialogUtilInsidePage) {
			processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(
					this);
		}
		processDialogUtilInsidePage.showProcessDialog();
		myAdapter = new MyAdapter(new ArrayList<TeacherBean.TeacherItem>());
		activity_teacher_recommend_lv.setAdapter(myAdapter);
		// Created after the adapter and only becomes the adapter's data once multiple() calls
		// setmData.
		multiple = new ArrayList<>();
		String subject = getIntent().getStringExtra("subject");
		cat = getIntent().getStringExtra("cat");
		multiple();
	}

	/**
	 * Loads the first page with offset "0" and size "20". Clearing the shared list and notifying
	 * first empties the visible rows before the response arrives, so a repeated call does not show
	 * stale teachers beside new ones.
	 */
	private void multiple() {
		// Repeats initData's guard so multiple() can also be called on its own.
		if (null == processDialogUtilInsidePage) {
			processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(
					this);
		}
		processDialogUtilInsidePage.showProcessDialog();
		multiple.clear();
		myAdapter.setmData(multiple);
		myAdapter.notifyDataSetChanged();
		TeacherApi.teacher_recommend_list(cat, "0", "20", new ApiListener() {
			@Override
			public void onSuccess(Object object, String json) {
				// Passes the raw JSON string, not the parsed object, on to processData.
				processData(json);
			}

			@Override
			public void onFailed(int errorNo, final String message) {
				// On failure the list stays empty; only the toast and the dialog dismissal happen.
				Toast.makeText(getApplicationContext(), message,
						Toast.LENGTH_SHORT).show();
				if (null != processDialogUtilInsidePage) {
					processDialogUtilInsidePage.dismissProcessDialog();
				}
			}
		});
	}

	// 初始化View视图
	private void initView() {
		btnBack = (ImageButton) findViewById(R.id.imgbtn_left);
		TextView txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setText("牛师推荐");
		txt_right = (TextView) findViewById(R.id.txt_right);
		txt_right.setText(getResources().getString(R.string.kefu));
		activity_teacher_recommend_lv = (ListView) findViewById(R.id.activity_teacher_recommend_lv);
		// Listeners are attached last, once both clickable views have been looked up.
		registerListener();
	}

	/**
	 * 处理逻辑数据
	 *
	 * @param result
	 */
	public void processData(String result) {
		// Rows are appended only when status equals "0"; any other status leaves the list as
		// multiple() cleared it, yet the adapter is still notified and the dialog dismissed.
		TeacherBean teacherBean = GsonUtil
				.json2Bean(result, TeacherBean.class);
		if ("0".equals(teacherBean.status)) {
			// Appends rather than replaces; multiple() is what clears the list before each
			// request.
			multiple.addAll(teacherBean.data);
			myAdapter.setmData(multiple);
			// 设置item点击事件
			activity_teacher_recommend_lv
					.setOnItemClickListener((parent, view, position, id) -> {
						Intent intent = new Intent(this,
								TeacherDetailActivity.class);
						intent.putExtra("teacher_id",
								multiple.get(position).teacher_id);
						intent.putExtra("teacher_name",
								multiple.get(position).teacher_name);
						startActivity(intent);
					});
		}
		myAdapter.notifyDataSetChanged();
		if (null != processDialogUtilInsidePage) {
			processDialogUtilInsidePage.dismissProcessDialog();
		}
	}

	private void registerListener() {
		btnBack.setOnClickListener(this);
		txt_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back button and the right-hand text are registered, so other ids fall through
		// with no action.
		switch (v.getId()) {
			case R.id.imgbtn_left:
				finish();
				break;
			case R.id.txt_right:
				// The right-hand text shows the kefu string and hands off to CommonUtil.call with
				// the application context.
				CommonUtil.call(getApplicationContext());
				break;
		}
	}

	/**
	 * Binds TeacherItem rows to layout_teacher_item2 views; holder and count are adapter fields
	 * overwritten on each getView, and add2LinearLayout relies on holder having been set by the
	 * current getView call.
	 */
	class MyAdapter extends BaseAdapter {

		private List<TeacherBean.TeacherItem> mData;

		MyAdapter(List<TeacherBean.TeacherItem> data) {
			mData = data;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		ViewHolder holder = null;

		/**
		 * Number of subject icons for the row being bound, capped at 4.
		 */
		private int count;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Also publishes the row to the activity's teacherItem field.
			teacherItem = mData.get(position);
			// A new row inflates the layout and caches its child views in a ViewHolder tag; a
			// recycled row reuses that tag, so findViewById runs once per inflated view.
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(),
						R.layout.layout_teacher_item2, null);
				holder.layout_teahcer_item2_image = (ImageView) convertView
						.findViewById(R.id.layout_teahcer_item2_image);
				holder.layout_teahcer_item2_name = (TextView) convertView
						.findViewById(R.id.layout_teahcer_item2_name);
				holder.layout_teahcer_item2_teach_year = (TextView) convertView
						.findViewById(R.id.layout_teahcer_item2_teach_year);
				holder.layout_teahcer_item2_jieshao = (TextView) convertView
						.findViewById(R.id.layout_teahcer_item2_jieshao);
				holder.layout_teahcer_item2_ttcount = (TextView) convertView
						.findViewById(R.id.layout_teahcer_item2_ttcount);
				holder.layout_teahcer_item2_ll_subject = (LinearLayout) convertView
						.findViewById(R.id.layout_teahcer_item2_ll_subject);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// 控制学科的显示和隐藏
			Map<String, String> stringMap = teacherItem.tags;

			List<String> mArrayList = new ArrayList<String>();
			// Tag values are folded into display subjects: 作文 and 阅读 become 语文, 奥数 becomes 数学,
			// anything else is kept as is; keys are ignored.
			for (String string : stringMap.keySet()) {
				if ("作文".equals(stringMap.get(string))
						|| "阅读".equals(stringMap.get(string))) {
					mArrayList.add("语文");
				} else if ("奥数".equals(stringMap.get(string))) {
					mArrayList.add("数学");
				} else {
					mArrayList.add(stringMap.get(string));
				}
			}
			// Duplicates are dropped through a HashSet, whose iteration order is not insertion
			// order. Example: values 作文, 阅读, 奥数, 英语 give [语文, 语文, 数学, 英语], then three distinct
			// subjects, so three icons.
			ArrayList<String> list2 = new ArrayList<String>(
					new HashSet<String>(mArrayList));
			// With six distinct subjects only the first four in set order get icons.
			if (list2.size() >= 4) {
				count = 4;
			} else {
				count = list2.size();
			}

			// Clears icons left over from the row this view showed before it was recycled.
			holder.layout_teahcer_item2_ll_subject.removeAllViews();
			for (int i = 0; i < count; i++) {
				add2LinearLayout(list2.get(i));
			}
			// Two-character names are shown with the kongge string resource between the two pieces
			// that split("") yields; other lengths are shown unchanged.
			if (teacherItem.teacher_name.length() == 2) {
				String[] split = teacherItem.teacher_name.split("");
				holder.layout_teahcer_item2_name.setText(split[0]
						+ getResources().getString(R.string.kongge) + split[1]);
			} else {
				holder.layout_teahcer_item2_name
						.setText(teacherItem.teacher_name);
			}
			holder.layout_teahcer_item2_teach_year.setText("教龄: "
					+ teacherItem.teacher_seniority + "年");
			holder.layout_teahcer_item2_jieshao.setText(teacherItem.teacher_desc);
			holder.layout_teahcer_item2_ttcount.setText("累计课时: "
					+ teacherItem.close_tt);
			// Crops to fill, skips the fade, caches both source and resized images on disk, and
			// shows img_my_photo while loading.
			RequestOptions options = new RequestOptions().centerCrop().dontAnimate()
					.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.img_my_photo);
			Glide.with(getApplicationContext()).load(teacherItem.teacher_pic).apply(options).into(holder.layout_teahcer_item2_image);
			return convertView;
		}

		/**
		 * Appends one icon for a subject name to the current holder's subject row. A name matching
		 * none of the checks still adds an ImageView with no image, taking space with the fixed
		 * width, height and left margin.
		 */
		private void add2LinearLayout(String cat) {
			ImageView imageView = new ImageView(TeacherRecommendActivity.this);
			if ("语文".equals(cat) || "作文".equals(cat) || "阅读".equals(cat)) {
				imageView.setImageResource(R.drawable.img_chinese);
			}
			if ("数学".equals(cat) || "奥数".equals(cat)) {
				imageView.setImageResource(R.drawable.img_mathematics);
			}
			if ("英语".equals(cat)) {
				imageView.setImageResource(R.drawable.img_english);
			}
			if ("物理".equals(cat)) {
				imageView.setImageResource(R.drawable.img_physics);
			}
			if ("化学".equals(cat)) {
				imageView.setImageResource(R.drawable.img_chemistry);
			}
			if ("生物".equals(cat)) {
				imageView.setImageResource(R.drawable.img_biology);
			}
			if ("历史".equals(cat)) {
				imageView.setImageResource(R.drawable.img_history);
			}
			if ("地理".equals(cat)) {
				imageView.setImageResource(R.drawable.img_geography);
			}
			if ("政治".equals(cat)) {
				imageView.setImageResource(R.drawable.img_politics);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					getResources().getDimensionPixelSize(
							R.dimen.teacher_detail_subject_image_with),
					getResources().getDimensionPixelSize(
							R.dimen.teacher_detail_subject_image_height));
			layoutParams.setMargins(getResources().getDimensionPixelSize(
					R.dimen.teacher_detail_subject_image_padding), 0, 0, 0);
			imageView.setLayoutParams(layoutParams);
			holder.layout_teahcer_item2_ll_subject.addView(imageView);
		}

		/**
		 * Swaps only the backing list reference; callers must call notifyDataSetChanged to redraw.
		 */
		public void setmData(List<TeacherBean.TeacherItem> mData) {
			this.mData = mData;
		}

	}

	/**
	 * Child views of one inflated row, stored as that row's tag.
	 */
	static class ViewHolder {
		ImageView layout_teahcer_item2_image;
		TextView layout_teahcer_item2_name;
		TextView layout_teahcer_item2_teach_year;
		TextView layout_teahcer_item2_jieshao;
		TextView layout_teahcer_item2_ttcount;
		LinearLayout layout_teahcer_item2_ll_subject;
	}

}
