/*
 * Builds a one-week booking screen inside the hosting CourseBookListEditionActivity, reading and
 * writing that activity's fields for the week offset, the clicked day, the hour counters and the
 * per-day slot data. A header row holds seven weekday labels and a date row holds seven day cells;
 * each day with a free slot that has not passed gets a dot and a click handler. Clicking a day
 * swaps the per-day checkbox map and refreshes the ListView, whose rows show booked, selectable or
 * hidden time slots. Ticking rows fills cBList, which the submit button passes on, while the
 * arrows or a horizontal fling move the week and ask the activity to reload data.
 */
package com.syviza.app.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.activity.ConfirmCoursebookActivity;
import com.syviza.app.activity.CourseBookListEditionActivity;
import com.syviza.app.bean.CourseBookBean;
import com.syviza.app.bean.CourseItem;
import com.syviza.app.bean.Teacher_Time_ForListBean;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.TimeUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * Also serves as the touch listener for the header and the day cells, forwarding events to one
 * GestureDetector so swipes change the week.
 */
public class CourseBookListEditionView  extends LinearLayout implements View.OnClickListener, android.view.View.OnTouchListener {

	/**
	 * Chosen slots across all days, appended by chooseCourse and trimmed by cancelCourse; its size
	 * is checked against activity.hours before a new slot is added.
	 */
	public ArrayList<CourseBookBean> cBList = new ArrayList<CourseBookBean>();
	/**
	 * Scratch result of havecourse: the 0..6 offset of the matched day, read right after the call
	 * to tag the cell and index teTimeList.
	 */
	private int day;
	public DataListAdapter mAdapter;
	private ListView mListView;
	private TextView month;
	/**
	 * Checkbox state for the shown day, keyed by list position; initialised with keys 0 to 17.
	 */
	public HashMap<Integer, Boolean> isSelected;
	/**
	 * Saved isSelected maps per day, keyed by the TeacherTimeStamp of the day they belong to, so
	 * ticks survive switching days.
	 */
	public HashMap<String, HashMap<Integer, Boolean>> isSelectedAll;
	private static int ShowDayNum = 7;
	private LinearLayout llCourseDateView;
	private LinearLayout coursebook_listedition_week_view;
	/**
	 * Currently highlighted day cell and its matching weekday label; both are restored to the
	 * unselected look before a new day is highlighted.
	 */
	private RelativeLayout preView;
	private LinearLayout preViewWeek;
	public Context mContext;
	private LinearLayout[] weekNums = new LinearLayout[ShowDayNum];
	private RelativeLayout[] courses = new RelativeLayout[ShowDayNum];
	private ImageView coursebook_listedition_Top_Left_Imageview_Li;
	private ImageView coursebook_listedition_Top_Right_Imageview_Li;
	private LinearLayout coursebook_listedition_Top_view;// 头部
	private TextView coursebook_courseleft_donecourse,// 已选课时
			coursebook_courseleft_havecourse;// 剩余课时
	private GestureDetector mGestureDetector;
	private Button coursebook_submit;
	/**
	 * Reset to false at the start of each addDateAndCourseView so only the first day with free
	 * slots is auto-selected in a build.
	 */
	private boolean drawFirstTime;
	private CourseBookListEditionActivity activity;
	private List<CourseItem> courseItems;

	public CourseBookListEditionView(Context context) {
		this(context, null);
	}

