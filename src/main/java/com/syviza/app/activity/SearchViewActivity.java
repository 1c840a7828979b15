/*
 * Search screen where the user picks a query by typing, tapping a delayed server suggestion,
 * tapping a saved history entry or tapping one of ten fixed hot-search tiles, and the query is
 * then handed to FilterActivity. Each query path builds a FilterActivity intent. When the
 * "Activity" extra is "FilterActivity" that intent is returned with setResult; otherwise
 * FilterActivity is started. Either way this screen finishes. Typing schedules a SearchTipThread
 * on a thread pool, which calls BigDataApi and posts message 1 to MyHandler so the suggestion list
 * is rebuilt on the main thread. History lives in one comma-joined SharedPreferences string that
 * save and cleanOneHistory rewrite and that DataAdapter shows newest first.
 */
package com.syviza.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.api.BigDataApi;
import com.syviza.app.bean.SearchItemBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SearchViewActivity extends Activity implements View.OnClickListener {

	private ImageButton btnBack;
	private ClearEditText searchView;
	private ListView history_search_view_lv;
	private ListView search_view_lv;
	private ImageView search_view_right_img;

	/**
	 * Backing list of the suggestion ListView; bigDatakeyword and the empty-text branch replace it
	 * with a new list rather than clearing it, so each adapter is built around whichever list is
	 * current.
	 */
	public List<String> suggest = new ArrayList<>();
	/**
	 * Value of the "Activity" extra; when it equals "FilterActivity" ignoring case, queries are
	 * returned to the caller instead of starting a new FilterActivity.
	 */
	private String fromActivity;

	public ArrayAdapter<String> aAdapter;

	/**
	 * Hot-search tiles; onClick maps each id to its own fixed keyword.
	 */
	private LinearLayout hotsearch_li1;
	private LinearLayout hotsearch_li2;
	private LinearLayout hotsearch_li3;
	private LinearLayout hotsearch_li4;
	private LinearLayout hotsearch_li5;

	private LinearLayout hotsearch_li11;
	private LinearLayout hotsearch_li21;
	private LinearLayout hotsearch_li31;
	private LinearLayout hotsearch_li41;
	private LinearLayout hotsearch_li51;

	/**
	 * Saved queries newest first, or null when nothing is stored; DataAdapter treats null as zero
	 * rows.
	 */
	private List<String> historyList;
	private DataAdapter mAdapter;

	/**
	 * Read from the launching intent and forwarded unchanged in every FilterActivity intent.
	 */
	private boolean isFromHomePagerTopIn;

	/**
	 * Created in onCreate on the main thread, so its messages are handled there even when posted
	 * from the network callback.
	 */
	private MyHandler handler;
	private SearchItemBean searchItemBean;

	/**
	 * Runs the delayed SearchTipThread tasks; shut down in onDestroy.
	 */
	private ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(10);
	/**
	 * Latest non-empty text typed; a SearchTipThread whose text no longer matches it skips its
	 * request.
	 */
	private String currentSearchTip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.search_view_demo);

		getScreenSize();

		isFromHomePagerTopIn = getIntent().getBooleanExtra("isFromHomePagerTopIn", false);
		handler = new MyHandler();

		btnBack = (ImageButton) findViewById(R.id.imgbtn_left);

		search_view_right_img = (ImageView) findViewById(R.id.search_view_right_img);

		searchView = (ClearEditText) findViewById(R.id.search_view_filter);
		history_search_view_lv = (ListView) findViewById(R.id.history_search_view_lv);

		search_view_lv = (ListView) findViewById(R.id.search_view_lv);

		// Starts with an empty list; results arrive later through MyHandler, which swaps in a new
		// adapter.
		aAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.item_for_search, suggest);
		search_view_lv.setAdapter(aAdapter);

		fromActivity = getIntent().getStringExtra("Activity");

		// An IME send action or an Enter key event submits the query; returning true consumes the
		// event, and other actions return false so the field handles them normally.
		searchView.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				String s = searchView.getText().toString().trim();
				// A non-empty query is saved to history and sent as fuzzy_search; an empty one
				// sends stage "99" with no query.
				if (s.length() > 0) {
					save(s);
					Intent intent = new Intent(SearchViewActivity.this, FilterActivity.class);
					intent.putExtra("fuzzy_search", s);
					intent.putExtra("isFromHomePagerTopIn", isFromHomePagerTopIn);
					if ("FilterActivity".equalsIgnoreCase(fromActivity)) {
						// The calling FilterActivity receives this intent in onActivityResult.
						setResult(RESULT_OK, intent);
					} else {
						startActivity(intent);
					}
					// Finishing in both branches removes this screen, whether the caller is
					// resumed with the result or FilterActivity is started on top.
					SearchViewActivity.this.finish();
				} else {
					Intent intent = new Intent(SearchViewActivity.this, FilterActivity.class);
					intent.putExtra("stage", "99");
					intent.putExtra("isFromHomePagerTopIn", isFromHomePagerTopIn);
					if ("FilterActivity".equalsIgnoreCase(fromActivity)) {
						setResult(RESULT_OK, intent);
					} else {
						startActivity(intent);
					}
					SearchViewActivity.this.finish();
				}
				return true;
			}
			return false;
		});


		searchView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				String s = arg0.toString();
				// Each non-empty change schedules a lookup 500 ms later; typing a and then ab
				// within that time leaves two tasks, and only the one for ab still matches
				// currentSearchTip when it runs.
				if (s.length() > 0) {
					currentSearchTip = s;
					showSearchTip(s);
				} else {
					// Clearing the field shows an empty suggestion list at once, without a
					// request.
					suggest = new ArrayList<>();
					aAdapter = new ArrayAdapter<>(SearchViewActivity.this.getApplicationContext(), R.layout.item_for_search, suggest);
					search_view_lv.setAdapter(aAdapter);
					aAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Opens the keyboard on entry and resizes the layout so the lists stay above it.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		SharedPreferences shared = getSharedPreferences(
				"search_history",
				MODE_PRIVATE);
		// History is stored oldest first with each entry followed by a comma, e.g. "a,b,c,"; split
		// drops the trailing empty string, giving a, b, c.
		String history = shared.getString("history", null);

		if (!TextUtils.isEmpty(history)) {
			String[] historyArray = history.split(",");
			historyList = Arrays.asList(historyArray);

			if (historyArray.length > 50) {
				System.arraycopy(historyArray, 0, new String[50], 0,
						50);

				historyList = Arrays.asList(historyArray);
			}
			// Arrays.asList is backed by the array, so reversing it in place yields c, b, a:
			// newest first.
			Collections.reverse(historyList);
		} else {
			historyList = null;
		}

		mAdapter = new DataAdapter(SearchViewActivity.this);
		history_search_view_lv.setAdapter(mAdapter);

		// Tapping a history entry saves it again, which moves it to the newest position, then
		// submits it like typed text.
		history_search_view_lv.setOnItemClickListener((parent, view, position, id) -> {
			String s = history_search_view_lv.getAdapter().getItem(position).toString();
			save(s);
			Intent intent = new Intent(SearchViewActivity.this, FilterActivity.class);
			intent.putExtra("fuzzy_search", s);
			intent.putExtra("isFromHomePagerTopIn", isFromHomePagerTopIn);
			if ("FilterActivity".equalsIgnoreCase(fromActivity)) {
				setResult(RESULT_OK, intent);
			} else {
				startActivity(intent);
			}
			SearchViewActivity.this.finish();
		});

		/**
		 * 热词搜索
		 */
		hotsearch_li1 = (LinearLayout) findViewById(R.id.hotsearch_li1);
		hotsearch_li2 = (LinearLayout) findViewById(R.id.hotsearch_li2);
		hotsearch_li3 = (LinearLayout) findViewById(R.id.hotsearch_li3);
		hotsearch_li4 = (LinearLayout) findViewById(R.id.hotsearch_li4);
		hotsearch_li5 = (LinearLayout) findViewById(R.id.hotsearch_li5);

		hotsearch_li11 = (LinearLayout) findViewById(R.id.hotsearch_li11);
		hotsearch_li21 = (LinearLayout) findViewById(R.id.hotsearch_li21);
		hotsearch_li31 = (LinearLayout) findViewById(R.id.hotsearch_li31);
		hotsearch_li41 = (LinearLayout) findViewById(R.id.hotsearch_li41);
		hotsearch_li51 = (LinearLayout) findViewById(R.id.hotsearch_li51);

		// Must run after the findViewById calls above, since it attaches listeners to those
		// fields.
		registerListener();
	}

	private void registerListener() {
		btnBack.setOnClickListener(this);
		search_view_right_img.setOnClickListener(this);

		hotsearch_li1.setOnClickListener(this);
		hotsearch_li2.setOnClickListener(this);
		hotsearch_li3.setOnClickListener(this);
		hotsearch_li4.setOnClickListener(this);
		hotsearch_li5.setOnClickListener(this);

		hotsearch_li11.setOnClickListener(this);
		hotsearch_li21.setOnClickListener(this);
		hotsearch_li31.setOnClickListener(this);
		hotsearch_li41.setOnClickListener(this);
		hotsearch_li51.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One listener serves the send icon, the back button and all ten hot-search tiles, told
		// apart by view id.
		switch (v.getId()) {
			case R.id.search_view_right_img:
				// Same handling as the keyboard send action.
				String s = searchView.getText().toString().trim();
				if (s.length() > 0) {
					save(s);
					Intent intent = new Intent(SearchViewActivity.this, FilterActivity.class);
					intent.putExtra("fuzzy_search", s);
					intent.putExtra("isFromHomePagerTopIn", isFromHomePagerTopIn);
					if ("FilterActivity".equalsIgnoreCase(fromActivity)) {
						setResult(RESULT_OK, intent);
					} else {
						startActivity(intent);
					}
					this.finish();
				} else {
					Intent intent = new Intent(SearchViewActivity.this, FilterActivity.class);
					intent.putExtra("stage", "99");
					intent.putExtra("isFromHomePagerTopIn", isFromHomePagerTopIn);
					if ("FilterActivity".equalsIgnoreCase(fromActivity)) {
						setResult(RESULT_OK, intent);
					} else {
						startActivity(intent);
					}
					this.finish();
				}

				break;
			case R.id.imgbtn_left:
				finish();
				break;
			// Hot-search tiles submit a fixed keyword and, unlike typed, suggested or history
			// queries, do not call save.
			case R.id.hotsearch_li1: {
				Intent intent = new Intent(SearchViewActivity.this, FilterActivity.class);
				intent.putExtra("fuzzy_search", "数学");
				intent.putExtra("isFromHomePagerTopIn", isFromHomePagerTopIn);
				if ("FilterActivity".equalsIgnoreCase(fromActivity)) {
					setResult(RESULT_OK, intent);
				} else {
					startActivity(intent);
				}
				this.finish();
				break;
			}
			case R.id.hotsearch_li11: {
				Intent intent = new Intent(SearchViewActivity.this, FilterActivity.class);
				intent.putExtra("fuzzy_search", "初中");
				intent.putExtra("isFromHomePagerTopIn", isFromHomePagerTopIn);
				if ("FilterActivity".equalsIgnoreCase(fromActivity)) {
					setResult(RESULT_OK, intent);
				} else {
					startActivity(intent);
				}
				this.finish();
				break;
			}
			case R.id.hotsearch_li2: {

				Intent intent = new Intent(SearchViewActivity.this, FilterActivity.class);
				intent.putExtra("fuzzy_search", "语文");
				intent.putExtra("isFromHomePagerTopIn", isFromHomePagerTopIn);
				if ("FilterActivity".equalsIgnoreCase(fromActivity)) {
					setResult(RESULT_OK, intent);
				} else {
					startActivity(intent);
				}
				this.finish();

				break;
			}
			case R.id.hotsearch_li21: {

				Intent intent = new Intent(SearchViewActivity.this, FilterActivity.class);
				intent.putExtra("fuzzy_search", "化学");
				intent.putExtra("isFromHomePagerTopIn", isFromHomePagerTopIn);
				if ("FilterActivity".equalsIgnoreCase(fromActivity)) {
					setResult(RESULT_OK, intent);
				} else {
					startActivity(intent);
				}
				this.finish();

				break;
			}
			case R.id.hotsearch_li3: {

				Intent intent = new Intent(SearchViewActivity.this, FilterActivity.class);
				intent.putExtra("fuzzy_search", "物理");
				intent.putExtra("isFromHomePagerTopIn", isFromHomePagerTopIn);
				if ("FilterActivity".equalsIgnoreCase(fromActivity)) {
					setResult(RESULT_OK, intent);
				} else {
					startActivity(intent);
				}
				this.finish();

				break;
			}
			case R.id.hotsearch_li31: {

				Intent intent = new Intent(SearchViewActivity.this, FilterActivity.class);
				intent.putExtra("fuzzy_search", "小学");
				intent.putExtra("isFromHomePagerTopIn", isFromHomePagerTopIn);
				if ("FilterActivity".equalsIgnoreCase(fromActivity)) {
					setResult(RESULT_OK, intent);
				} else {
					startActivity(intent);
				}
				this.finish();

				break;
			}
			case R.id.hotsearch_li4: {

				Intent intent = new Intent(SearchViewActivity.this, FilterActivity.class);
				intent.putExtra("fuzzy_search", "高中");
				intent.putExtra("isFromHomePagerTopIn", isFromHomePagerTopIn);
				if ("FilterActivity".equalsIgnoreCase(fromActivity)) {
					setResult(RESULT_OK, intent);
				} else {
					startActivity(intent);
				}
				this.finish();

				break;
			}
			case R.id.hotsearch_li41: {

				Intent intent = new Intent(SearchViewActivity.this, FilterActivity.class);
				intent.putExtra("fuzzy_search", "中考");
				intent.putExtra("isFromHomePagerTopIn", isFromHomePagerTopIn);
				if ("FilterActivity".equalsIgnoreCase(fromActivity)) {
					setResult(RESULT_OK, intent);
				} else {
					startActivity(intent);
				}
				this.finish();

				break;
			}
			case R.id.hotsearch_li5: {
				Intent intent = new Intent(SearchViewActivity.this, FilterActivity.class);
				intent.putExtra("fuzzy_search", "英语");
				intent.putExtra("isFromHomePagerTopIn", isFromHomePagerTopIn);
				if ("FilterActivity".equalsIgnoreCase(fromActivity)) {
					setResult(RESULT_OK, intent);
				} else {
					startActivity(intent);
				}
				this.finish();
				break;
			}
			case R.id.hotsearch_li51: {
				Intent intent = new Intent(SearchViewActivity.this, FilterActivity.class);
				intent.putExtra("fuzzy_search", "政治");
				intent.putExtra("isFromHomePagerTopIn", isFromHomePagerTopIn);
				if ("FilterActivity".equalsIgnoreCase(fromActivity)) {
					setResult(RESULT_OK, intent);
				} else {
					startActivity(intent);
				}
				this.finish();
				break;
			}
		}
	}

	/**
	 * Only the delayed task is scheduled here; whether it queries depends on currentSearchTip when
	 * it runs.
	 */
	public void showSearchTip(final String newText) {
		schedule(new SearchTipThread(newText), 500);
	}

	/**
	 * The delay is in milliseconds; the returned future is not kept by showSearchTip.
	 */
	public ScheduledFuture<?> schedule(Runnable command, long delayTimeMills) {
		return scheduledExecutor.schedule(command, delayTimeMills, TimeUnit.MILLISECONDS);
	}

	/**
	 * Runs on an executor thread; replaces suggest with a fresh list before the request, then
	 * fills it in the success callback.
	 */
	private void bigDatakeyword(String newText) {
		suggest = new ArrayList<>();

		BigDataApi.bigDatakeyword(newText, new ApiListener() {
			@Override
			public void onSuccess(Object res, String msg) {

				searchItemBean = (SearchItemBean) res;
				suggest.addAll(searchItemBean.data);
				// Message 1 hands the list to MyHandler so the ListView is only touched on the
				// main thread.
				handler.sendMessage(handler.obtainMessage(1));
			}

			@Override
			public void onFailed(int code, String errMsg) {
				// Failure also sends message 1, so the list is rebuilt around the empty list
				// created above and old suggestions disappear.
				handler.sendMessage(handler.obtainMessage(1));
			}
		});
	}

	private void getScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	/**
	 * Shows historyList rows, each with a delete control that rewrites the stored history and
	 * reloads the list.
	 */
	public class DataAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		DataAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return historyList == null ? 0 : historyList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the entry string; the history item click listener uses it as the query.
			return historyList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and reused; the ViewHolder tag saves repeated findViewById
			// calls.
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.item_for_history_search, parent, false);

				holder = new ViewHolder();
				holder.history_tv = (TextView) convertView
						.findViewById(R.id.history_search_tv);

				holder.history_search_del_li = (LinearLayout) convertView
						.findViewById(R.id.history_search_del_li);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (historyList != null) {
				holder.history_tv.setText(historyList.get(position));

				// The listener is reassigned on every bind so a recycled row deletes the entry at
				// its current position.
				holder.history_search_del_li.setOnClickListener(v -> {

					cleanOneHistory(historyList.get(position));

					SharedPreferences shared = getSharedPreferences(
							"search_history", MODE_PRIVATE);
					// After removal the list is rebuilt from storage the same way as in onCreate,
					// newest first, rather than edited in place; an empty stored string sets
					// historyList to null.
					String history = shared.getString("history", null);
					Log.e("history1",history);
					if (!TextUtils.isEmpty(history)) {
						String[] historyArray = history.split(",");
						if (historyArray.length > 50) {
							System.arraycopy(historyArray, 0,
									new String[50], 0, 50);
						}
						if (historyArray.length > 0) {
							historyList = Arrays.asList(historyArray);
							Collections.reverse(historyList);
						} else {
							historyList = null;
						}

					} else {
						historyList = null;

					}
					// Refreshes rows using the reassigned historyList, since getCount and getItem
					// read the field on each call.
					mAdapter.notifyDataSetChanged();
				});
			}

			return convertView;
		}
	}

	/**
	 * Caches a row's text and delete views in the row's tag.
	 */
	static class ViewHolder {
		private TextView history_tv;
		private LinearLayout history_search_del_li;
	}

	/**
	 * 创建自定义Handler
	 *
	 */
	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// Only message 1 is handled; it rebuilds the adapter around the current suggest list
			// and reattaches the click listener.
			if (msg.what == 1) {
				aAdapter = new ArrayAdapter<>(SearchViewActivity.this.getApplicationContext(), R.layout.item_for_search, suggest);
				search_view_lv.setAdapter(aAdapter);
				aAdapter.notifyDataSetChanged();

				// A tapped suggestion is saved and submitted just like typed text.
				search_view_lv.setOnItemClickListener((parent, view, position, id) -> {
					String s = search_view_lv.getAdapter().getItem(position).toString();
					save(s);
					Intent intent = new Intent(SearchViewActivity.this, FilterActivity.class);
					intent.putExtra("fuzzy_search", s);
					intent.putExtra("isFromHomePagerTopIn", isFromHomePagerTopIn);
					if ("FilterActivity".equalsIgnoreCase(fromActivity)) {
						setResult(RESULT_OK, intent);
					} else {
						startActivity(intent);
					}
					SearchViewActivity.this.finish();
				});
			}
		}
	}

	/**
	 * Removes any existing copy first, then appends tx and a comma, so a repeated query moves to
	 * the end, the newest slot: for stored "a,b," saving a gives "b," and then "b,a,". The string
	 * is read again after cleanOneHistory; apply updates the in-memory preferences at once, so
	 * this read sees the removal.
	 */
	public void save(String tx) {

		cleanOneHistory(tx);
		SharedPreferences sp = getSharedPreferences("search_history", MODE_PRIVATE);
		String longhistory = sp.getString("history", "");

		StringBuilder sb = new StringBuilder(longhistory);
		sb.append(tx).append(",");

		if (!longhistory.contains(tx + ",")) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("history", sb.toString());
			editor.apply();
		} else {
			Editor editor = sp.edit();
			editor.putString("history", sb.toString());
			editor.apply();
		}
	}

	/**
	 * Delayed task for one typed text; it sends a request only if the user has not typed since it
	 * was scheduled.
	 */
	class SearchTipThread implements Runnable {
		String newText;

		SearchTipThread(String newText) {
			this.newText = newText;
		}

		@Override
		public void run() {
			if (null != newText && newText.equals(currentSearchTip)) {
				bigDatakeyword(newText);
			}
		}
	}

	/**
	 * Deletes one entry from the stored string. A comma is prepended so the first entry also
	 * matches the ",tx," pattern and only whole entries match: for "ab,b," removing b, ",ab,b,"
	 * becomes ",ab," and then "ab,". String.replace removes every matching occurrence, and a
	 * missing preference leaves storage untouched.
	 */
	public void cleanOneHistory(String tx) {
		SharedPreferences sp = getSharedPreferences(
				"search_history", MODE_PRIVATE);
		String longhistory = sp.getString("history", null);

		if (longhistory != null) {
			if (("," + longhistory).contains("," + tx + ",")) {
				Log.e(tx,tx);
				longhistory = ("," + longhistory).replace("," + tx + ",", ",").substring(1);
				Editor editor = sp.edit();
				editor.putString("history", longhistory);
				editor.apply();
			} else if (!longhistory.contains(",")) {
				if (longhistory.contains(tx)) {
					longhistory = longhistory.replace(tx, "");
				}
				Editor editor = sp.edit();
				editor.putString("history", longhistory);
				editor.apply();
			}
		}
	}

	/**
	 * On each finger-down, hides the keyboard if the focused view is a text field and the touch
	 * lies outside it; the event is still dispatched normally.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// Other actions go to the window first and fall back to onTouchEvent, which is also what
		// Activity.dispatchTouchEvent does for them.
		return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
	}

	/**
	 * True when v is an EditText and the touch falls outside its window rectangle, with edges
	 * counting as outside. A field at left 20, top 100, 300 wide and 50 high spans x 20 to 320 and
	 * y 100 to 150, so a touch at (50,120) returns false and one at (50,200) returns true. A null
	 * or non-EditText view returns false.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = {0, 0};

			//获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			return !(event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom);
		}
		return false;
	}


	@Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent page timing starts here and ends in onPause under the same page name.
		MobclickAgent.onPageStart("找老师搜索");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("找老师搜索");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// shutdownNow drops pending suggestion tasks so none run after the activity is destroyed.
		scheduledExecutor.shutdownNow();
		super.onDestroy();
	}
}