	public CourseBookListEditionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// The context must be the CourseBookListEditionActivity, since the cast fails for any
		// other context and every method reads fields from it.
		activity = (CourseBookListEditionActivity) context;
		// Data comes before views because initView creates the adapter, which reads courseItems
		// and isSelected; listeners come last because they attach to views found in initView.
		initData();
		initView();
		setListener();
	}

	private void initData() {
		// Loads booked items for the activity's current day before any list row is drawn.
		getSelectedCourseItem(activity.onClickDay);
		isSelected = new HashMap<Integer, Boolean>();
		isSelectedAll = new HashMap<>();
		for (int i = 0; i < 18; i++) {
			isSelected.put(i, false);
		}

	}

	public void getCheckBoxState() {
		// Reuses the map saved for the new day's timestamp, so ticks made earlier on that day
		// reappear; otherwise starts with all 18 positions unticked.
		if (isSelectedAll.get(activity.teacher_Time_ForListBean.TeacherTimeStamp) != null) {
			isSelected=	isSelectedAll.get(activity.teacher_Time_ForListBean.TeacherTimeStamp);
		} else {
			isSelected = new HashMap<Integer, Boolean>();
			for (int i = 0; i < 18; i++) {
				isSelected.put(i, false);
			}
		}
	}
	/**
	 * Keeps only the course items whose tt_time matches, ignoring case, the timestamp string
	 * TimeUtil builds for the given day offset. Any exception, such as null course data, leaves
	 * courseItems null, and the adapter then treats the day as having no bookings.
	 */
	public void getSelectedCourseItem(int onclickday) {
		courseItems = new ArrayList<CourseItem>();
		try {
			for (int i = 0; i < activity.courseBean.data.size(); i++) {

				if (activity.courseBean.data.get(i).tt_time.equalsIgnoreCase(TimeUtil.GetDayTimeStamp(onclickday))) {
					courseItems.add(activity.courseBean.data.get(i));
				}
			}

		} catch (Exception e) {
			courseItems =null;
		}
	}

	private void initView() {
		// Inflates the layout into this view, so every findViewById below searches that layout.
		View.inflate(mContext, R.layout.coursebook_listeditionview, this);
		coursebook_listedition_week_view = (LinearLayout) findViewById(R.id.coursebook_listedition_week_view);
		llCourseDateView = (LinearLayout) findViewById(R.id.coursebook_listedition_coursedate_view);
		coursebook_listedition_Top_Left_Imageview_Li = (ImageView) findViewById(R.id.coursebook_listedition_Top_Left_Imageview_Li);
		coursebook_listedition_Top_Right_Imageview_Li = (ImageView) findViewById(R.id.coursebook_listedition_Top_Right_Imageview_Li);
		coursebook_listedition_Top_view = (LinearLayout) findViewById(R.id.coursebook_listedition_Top_view);
		coursebook_courseleft_donecourse = (TextView) findViewById(R.id.coursebook_courseleft_donecourse);
		coursebook_courseleft_havecourse = (TextView) findViewById(R.id.coursebook_courseleft_havecourse);
		// Must follow the two findViewById calls above, because addHourView writes into those
		// TextViews.
		addHourView(activity.doneHours, activity.hours);
		mListView = (ListView) findViewById(R.id.coursebook_ListView);
		month = (TextView) findViewById(R.id.coursebook_listedition_Top_TextView);
		addMonthView();
		addWeekView();
		coursebook_submit = (Button) findViewById(R.id.coursebook_submit);
		mAdapter = new DataListAdapter(activity);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * Shows used hours and remaining hours; for example doneHours 3 and hours 10 show 3 and 7.
	 */
	private void addHourView(int doneHours, int hours) {
		coursebook_courseleft_donecourse.setText(doneHours + "");
		coursebook_courseleft_havecourse.setText((hours - doneHours) + "");
	}

	private void addMonthView() {
		try {
			// The week's first day timestamp is parsed as a long and turned into a month number
			// with the 月 suffix; a parse or lookup failure is swallowed and leaves the previous
			// text.
			month.setText(TimeUtil.getMonth(Long.parseLong(TimeUtil.GetDayTimeStamp(activity.startDayIndex))) + "月");
		} catch (Exception e) {
		}
	}

	/**
	 * Each label column gets width 0 and weight 1, so the seven columns share the row width
	 * equally.
	 */
	private void addWeekView() {
		for (int i = 0; i < ShowDayNum; i++) {
			weekNums[i] = new LinearLayout(activity);
			weekNums[i].setOrientation(LinearLayout.VERTICAL);
			weekNums[i].setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
			params.weight = 1;
			params.gravity = Gravity.CENTER_HORIZONTAL;
			weekNums[i].setLayoutParams(params);
			initWeekNum(weekNums[i], i);
		}
	}

	public void initWeekNum(LinearLayout ll, int i) {
		TextView tv1 = new TextView(activity);
		tv1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Label text comes from the activity's weekday list at the same index, so that list must
		// hold at least seven entries.
		tv1.setText(activity.bean.getWeekdayList().get(i).getChiWeek());
		tv1.setTextSize(12);
		tv1.setTextColor(getResources().getColor(R.color.black_txt999));
		ll.addView(tv1);
		// Adds the column to the week row; a LinearLayout can have only one parent, so callers
		// rebuilding labels clear the week row first, as preWeek and nextWeek do.
		coursebook_listedition_week_view.addView(ll);
	}

	/**
	 * Rebuilds the seven date cells from scratch and lets the first day with free slots become the
	 * selected one.
	 */
	public void addDateAndCourseView() {
		this.drawFirstTime = false;
		llCourseDateView.removeAllViews();
		for (int i = 0; i < ShowDayNum; i++) {
			courses[i] = new RelativeLayout(activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
			params.weight = 1;
			courses[i].setLayoutParams(params);
			courses[i].setGravity(Gravity.CENTER_HORIZONTAL);
			initDateAndCourseView(courses[i], i);
		}
	}

	private void initDateAndCourseView(final RelativeLayout rl, final int i) {
		// Touches on each cell go to the gesture detector so a fling over the date row also
		// changes the week.
		rl.setOnTouchListener(this);
		rl.setLongClickable(true);
		// The tag starts as the column index and is replaced by day below for cells that get a
		// click handler; the click handler reads it back as the weekday offset.
		rl.setTag(i);
		TextView tv2 = new TextView(activity);
		View courseView = new View(activity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A 20 by 20 pixel dot placed 20 pixels under the date number; it is child 1 of the cell,
		// after the date TextView at child 0, and the highlight code relies on that order.
		RelativeLayout.LayoutParams paramsView = new RelativeLayout.LayoutParams(20, 20);
		tv2.setId(R.id.tv2_cursebooklistedition);
		paramsView.setMargins(0, 20, 0, 0);
		paramsView.addRule(RelativeLayout.CENTER_HORIZONTAL);
		paramsView.addRule(RelativeLayout.BELOW, R.id.tv2_cursebooklistedition);
		tv2.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		tv2.setTextColor(getResources().getColor(R.color.black_txt));
		tv2.setLayoutParams(params);
		courseView.setLayoutParams(paramsView);
		tv2.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		tv2.setText(activity.bean.getWeekdayList().get(i).getDay() + "");
		rl.addView(tv2);

		// When the teacher list is missing or has no free time this week, only the label colours
		// are reset and the cell gets no dot or click handler.
		if (activity.teTimeList != null && TimeUtil.isHaveCourse(activity.teTimeList) == true) {// 遍历选中七天是否有课
				// havecourse also sets the day field as a side effect, which the next lines use.
				if (havecourse(activity.bean.getWeekdayList().get(i).getTimestamp())//是有课
						&& !TimeUtil.isOverdueTime(activity.bean.getWeekdayList().get(i).getTimestamp())) {// 并且不是过期日期
					rl.setTag(day);
					courseView.setBackgroundResource(R.drawable.dot_schedule_green);
					// The first day with free slots in this build becomes the selected day: its
					// slot data is loaded into teacher_Time_ForListBean and its booked items are
					// fetched.
					if (!drawFirstTime) {
						activity.onClickWeekDay = day;
						activity.onClickDay = activity.startDayIndex + day;
						courseView.setBackgroundResource(R.drawable.dot_schedule_white);
						activity.teacher_Time_ForListBean = TimeUtil.Conversion(activity.teTimeList.get(activity.onClickWeekDay));
						getSelectedCourseItem(activity.onClickDay);
						drawFirstTime = true;
						preView = rl;
						if (preViewWeek != null) {
							preViewWeek.setBackgroundColor(getResources().getColor(R.color.white));
							((TextView) preViewWeek.getChildAt(0)).setTextColor(getResources().getColor(R.color.black_txt999));
						}
						preViewWeek = weekNums[day];
						preView.setBackgroundColor(getResources().getColor(R.color.green_4bd482));
						tv2.setTextColor(getResources().getColor(R.color.white));
						weekNums[day].setBackgroundColor(getResources().getColor(R.color.green_4bd482));
						((TextView) preViewWeek.getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
					}
					rl.addView(courseView);
					// If today has free slots it takes the selection over from any earlier
					// auto-selected day, whose colours and dot are put back first.
					if (TimeUtil.isToday(activity.bean.getWeekdayList().get(i).getTimestamp(), activity.TodayTimestamp)) {
						if (preView != null && preView.getChildAt(0) != null) {
							((TextView) preView.getChildAt(0)).setTextColor(getResources().getColor(R.color.black_txt));
							preView.setBackgroundResource(R.drawable.white);
							View todayView = preView.getChildAt(1);
							if (todayView != null) {
								todayView.setBackgroundResource(R.drawable.dot_schedule_green);
							}
							if (preViewWeek != null) {
								preViewWeek.setBackgroundColor(getResources().getColor(R.color.white));
								((TextView) preViewWeek.getChildAt(0)).setTextColor(getResources().getColor(R.color.black_txt999));
							}
						}
						activity.onClickWeekDay = i;
						activity.onClickDay = activity.startDayIndex + i;
						getSelectedCourseItem(activity.onClickDay);
						preView = rl;
						preViewWeek = weekNums[i];
						courseView.setBackgroundResource(R.drawable.dot_schedule_white);
						tv2.setTextColor(getResources().getColor(R.color.white));
						rl.setBackgroundColor(getResources().getColor(R.color.green_4bd482));
						weekNums[i].setBackgroundColor(getResources().getColor(R.color.green_4bd482));
						((TextView) weekNums[i].getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
					}
					rl.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Un-highlights the previous cell and label; the dot is child 1, and
							// the null check covers a cell with only the date text.
							if (preView != null) {
								preView.setBackgroundColor(getResources().getColor(R.color.white));
								((TextView) preView.getChildAt(0)).setTextColor(getResources().getColor(R.color.black_txt));
								View todayView = preView.getChildAt(1);
								if (todayView != null) {
									todayView.setBackgroundResource(R.drawable.dot_schedule_green);
								}
								if (preViewWeek != null) {
									preViewWeek.setBackgroundColor(getResources().getColor(R.color.white));
									((TextView) preViewWeek.getChildAt(0)).setTextColor(getResources().getColor(R.color.black_txt999));
								}
							}
							// The tag holds the day offset set above, so onClickDay becomes
							// startDayIndex plus that offset.
							activity.onClickWeekDay = (Integer) v.getTag();
							activity.onClickDay = activity.startDayIndex + activity.onClickWeekDay;
							getSelectedCourseItem(activity.onClickDay);
							preView = (RelativeLayout) v;
							preViewWeek = weekNums[i];
							preView.setBackgroundColor(getResources().getColor(R.color.green_4bd482));
							((TextView) preView.getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
							View todayView = preView.getChildAt(1);
							if (todayView != null) {
								todayView.setBackgroundResource(R.drawable.dot_schedule_white);
							}
							weekNums[i].setBackgroundColor(getResources().getColor(R.color.green_4bd482));
							((TextView) weekNums[i].getChildAt(0)).setTextColor(getResources().getColor(R.color.white));
							// Saves the current ticks under the old day's timestamp before
							// teacher_Time_ForListBean is replaced; swapping these two lines would
							// file the ticks under the new day.
							isSelectedAll.put(activity.teacher_Time_ForListBean.TeacherTimeStamp, isSelected);
							activity.teacher_Time_ForListBean = TimeUtil.Conversion(activity.teTimeList.get(activity.onClickWeekDay));
							// Loads the new day's saved ticks, or a fresh map, before the list is
							// redrawn.
							getCheckBoxState();
							mAdapter.notifyDataSetChanged();
						}
					});
				}
		} else {
				// Dims this day's label when the week has no free time.
				weekNums[i].setBackgroundColor(getResources().getColor(R.color.white));
				((TextView) weekNums[i].getChildAt(0)).setTextColor(getResources().getColor(R.color.black_txt999));
		}
		llCourseDateView.addView(rl);
	}

	/**
	 * 判断是否有课
	 */
	private boolean havecourse(String timestamp) {

		// Finds which of the seven shown days has the given timestamp; if none matches, day stays
		// 0.
		day = 0;
		for (int i = 0; i < ShowDayNum; i++) {
			String s = TimeUtil.GetDayTimeStamp(activity.startDayIndex + i);
			if (s.equalsIgnoreCase(timestamp)) {
				day = i;
			}
		}
		try {
			Teacher_Time_ForListBean teBean = TimeUtil.Conversion(activity.teTimeList.get(day));
			// For today, slots that have already started are marked "0" first; slot i starts at
			// i*2+13, so slot 0 is 13 and slot 3 is 19, and with a current value of 17 slots 0 to
			// 2 are cleared.
			if (TimeUtil.isToday(teBean.TeacherTimeStamp, TimeUtil.getTodayStamp())) {
				Calendar calendar = Calendar.getInstance();
				// The hour is read in GMT+8, whatever the device time zone.
				calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
				int real_start_time = TimeUtil.getTime(calendar.get(Calendar.HOUR_OF_DAY));
				for (int i = 0; i < teBean.data.size(); i++) {
					int time = i * 2 + 13;
					if (time <= real_start_time) {
						teBean.data.set(i, "0");
					}
				}
			}
			// The day has free time if any slot is still "1"; any exception, such as a missing
			// list entry, means no course.
			return teBean.data.contains("1");
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * Row view holder stored as the row's tag; couldClick records whether the row's last binding
	 * made it selectable, which the item click listener checks.
	 */
	private class CourseBookHolder {
		public TextView tv = null;
		TextView tv1 = null;
		public CheckBox cb = null;
		RelativeLayout course_list_re = null;
		boolean couldClick;
	}

	public class DataListAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		DataListAdapter(Context ctx) {
			inflater = LayoutInflater.from(ctx);
		}

		@Override
		public int getCount() {
			// Row count is the number of slot flags for the selected day, or 0 while that data is
			// not loaded.
			if (activity == null || activity.teacher_Time_ForListBean == null || activity.teacher_Time_ForListBean.data == null) {
				return 0;
			}
			return activity.teacher_Time_ForListBean.data.size();
		}

		@Override
		public Object getItem(int position) {

			if (activity == null || activity.teacher_Time_ForListBean == null || activity.teacher_Time_ForListBean.data == null) {
				return null;
			}
			return activity.teacher_Time_ForListBean.data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new holder is made only when there is no convertView, otherwise
			// the stored holder is reused and every branch below resets visibility.
			CourseBookHolder holder = null;
			if (convertView == null) {
				holder = new CourseBookHolder();
				convertView = inflater.inflate(R.layout.coursebook_list_item, parent, false);
				holder.tv = (TextView) convertView.findViewById(R.id.coursebook_time);
				holder.tv1 = (TextView) convertView.findViewById(R.id.coursebook_state);
				holder.cb = (CheckBox) convertView.findViewById(R.id.course_radio);
				holder.course_list_re = (RelativeLayout) convertView.findViewById(R.id.course_list_re);
				convertView.setTag(holder);
			} else {
				holder = (CourseBookHolder) convertView.getTag();
			}
			// With bookings for this day, a row is first checked against each booked range;
			// otherwise it is shown only when its slot flag is "1".
			if (courseItems != null&&courseItems.size()>0) {//CourseItem有课数据
				boolean havecourse = false;
				int bookedIndex = 0;
				for (int i = 0; i < courseItems.size(); i++) {
					int start = 0;
					int end = 0;
					try {
						// An id that fails to parse leaves start and end at 0, so that item
						// matches no row.
						start = Integer.parseInt(courseItems.get(i).start_time_id);
						end = Integer.parseInt(courseItems.get(i).end_time_id);
						
					} catch (Exception e) {}
					int time = position * 2 + 13;
						// Row time is position*2+13; position 2 gives 17, which lies in a booking
						// from 15 to 19 since 15 <= 17 < 19. When several items match, the last
						// one supplies the teacher name.
						if (start <= time && time < end) { // 有课
							bookedIndex = i;
							havecourse = true;
						}
				}
				if (havecourse) {//有课(我的课程)
					// Today's rows whose start has passed in GMT+8 are hidden; later rows and
					// other days show the booked teacher with no checkbox.
					if (activity.onClickDay == activity.today) {// 点击当前日期,(今天)
						Calendar calendar = Calendar.getInstance();
						calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
						int real_start_time = TimeUtil.getTime(calendar.get(Calendar.HOUR_OF_DAY));
						int time = position * 2 + 13;
						if (time <= real_start_time) {// 之前已过的时间
							holder.course_list_re.setVisibility(View.GONE);
						} else {
							holder.course_list_re.setVisibility(View.VISIBLE);
							holder.tv.setText(TimeUtil.getTimeSpan(time + ""));
							holder.tv1.setVisibility(View.VISIBLE);
							holder.tv1.setText("已预约" +courseItems.get(bookedIndex).teacher_name);
							holder.cb.setVisibility(View.GONE);
							holder.couldClick = false;
						}
					} else {
						// 其他七天日期
						holder.course_list_re.setVisibility(View.VISIBLE);
						holder.tv.setText(TimeUtil.getTimeSpan((position * 2 + 13) + ""));
						holder.tv1.setVisibility(View.VISIBLE);
						holder.tv1.setText("已预约" +courseItems.get(bookedIndex).teacher_name);
						holder.cb.setVisibility(View.GONE);
						holder.couldClick = false;
					}
				} else if (activity.teacher_Time_ForListBean.data.get(position).equalsIgnoreCase("1")) {// 没有课程
					if (activity.onClickDay == activity.today) {// 点击当前日期,(今天)
						Calendar calendar = Calendar.getInstance();
						calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
						int real_start_time = TimeUtil.getTime(calendar.get(Calendar.HOUR_OF_DAY));
						int time = position * 2 + 13;
						if (time <= real_start_time) {// 之前已过的时间
							holder.course_list_re.setVisibility(View.GONE);
						} else {
							holder.course_list_re.setVisibility(View.VISIBLE);
							holder.tv.setText(TimeUtil.getTimeSpan(time + ""));
							holder.tv1.setVisibility(View.GONE);
							holder.cb.setVisibility(View.VISIBLE);
							holder.cb.setChecked(getIsSelected().get(position));
							holder.couldClick = true;
						}
					} else {
						// 其他七天日期
						holder.course_list_re.setVisibility(View.VISIBLE);
						holder.tv.setText(TimeUtil.getTimeSpan((position * 2 + 13) + ""));
						holder.tv1.setVisibility(View.GONE);
						holder.cb.setVisibility(View.VISIBLE);
						holder.cb.setChecked(getIsSelected().get(position));
						holder.couldClick = true;
					}
				} else {
					// Slots flagged anything other than "1" are hidden.
					holder.course_list_re.setVisibility(View.GONE);
				}
			}else{//没有有课数据
				// Same rules as the unbooked case above, used when the day has no bookings or the
				// booked list could not be built.
				if (activity.teacher_Time_ForListBean.data.get(position).equalsIgnoreCase("1")) {// 没有课程
					if (activity.onClickDay == activity.today) {// 点击当前日期,(今天)
						Calendar calendar = Calendar.getInstance();
						calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
						int real_start_time = TimeUtil.getTime(calendar.get(Calendar.HOUR_OF_DAY));
						int time = position * 2 + 13;
						if (time <= real_start_time) {// 之前已过的时间
							holder.course_list_re.setVisibility(View.GONE);
						} else {
							holder.course_list_re.setVisibility(View.VISIBLE);
							holder.tv.setText(TimeUtil.getTimeSpan(time + ""));
							holder.tv1.setVisibility(View.GONE);
							holder.cb.setVisibility(View.VISIBLE);
							holder.cb.setChecked(getIsSelected().get(position));
							holder.couldClick = true;
						}
					} else {
						// 其他七天日期
						holder.course_list_re.setVisibility(View.VISIBLE);
						holder.tv.setText(TimeUtil.getTimeSpan((position * 2 + 13) + ""));
						holder.tv1.setVisibility(View.GONE);
						holder.cb.setVisibility(View.VISIBLE);
						holder.cb.setChecked(getIsSelected().get(position));
						holder.couldClick = true;
					}
				} else {
					holder.course_list_re.setVisibility(View.GONE);
				}
			}
			return convertView;
		}
	}

	public void setListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's tag is the holder set in getView, so it reflects the row's last
				// binding.
				CourseBookHolder holder = (CourseBookHolder) view.getTag();
				if (holder.couldClick) {// 仅可选时段响应点击
					if (holder.cb.isChecked() != true) {
						// A new tick is allowed only while fewer slots are chosen than hours
						// bought; for example with 4 hours and 4 chosen, a toast is shown and
						// nothing changes.
						if (cBList.size() < activity.hours) {
							holder.cb.setChecked(true);
							// The bean is built from TimeUtil's start slice for this position and
							// the selected day's timestamp, and isSelected is updated so the tick
							// survives redraws and day switches.
							chooseCourse(TimeUtil.getTheRealStartTimeSlice(position), activity.teacher_Time_ForListBean.TeacherTimeStamp);
							isSelected.put(position, holder.cb.isChecked());
						}
						else {
							Toast.makeText(getContext(), "预约课时数已超过购买课时数", Toast.LENGTH_SHORT).show();
						}
					} else {
						holder.cb.setChecked(false);
						// Unticking removes the matching chosen slot and records false for this
						// position.
						cancelCourse(TimeUtil.getTheRealStartTimeSlice(position), activity.teacher_Time_ForListBean.TeacherTimeStamp);
						isSelected.put(position, holder.cb.isChecked());
					}
				}
			}
		});
		coursebook_listedition_Top_Left_Imageview_Li.setOnClickListener(this);
		coursebook_listedition_Top_Right_Imageview_Li.setOnClickListener(this);

		mGestureDetector = new GestureDetector(activity, new MyGestureListener());
		// The header is long-clickable so it keeps receiving the move and up events the gesture
		// detector needs to see a fling.
		coursebook_listedition_Top_view.setOnTouchListener(this);
		coursebook_listedition_Top_view.setLongClickable(true);

		coursebook_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.coursebook_listedition_Top_Left_Imageview_Li:
			preWeek();
			break;
		case R.id.coursebook_listedition_Top_Right_Imageview_Li:
			nextWeek();
			break;
		case R.id.coursebook_submit:// 提交
			// The tap is reported to both analytics services before the list is checked, so empty
			// submits are counted too.
			MobclickAgent.onEvent(getContext(), "选择时间_约课");
			BigDataUtil2.onEvent(getContext(), "click", "选择时间_约课");
			if (cBList != null && cBList.size() != 0) {
				Intent intent = new Intent(activity, ConfirmCoursebookActivity.class);
				// Hands the chosen slots and the order's ids and names to the confirmation screen;
				// with nothing chosen only a toast appears.
				intent.putExtra("cBList", cBList);
				intent.putExtra("order_id", activity.orderItem.order_id);
				intent.putExtra("course_id", activity.orderItem.course_id);
				intent.putExtra("teacher_name", activity.orderItem.teacher_name);
				intent.putExtra("course_name", activity.orderItem.course_name);
				intent.putExtra("teacher_id", activity.orderItem.teacher_id);
				activity.startActivity(intent);
			} else {
				Toast.makeText(activity, "您未进行预约", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	private void preWeek() {
		// Going back is blocked while startDayIndex is between -6 and 0 inclusive; from 7 it moves
		// to 0, from 0 it stays.
		if (activity.startDayIndex < -6 || activity.startDayIndex > 0) {
			activity.startDayIndex -= 7;
			// The activity rebuilds its weekday list first, so the labels recreated below show the
			// new week.
			activity.getWeek(activity.startDayIndex);
			coursebook_listedition_week_view.removeAllViews();
			for (int i = 0; i < ShowDayNum; i++) {
				weekNums[i].removeAllViews();
				initWeekNum(weekNums[i], i);
			}
			activity.onClickWeekDay = 0;
			activity.onClickDay = activity.startDayIndex;
			// Clears the activity's completion flags for the two requests sent below, which fetch
			// teacher time for the seven-day range and the user's bookings from its first to last
			// day.
			activity.finishMyCurriculumApi = false;
			activity.finish_teacher_time_Api = false;
			activity.getteacherTime(activity.teacher_id, activity.startDayIndex, activity.startDayIndex + ShowDayNum);
			activity.request_mycurriculum(activity.user_session, activity.user_type, TimeUtil.GetDayTimeStamp(activity.startDayIndex), TimeUtil.GetDayTimeStamp(activity.startDayIndex + ShowDayNum - 1),null);
			
			// Saves the shown day's ticks under its timestamp before the activity's data is
			// replaced by the new week's.
			isSelectedAll.put(activity.teacher_Time_ForListBean.TeacherTimeStamp, isSelected);
			addMonthView();
		}
	}

	private void nextWeek() {
		// Moving forward has no limit; the steps below mirror preWeek.
		activity.startDayIndex += 7;
		activity.getWeek(activity.startDayIndex);
		coursebook_listedition_week_view.removeAllViews();
		for (int i = 0; i < ShowDayNum; i++) {
			weekNums[i].removeAllViews();
			initWeekNum(weekNums[i], i);
		}
		activity.onClickWeekDay = 0;
		activity.onClickDay = activity.startDayIndex;
		activity.finishMyCurriculumApi = false;
		activity.finish_teacher_time_Api = false;
		activity.getteacherTime(activity.teacher_id, activity.startDayIndex, activity.startDayIndex + ShowDayNum);
		activity.request_mycurriculum(activity.user_session, activity.user_type, TimeUtil.GetDayTimeStamp(activity.startDayIndex), TimeUtil.GetDayTimeStamp(activity.startDayIndex + ShowDayNum - 1),null);
		
		isSelectedAll.put(activity.teacher_Time_ForListBean.TeacherTimeStamp, isSelected);
		addMonthView();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) { // 当屏幕检测到第一次被触摸依次传递event, down, move, up
		// The detector's result decides whether the touch is consumed; MyGestureListener returns
		// false from both callbacks it overrides.
		return mGestureDetector.onTouchEvent(event);
	}

	private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			// 当用户手指原地按下（没有移动），并且尚未松开的时触发
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// 向左滑动切到下一周
			if (e1.getX() - e2.getX() > 80 && (Math.abs(velocityX) > 50) // velocityX移动的速度像素/秒
					&& Math.abs(e1.getX() - e2.getX()) / Math.abs(e1.getY() - e2.getY()) > 1.5) {
				nextWeek();
				// 向右滑动切到上一周
			} else if (e2.getX() - e1.getX() > 80 && (Math.abs(velocityX) > 50) && Math.abs(e2.getX() - e1.getX()) / Math.abs(e2.getY() - e1.getY()) > 1.5) {
				preWeek();
			}
			return false;
		}
	}

	public HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * Records one slot for the day: end is start plus one, so slice 5 is stored as 5 to 6; the
	 * used hour count rises and the counters are redrawn.
	 */
	public void chooseCourse(int position, String Timestamp) {
		CourseBookBean cb = new CourseBookBean();
		cb.setTimestamp(Timestamp);
		cb.setStart_time(position + "");
		cb.setEnd_time((position + 1) + "");
		cBList.add(cb);
		activity.doneHours++;
		addHourView(activity.doneHours, activity.hours);
	}

	public void cancelCourse(int position, String Timestamp) {
		CourseBookBean cb = new CourseBookBean();
		cb.setTimestamp(Timestamp);
		cb.setStart_time(position + "");
		cb.setEnd_time((position + 1) + "");
		// The used count drops before the search, whether or not a matching entry is found.
		activity.doneHours--;
		try {
			for (int i = 0; i < cBList.size(); i++) {
				// An entry matches on both day timestamp and start slice, so the same slice on
				// another day is kept.
				if (cBList.get(i).getTimestamp().equals(cb.getTimestamp()) && cBList.get(i).start_time.equals(cb.start_time)) {
					cBList.remove(i);
				}
			}
		} catch (Exception e) {
		}

		addHourView(activity.doneHours, activity.hours);
	}

}
