/*
 * Shows one week of the user's booked courses as a custom LinearLayout. It has a row of seven
 * weekday labels, a row of seven day cells (a dot marks days with a course) and a swipe-menu list
 * of the courses on the selected day. The constructor sets up dates, the Handler, views and
 * listeners, then requests the week's courses. Each API callback posts a Message to this view's
 * Handler, so every redraw happens in handleMessage on the Handler's thread. The shared state is
 * courseBean (the whole week), courseItems (the selected day's rows, which the adapter reads
 * directly), startDayIndex and onClickDay (the shown week and the selected day), and preView and
 * preViewWeek (the cells now highlighted). Swiping a row can cancel a booking and reload the week.
 * Tapping a course in progress fetches a room id and then opens a notice page. Arrow taps and
 * horizontal flings move the view by one week.
 */
package com.syviza.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gghl.view.wheelcity.OnWheelChangedListener;
import com.gghl.view.wheelcity.WheelView;
import com.syviza.app.R;
import com.syviza.app.activity.CourseBookActivity;
import com.syviza.app.activity.CourseBookListEditionActivity;
import com.syviza.app.activity.CourseRecordActivity;
import com.syviza.app.activity.ScheduleNewActivity;
import com.syviza.app.activity.WebViewBuKaNoticeActivity;
import com.syviza.app.adapter.WheelOneAdapter;
import com.syviza.app.api.NoticesApi;
import com.syviza.app.api.OrderApi;
import com.syviza.app.api.ScheduleAPI;
import com.syviza.app.bean.CourseBean;
import com.syviza.app.bean.CourseItem;
import com.syviza.app.bean.CurriculumBean;
import com.syviza.app.bean.OrderBean;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.TimeUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own Handler.Callback, so every network result is handled in handleMessage, on the
 * thread whose Looper was current when initHandler ran. It is also its own touch listener, which
 * forwards every touch to the gesture detector for week flings.
 */
public class ScheduleViewListEdition extends LinearLayout implements View.OnClickListener, View.OnTouchListener, Handler.Callback {

    /**
     * Number of day columns drawn and the size of the query range. weekNums and courses are fixed
     * arrays of 7, so this value cannot go above 7 without resizing them.
     */
    private static int ShowDayNum = 7; // 展示7天
    private LinearLayout ll_week_view; // 星期的布局
    private ImageView top_Left_ImageView;
    private ImageView ivArrowTopRight;
    private LinearLayout llCourseDate;
    private LinearLayout schedule_listedition_Top_view;
    private TextView tvCourseNum;
    private SwipeMenuListView mListView;
    private TextView tvMonth;
    private TextView tvYear;
    private TextView tvDateAndWeek; // 月 年 和 日期星期
    private GestureDetector mGestureDetector;
    public DataAdapter mAdapter;
    private ImageView btnBack;
    private TextView tvBookCourse; // 约课程
    private LinearLayout Schedule_have_no_class; // 该日期没有课程
    private Handler handler;
    /**
     * Captured once in initLocalData. Each column's timestamp and each course's tt_time are
     * compared against it through TimeUtil.isToday, so "today" stays whatever day it was when the
     * view was built.
     */
    private String TodayTimestamp;// 今天的时间戳
    private final ScheduleNewActivity sCheduleNewActivity;
    /**
     * Day index of the first column. Column i shows day startDayIndex + i, which
     * TimeUtil.GetDayTimeStamp turns into the timestamp string used for queries and matching.
     * preWeek and nextWeek shift it by 7.
     */
    private int startDayIndex; // 开始时间,用来获取时间戳
    /**
     * Week description from TimeUtil.getWeek. For each of the ShowDayNum columns it supplies the
     * weekday label, the day number and the timestamp.
     */
    private CurriculumBean bean; // 时间bean
    /**
     * Weekday label cells. They are created once in addWeekView and reused for every week: only
     * their children are rebuilt.
     */
    private LinearLayout[] weekNums = new LinearLayout[7]; // 日
    /**
     * Day cells. All seven are recreated on every FINISHGET, so references to older cells go stale
     * after each load.
     */
    private RelativeLayout[] courses = new RelativeLayout[7]; // color dot
    private String user_session;
    private String user_type;
    /**
     * The previous selection, kept so the next click can restore it to white with dark text. The
     * click handler assumes child 0 of the cell is the day TextView and child 1, when present, is
     * the dot.
     */
    private RelativeLayout preView; // 指向当前选中的日期Item,用来取消一些颜色
    private LinearLayout preViewWeek;
    /**
     * In practice this holds the day index of the selected day (startDayIndex plus column), not a
     * weekday number. getSelectedCourseItem, the date header and the adapter's weekday label all
     * read it.
     */
    private int onClickDay; // 当前的时间的星期数。 点击获取课程时间
    /**
     * Column index of the selection, from 0 to 6. It is taken from the cell tag on click and reset
     * to 0 when the week changes.
     */
    private int onclickWeekday; // 当前点击的时间
    /**
     * Row whose swipe menu was last tapped. FINISHOCTDEL removes this exact object from
     * courseItems after a successful cancel.
     */
    private CourseItem item;
    private OrderBean.OrderItem selectOrderItem;
    private final int FINISHGETROOMID = 200;
    /**
     * Written by the cancellation callbacks just before FINISHOCTDEL is posted: the server status
     * on success, -1 on network failure. Only 0 makes the handler drop the row and reload.
     */
    private int result_status = -1;
    private int position_status = 0;
    /**
     * Index of the tapped swipe-menu item. The menu holds a single item, so the confirm dialog
     * only ever sees 0.
     */
    private int index_status = 0;
    /**
     * Set by getRoomId together with room_id from its callback. Both are read when FINISHGETROOMID
     * arrives, so a second tap before the first reply would replace them.
     */
    private CourseItem selectCourseItem;
    private String room_id;
    /**
     * Progress dialog shared by the course load, the room-id request and the order list. It is
     * created lazily and dismissed in the matching handler case.
     */
    private ProcessDialogUtilForInsidePage utilProcess;
    /**
     * Starts as an empty bean, so code that reads it before the first reply sees a non-null object
     * whose data may be null. A failed load sets it to null. havecourse and getSelectedCourseItem
     * catch the resulting exceptions.
     */
    private CourseBean courseBean = new CourseBean();
    private Dialog dialog_teacher;
    /**
     * Status filter passed as-is to OrderApi.order_lists when loading the orders that allow
     * booking.
     */
    private static final int[] orderStatusTypes = {3};
    private static final int FINISHGET = 1;
    private static final int FINISHGET_ORDER = 2;
    /**
     * Parallel to orderID and haveTimePay: index i in each refers to the same order. The wheel
     * selection depends on that shared order.
     */
    private String[] teacher;
    private String[] orderID;
    private OrderBean orderBean;
    private List<OrderBean.OrderItem> alreadyPay;
    /**
     * Orders from alreadyPay that have at least one teacher and a positive free_num, in their
     * original order.
     */
    private List<OrderBean.OrderItem> haveTimePay;
    /**
     * The selected day's courses, which is what the list shows. It is null after a failed load,
     * empty when the day has nothing, and replaced by a new list on every selection.
     */
    private List<CourseItem> courseItems;

    /**
     * The Context must be a ScheduleNewActivity, or the cast throws ClassCastException. onCreate
     * runs right away, so the first course request starts during construction.
     */
    public ScheduleViewListEdition(Context context) {
        super(context);
        sCheduleNewActivity = (ScheduleNewActivity) context;
        onCreate();

    }

    /**
     * The order matters. initLocalData fills bean and startDayIndex, which initView needs for the
     * month header and weekday labels. The handler must exist before initData, because each
     * request obtains its Message from it. registerListener needs the views that initView finds.
     */
    public void onCreate() {
        // 进行初始化 和 页面显示
        if (sCheduleNewActivity != null) {
            initLocalData();

            initHandler();

            initView();
            registerListener();

            // The first load passes false: no progress dialog, and arg1 stays 0, so a network
            // failure shows no toast on startup.
            initData(false);
        }
    }

    private void initView() {
        // Inflates straight into this LinearLayout, so every findViewById below searches the
        // inflated content.
        LayoutInflater.from(sCheduleNewActivity).inflate(R.layout.view_login_schedule, this);
        ll_week_view = (LinearLayout) findViewById(R.id.ll_week_schedule);
        top_Left_ImageView = (ImageView) findViewById(R.id.iv_arrow_top_Left);
        ivArrowTopRight = (ImageView) findViewById(R.id.iv_arrow_top_Right);
        llCourseDate = (LinearLayout) findViewById(R.id.ll_course_date_dot);
        schedule_listedition_Top_view = (LinearLayout) findViewById(R.id.ll_top_view_schedule);
        tvCourseNum = (TextView) findViewById(R.id.tv_course_num);

        mListView = (SwipeMenuListView) findViewById(R.id.Schedule_ListView);

        tvMonth = (TextView) findViewById(R.id.tv_month_schedule);
        tvYear = (TextView) findViewById(R.id.tv_year_schedule);
        tvDateAndWeek = (TextView) findViewById(R.id.tv_date_schedule);

        // Only the month header and weekday labels are built here. The day cells and dots wait for
        // the first FINISHGET, because they depend on courseBean.
        addMonthView();
        addWeekView();

        user_session = SharedPreferencesUtil1.getStringData("user_session", "");

        setSwipeMenu();
        mAdapter = new DataAdapter(sCheduleNewActivity);

        // The adapter reads courseItems, which is still null at this point, so getCount returns 0
        // until the first load finishes.
        mListView.setAdapter(mAdapter);

        btnBack = (ImageView) findViewById(R.id.back_finish_schedule);
        btnBack.setVisibility(View.VISIBLE);

        tvBookCourse = (TextView) findViewById(R.id.tv_book_course_schedule);

        Schedule_have_no_class = (LinearLayout) findViewById(R.id.Schedule_have_no_class);
    }

    /**
     * Every row gets one "cancel booking" item. Its background comes from the row's view type in
     * DataAdapter.getItemViewType: red for type 0 and grey for type 1. Only a row whose oct_status
     * is "1" can actually be cancelled, after a yes/no dialog. Any other row gets a toast.
     */
    private void setSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // The view type comes from DataAdapter.getItemViewType. A row with oct_status "1"
                // gets type 0 and a red item. Any other status, null included, gets type 1 and a
                // grey item.
                int itemType = menu.getViewType();
                SwipeMenuItem cancelReserve = new SwipeMenuItem(sCheduleNewActivity);
                if (itemType == 0) {
                    cancelReserve.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                            0x25)));
                } else if (itemType == 1) {
                    cancelReserve.setBackground(new ColorDrawable(Color.rgb(192, 192,
                            192)));
                }
                // set item width
                cancelReserve.setWidth(dp2px(60));
                // set item title
                cancelReserve.setTitle(R.string.quxiaoyuyue);
                // set item title fontsize
                cancelReserve.setTitleSize(16);

                // set item title font color
                cancelReserve.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(cancelReserve);
            }
        };
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // position indexes courseItems, the same list the adapter draws, so the list must
                // not change between drawing and this tap.
                item = courseItems.get(position);
                index_status = index;
                position_status = position;
                /** * 判断能否取消预约 * */
                if ("1".equals(item.oct_status)) {
                    new AlertDialog.Builder(sCheduleNewActivity).setMessage("确定取消预约吗?").setCancelable(false).setPositiveButton("是", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (index_status == 0) {
                                MobclickAgent.onEvent(getContext(), "确定取消约课_课程表");
                                BigDataUtil2.onEvent(getContext(), "click", "确定取消约课_课程表");
                                cancellation(item);
                            }
                        }
                    }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    }).show();
                } else {
                    Toast.makeText(sCheduleNewActivity, "该状态的课程不能取消预约哦", Toast.LENGTH_SHORT).show();
                }

                // Returning false lets SwipeMenuListView close the open menu after the tap.
                return false;
            }
        });

        mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });
    }

    /**
     * Multiplies dp by the screen density and truncates to int. For example, 60 dp at density 2.75
     * is 165.0, which gives 165.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * 取消预约
     */
    public void cancellation(CourseItem item) {
        // Sends the booking's oct_id to OrderApi.oct_del. Both callbacks store a status in
        // result_status and post FINISHOCTDEL, so the list is only changed inside handleMessage.
        // Any status other than 0 shows the server's msg as the toast text.
        OrderApi.oct_del(user_session, item.oct_id, new ApiListener() {
            // One Message is obtained per request, when the listener is created. Each callback
            // path sends it once; a Message must not be sent twice.
            private Message message = handler.obtainMessage();

            @Override
            public void onSuccess(Object object, String msg) {
                ResultModel resultModel = (ResultModel) object;
                if (resultModel.status == 0) {
                    Toast.makeText(sCheduleNewActivity, "取消预约成功", Toast.LENGTH_SHORT).show();
                } else if (2 == resultModel.status) {
                    Toast.makeText(sCheduleNewActivity, msg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(sCheduleNewActivity, msg, Toast.LENGTH_SHORT).show();
                }
                // Stored before sendMessage so the handler reads this request's status when it
                // runs.
                result_status = resultModel.status;
                message.what = FINISHOCTDEL;
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(int code, String msg) {
                result_status = -1;
                message.what = FINISHOCTDEL;
                handler.sendMessage(message);
                Toast.makeText(sCheduleNewActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Handles the back arrow (finishes the host activity), the two week arrows and the "book
        // course" text. Day cells and list rows have their own listeners.
        switch (view.getId()) {
            case R.id.back_finish_schedule:
                sCheduleNewActivity.finish();
                break;

            case R.id.iv_arrow_top_Left:// 减一周
                preWeek();
                break;
            case R.id.iv_arrow_top_Right:// 加一周
                nextWeek();
                break;
            case R.id.tv_book_course_schedule: // 约课
                MobclickAgent.onEvent(getContext(), "约课_课程表");
                BigDataUtil2.onEvent(getContext(), "click", "约课_课程表");
                yueke();
                break;
        }
    }

    /**
     * 点击约课的时候.判断是否登陆 登陆就跳转到约课界面
     */
    public void yueke() {
        // A non-empty session opens CourseBookActivity for a result. Request code 100 comes back
        // through ScheduleNewActivity's onActivityResult. Without a session, only a toast is
        // shown.
        if (!TextUtils.isEmpty(user_session)) {
            Intent intent = new Intent(getContext(), CourseBookActivity.class);
            sCheduleNewActivity.startActivityForResult(intent, 100);
        } else {
            Toast.makeText(sCheduleNewActivity, "您还未登陆", Toast.LENGTH_SHORT).show();
        }
    }

    private void initLocalData() {
        // Fixes "today" and the starting week before any view is built.
        TodayTimestamp = TimeUtil.getTodayStamp();
        startDayIndex = TimeUtil.getMondayOfThisWeek();
        onClickDay = 0; // 默认显示第一个
        // Placeholder only. The day cells overwrite onclickWeekday and onClickDay when they are
        // first built.
        onclickWeekday = -startDayIndex;
        // Builds bean now, because addWeekView in initView reads a label from it for each column.
        getWeek(startDayIndex);

        user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        // Fixed user type handed to requestMyCurriculum.
        user_type = "2";
    }

    /**
     * 显示课程数量
     */
    private void addHaveCourseNoView() {
        // A failed load leaves courseItems null, so size() throws and the catch shows "0".
        try {
            tvCourseNum.setText(courseItems.size() + "");
        } catch (Exception e) {
            tvCourseNum.setText("0");
        }
    }

    private void addMonthView() {
        try {

            // Month and year come from the first column's day. A week that crosses a month
            // boundary is labelled with its first day's month. A parse failure is swallowed, and
            // the previous text stays.
            tvMonth.setText(TimeUtil.getMonth(Long.parseLong(TimeUtil.GetDayTimeStamp(startDayIndex))) + "月");
            tvYear.setText(TimeUtil.getYear(Long.parseLong(TimeUtil.GetDayTimeStamp(startDayIndex))) + " 年");
        } catch (Exception e) {

        }
    }

    /**
     * 添加星期和 日布局
     */
    private void addWeekView() {
        // Each label cell gets width 0 and weight 1, so the seven cells share the row equally.
        for (int i = 0; i < ShowDayNum; i++) {
            weekNums[i] = new LinearLayout(sCheduleNewActivity);
            weekNums[i].setOrientation(LinearLayout.VERTICAL);
            weekNums[i].setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            weekNums[i].setLayoutParams(layoutParams);
            initWeekNum(weekNums[i], i);
        }
    }

    /**
     * 初始化周数据
     */
    public void initWeekNum(LinearLayout linearNumDay, int position) {
        TextView textDay = new TextView(sCheduleNewActivity);
        textDay.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // position must be below the size of bean's weekday list, which TimeUtil.getWeek builds
        // with ShowDayNum entries.
        textDay.setText(bean.getWeekdayList().get(position).getChiWeek());
        textDay.setTextSize(12); // 大小
        textDay.setTextColor(getResources().getColor(
                R.color.black_txt999)); // 颜色
        linearNumDay.addView(textDay);
        ll_week_view.addView(linearNumDay);
    }

    /**
     * 据周数据、课程添加日期布局
     */
    private void addDateAndCourseView() {
        // Clears the previous load's cells first, so repeated loads replace the seven cells
        // instead of adding more.
        llCourseDate.removeAllViews();
        for (int i = 0; i < ShowDayNum; i++) {
            courses[i] = new RelativeLayout(sCheduleNewActivity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            courses[i].setLayoutParams(layoutParams);
            courses[i].setGravity(Gravity.CENTER_HORIZONTAL);
            initNewDateAndCourseView(courses[i], i);
        }
    }

    /**
     * 初始化日期布局
     */
    private void initNewDateAndCourseView(RelativeLayout courseLayout, final int position) {
        // Touches on the cell go to the gesture detector, so a fling across the day row changes
        // the week. Being long-clickable makes the cell consume the touch stream, so move and up
        // events keep arriving.
        courseLayout.setOnTouchListener(this);
        courseLayout.setLongClickable(true);
        // The tag is the column index. The click handler reads it back to compute onClickDay.
        courseLayout.setTag(position);
        // 布局
        TextView textDay = new TextView(sCheduleNewActivity);
        View colorView = new View(sCheduleNewActivity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                20, 20);
        // The same id is reused in every cell. RelativeLayout rules only resolve among siblings,
        // so BELOW still finds this cell's own TextView. The dot is 20 x 20 raw pixels with a 20
        // px top margin, not dp.
        textDay.setId(R.id.tv2_schedule_id);
        layoutParams2.addRule(RelativeLayout.BELOW, R.id.tv2_schedule_id);
        layoutParams2.setMargins(0, 20, 0, 0);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);

        textDay.setLayoutParams(layoutParams);
        colorView.setLayoutParams(layoutParams2);

        textDay.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        textDay.setTextColor(getResources().getColor(
                R.color.black_txt));

        // 默认选中
        if (position == 0) {
            // 默认选中第一个
            onclickWeekday = 0;
            // When today is not in this week, this default stands. For example, after nextWeek
            // with startDayIndex 7, day 7 is selected and its courses are listed.
            onClickDay = startDayIndex;
            getSelectedCourseItem(onClickDay);
            tvDateAndWeek.setText(CommonUtil.getSimpleTimeWithDateChinese(TimeUtil.GetDayTimeStamp(onClickDay)) + " （" + TimeUtil.getChineseDayOfWeek(TimeUtil.GetDayTimeStamp(onClickDay)) + "）");
            preView = courseLayout; // 保存为第一个
            //取消颜色
            if (preViewWeek != null) {
                preViewWeek.setBackgroundColor(getResources().getColor(R.color.white));
                ((TextView) preViewWeek.getChildAt(0)).setTextColor(getResources().getColor(
                        R.color.black_txt999));
            }
            preViewWeek = weekNums[position];
            courseLayout.setBackgroundColor(getResources().getColor(R.color.green_4bd482));

            textDay.setTextColor(getResources().getColor(R.color.white));

            weekNums[position].setBackgroundColor(getResources().getColor(
                    R.color.green_4bd482));

            ((TextView) preViewWeek.getChildAt(0)).setTextColor(getResources()
                    .getColor(R.color.white));
            // The count reflects the list just filtered for column 0. If a later column is today,
            // it filters again and updates the count.
            addHaveCourseNoView();
        }
        courseLayout.addView(textDay);

        // The dot is added only when the week has data and one of its courses has a tt_time equal
        // to this column's timestamp. Adding it after the TextView keeps the index order that the
        // click handler relies on.
        if (courseBean != null && courseBean.data != null && courseBean.data.size() > 0) {
            if (havecourse(bean.getWeekdayList().get(position).getTimestamp())) {
                courseLayout.addView(colorView);
                colorView.setBackgroundResource(R.drawable.dot_schedule_green);
            }
        }

        textDay.setText(bean.getWeekdayList().get(position).getDay() + "");
        // 今天的颜色
        if (TimeUtil.isToday(bean.getWeekdayList().get(position).getTimestamp(), TodayTimestamp)) {
            // 设置默认选中preweek的样式恢复,当前不需要再次设置点击事件
            if (preView != null && preView.getChildAt(0) != null) {
                ((TextView) preView.getChildAt(0)).setTextColor(getResources().getColor(
                        R.color.black_txt));
                preView.setBackgroundResource(R.drawable.white);
                View view = preView.getChildAt(1);
                if (view != null) {
                    view.setBackgroundResource(R.drawable.dot_schedule_green);
                }
                if (preViewWeek != null) {
                    preViewWeek.setBackgroundColor(getResources().getColor(R.color.white));
                    ((TextView) preViewWeek.getChildAt(0)).setTextColor(getResources()
                            .getColor(R.color.black_txt999));
                }
            }
            //默认选中今天
            onclickWeekday = position;
            onClickDay = startDayIndex + position;
            tvDateAndWeek.setText(CommonUtil.getSimpleTimeWithDateChinese(TimeUtil.GetDayTimeStamp(onClickDay)) + " （" + TimeUtil.getChineseDayOfWeek(TimeUtil.GetDayTimeStamp(onClickDay)) + "）");
            getSelectedCourseItem(onClickDay);
            //保存selectedview
            preView = courseLayout;
            preViewWeek = weekNums[position];

            colorView.setBackgroundResource(R.drawable.dot_schedule_white);
            textDay.setTextColor(getResources().getColor(R.color.white));
            courseLayout.setBackgroundColor(getResources().getColor(R.color.green_4bd482));
            weekNums[position].setBackgroundColor(getResources().getColor(
                    R.color.green_4bd482));

            ((TextView) weekNums[position].getChildAt(0)).setTextColor(getResources()
                    .getColor(R.color.white));
            addHaveCourseNoView();
        }


        // On tap, the previous cell and label are restored to plain colours, this cell becomes the
        // selection, courseItems is rebuilt for its day, and the no-course hint, the list and the
        // count are refreshed.
        courseLayout.setOnClickListener(new View.OnClickListener() {
            /**
             * 选择时间
             */
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getContext(), "选择时间_课程表");
                BigDataUtil2.onEvent(getContext(), "click", "选择时间_课程表");
                if (preView != null) {
                    preView.setBackgroundColor(getResources().getColor(R.color.white));
                    ((TextView) preView.getChildAt(0)).setTextColor(getResources().getColor(
                            R.color.black_txt));
                    View view1 = preView.getChildAt(1);
                    if (view1 != null) {
                        view1.setBackgroundResource(R.drawable.dot_schedule_green);
                    }
                    if (preViewWeek != null) {
                        preViewWeek.setBackgroundColor(getResources().getColor(
                                R.color.white));
                        ((TextView) preViewWeek.getChildAt(0))
                                .setTextColor(getResources().getColor(R.color.black_txt999));

                    }
                }
                // The Integer set with setTag is unboxed here. It equals the captured position of
                // this cell.
                onclickWeekday = (int) view.getTag();
                onClickDay = startDayIndex + onclickWeekday;
                tvDateAndWeek.setText(CommonUtil.getSimpleTimeWithDateChinese(TimeUtil.GetDayTimeStamp(onClickDay)) + " （" + TimeUtil.getChineseDayOfWeek(TimeUtil.GetDayTimeStamp(onClickDay)) + "）");
                getSelectedCourseItem(onClickDay);
                //保存相关位置
                preView = (RelativeLayout) view;
                // The captured position picks the matching label cell, so the weekday label and
                // the day cell are highlighted together.
                preViewWeek = weekNums[position];
                preView.setBackgroundColor(getResources().getColor(R.color.green_4bd482));
                TextView temp = (TextView) preView.getChildAt(0);
                temp.setTextColor(getResources().getColor(R.color.white));
                View selected;
                selected = preView.getChildAt(1);
                if (selected != null) {
                    selected
                            .setBackgroundResource(R.drawable.dot_schedule_white);
                }
                weekNums[position].setBackgroundColor(getResources().getColor(
                        R.color.green_4bd482));
                ((TextView) weekNums[position].getChildAt(0)).setTextColor(getResources()
                        .getColor(R.color.white));
                // 设置listView的内容
                SetTodayCourseView(courseItems);
                mAdapter.notifyDataSetChanged();
                addHaveCourseNoView();
            }
        });
        llCourseDate.addView(courseLayout);
    }

    /**
     * 根据所选日期的课程设置无课程提示的显示
     */
    private void SetTodayCourseView(List<CourseItem> items) {
        // Shows the "no course" hint for a null or an empty list and hides it otherwise.
        if (items != null && items.size() > 0) {
            Schedule_have_no_class.setVisibility(View.GONE);
        } else
            Schedule_have_no_class.setVisibility(View.VISIBLE);
    }

    /**
     * 判断某天是否有课
     */
    private boolean havecourse(String day) {
        try {
            int len = courseBean.data.size();
            for (int i = 0; i < len; i++) {
                if (day.equalsIgnoreCase(courseBean.data.get(i).tt_time))
                    return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 补卡 获取房间号
     */
    private void getRoomId(String user_session, CourseItem courseitem) {

        selectCourseItem = courseitem;
        if (utilProcess == null)
            utilProcess = new ProcessDialogUtilForInsidePage(sCheduleNewActivity);
        utilProcess.showProcessDialog();

        NoticesApi.get_roomid(user_session, courseitem.oct_id, new ApiListener() {
            private Message message = handler.obtainMessage();

            @Override
            public void onSuccess(Object object, String roomId) {
                message.what = FINISHGETROOMID;
                // On success the second argument is the room id. On failure it is empty, and the
                // notice page still opens through the handler.
                room_id = roomId;
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (utilProcess != null)
                    utilProcess.dismissProcessDialog();
                message.what = FINISHGETROOMID;
                room_id = "";
                handler.sendMessage(message);
                Toast.makeText(sCheduleNewActivity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Opens the notice web page with the course name, teacher name, price and room id. The start
     * and end time extras are always empty strings. The view's context is the host activity, so no
     * new-task flag is needed.
     */
    private void toBuka(CourseItem item, String roomid) {
        MobclickAgent.onEvent(getContext(), "旁听_课程表");
        BigDataUtil2.onEvent(getContext(), "click", "旁听_课程表");
        Intent intent = new Intent(getContext(), WebViewBuKaNoticeActivity.class);
        intent.putExtra("course_name", item.course_name);
        intent.putExtra("course_start_time", "");
        intent.putExtra("course_end_time", "");
        intent.putExtra("room_id", roomid);
        intent.putExtra("teacher_name", item.teacher_name);
        intent.putExtra("course_price", item.course_price_ol);
        getContext().startActivity(intent);
    }

    /**
     * 初始化数据
     */
    public void initData(boolean zhezhao) {

        getcurriculumData(startDayIndex, zhezhao);
    }

    /**
     * The arrows, back button and booking text go to onClick. The top area forwards touches to the
     * gesture detector for flings. Day cells attach their own listeners each time they are built.
     */
    private void registerListener() {
        // 设置监听
        top_Left_ImageView.setOnClickListener(this);
        ivArrowTopRight.setOnClickListener(this);
        mGestureDetector = new GestureDetector(sCheduleNewActivity, new MyGestureListener());
        schedule_listedition_Top_view.setOnTouchListener(this);
        schedule_listedition_Top_view.setLongClickable(true);
        btnBack.setOnClickListener(this);
        tvBookCourse.setOnClickListener(this);
    }

    /**
     * 获取某一周的数据（默认是7天）
     */
    public void getWeek(int weekDay) {
        bean = new CurriculumBean();
        bean = TimeUtil.getWeek(weekDay, ShowDayNum);
    }

    /**
     * 显示上一周
     */
    private void preWeek() {
        startDayIndex = startDayIndex - 7;
        getWeek(startDayIndex);
        // Detaches the reused label cells before initWeekNum adds them again. Without this,
        // addView would throw because each cell still has a parent.
        ll_week_view.removeAllViews(); // 星期布局删除
        // 日布局删除
        for (int i = 0; i < ShowDayNum; i++) {
            weekNums[i].removeAllViews();
            initWeekNum(weekNums[i], i);
        }
        // 默认选中第一个
        onclickWeekday = 0;
        // Resets the selection to the first day so the FINISHGET filter targets the new week. The
        // cell build may still move it to today.
        onClickDay = startDayIndex;
        addMonthView();
        getcurriculumData(startDayIndex, true);
    }

    /**
     * 显示下一周
     */
    private void nextWeek() {
        // Same steps as preWeek in the other direction, for example from startDayIndex 0 to 7.
        startDayIndex = startDayIndex + 7;
        getWeek(startDayIndex);
        ll_week_view.removeAllViews();
        for (int i = 0; i < ShowDayNum; i++) {
            weekNums[i].removeAllViews();
            initWeekNum(weekNums[i], i);
        }
        onclickWeekday = 0;
        onClickDay = startDayIndex;
        addMonthView();
        getcurriculumData(startDayIndex, true);
    }

    private static final int FINISHOCTDEL = 90;

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case FINISHGET:
                // Filters the selected day from the new courseBean before the cells are rebuilt.
                // addDateAndCourseView may filter again for column 0 or for today.
                getSelectedCourseItem(onClickDay);
                addDateAndCourseView();
                addHaveCourseNoView();
                if (sCheduleNewActivity != null) {
                    if (utilProcess != null)
                        utilProcess.dismissProcessDialog();
                }
                try {
                    // Only masked loads (arg1 == 1) can toast. On success obj is null, so toString
                    // throws and the catch skips the toast. Only the failure text "网络请求失败" is ever
                    // shown.
                    if (message.arg1 == 1 && !TextUtils.isEmpty(message.obj.toString())) {
                        Toast.makeText(sCheduleNewActivity, message.obj.toString(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }

                SetTodayCourseView(courseItems);
                mAdapter.notifyDataSetChanged();
                break;
            case FINISHGETROOMID:
                if (utilProcess != null)
                    utilProcess.dismissProcessDialog();
                toBuka(selectCourseItem, room_id);
                break;
            // result_status 0 means the server accepted the cancellation. The cancelled row is
            // dropped if it is still shown and the week is reloaded without the mask, which also
            // refreshes the green dots. Any other status leaves the list as it was.
            case FINISHOCTDEL:
                if (result_status == 0) {
                    if (courseItems != null) {
                        courseItems.remove(item);
                    }
                    initData(false);
                }
                // Runs for every status, so the swiped row is redrawn even when the cancel was
                // refused.
                mAdapter.notifyDataSetChanged();
                break;
            // arg1 1 means the order list loaded. With at least one bookable order, the teacher
            // and order arrays are rebuilt and the picker dialog is shown, created on first use.
            // With none, a toast says a teacher order is needed. arg1 0 only dismisses the
            // progress dialog.
            case FINISHGET_ORDER:
                if (utilProcess != null)
                    utilProcess.dismissProcessDialog();
                if (message.arg1 == 1) {
                    if (haveTimePay != null && haveTimePay.size() > 0) {
                        getTeacherData();
                        if (dialog_teacher != null && !dialog_teacher.isShowing()) {
                            dialog_teacher.show();
                        } else {
                            if (dialog_teacher == null) {
                                initDialogTeacher();
                                dialog_teacher.show();
                            } else if (dialog_teacher == null && dialog_teacher.isShowing()) {
                                dialog_teacher.dismiss();
                            }
                        }
                    } else {
                        Toast.makeText(sCheduleNewActivity, "需要有老师订单才可以约课哦", Toast.LENGTH_SHORT).show();
                    }
                }
        }
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return mGestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * Only onFling acts. Every other callback does nothing and returns false, so taps and long
     * presses fall through to the views.
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        /**
         * A fling counts as horizontal when it travels over 80 px on x, its x velocity is over 50
         * px/s, and its x distance is more than 1.5 times its y distance. For example, dx = -200
         * and dy = 100 give a ratio of 2, which is a left fling and shows the next week. Float
         * division by a zero dy gives Infinity, which still passes.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // e1 手指放下的点
            if (e1.getX() - e2.getX() > 80
                    && Math.abs(velocityX) > 50
                    && (Math.abs(e1.getX() - e2.getX())
                    / Math.abs(e1.getY() - e2.getY()) > 1.5)) {
                nextWeek();
            } else if (e2.getX() - e1.getX() > 80
                    && Math.abs(velocityX) > 50
                    && (Math.abs(e2.getX() - e1.getX())
                    / Math.abs(e2.getY() - e1.getY()) > 1.5)) {
                preWeek();
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
    }

    /**
     * 获取某一周的课程信息
     */
    private void getcurriculumData(int startDay, boolean zhezhao) {
        if (zhezhao) {
            if (utilProcess == null) {
                utilProcess = new ProcessDialogUtilForInsidePage(sCheduleNewActivity);
            }
            utilProcess.showProcessDialog();
        }
        requestMyCurriculum(user_session, user_type, TimeUtil.GetDayTimeStamp(startDay), TimeUtil.GetDayTimeStamp(startDay + ShowDayNum - 1), "1", zhezhao);
    }

    /**
     *  查询课程数据
     */
    private void requestMyCurriculum(String user_session, String user_type, String this_start_time, String this_end_time, String type, final boolean zhezhao) {
        ScheduleAPI.request_mycurriculum_Api(this_start_time, this_end_time, type, null, "200", new ApiListener() {
            private Message message = handler.obtainMessage();

            @Override
            public void onSuccess(Object object, String msg) {
                message.what = FINISHGET;
                if (zhezhao) {
                    message.arg1 = 1;
                } else {
                    message.arg1 = 0;
                }
                // The whole week is kept in courseBean. The selected day is filtered out of it
                // later, in handleMessage.
                courseBean = (CourseBean) object;
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(int what, String msg) {
                message.what = FINISHGET;
                if (zhezhao) {
                    message.arg1 = 1;
                } else {
                    message.arg1 = 0;
                }
                // Clearing the bean makes the next FINISHGET show no dots, a null courseItems, a
                // count of "0" and the no-course hint.
                courseBean = null;
                message.obj = "网络请求失败";
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 初始化Handler
     */
    private void initHandler() {
        // Handler(Callback) binds to the current thread's Looper. Because it is created during
        // construction, its messages run on the thread that built the view.
        handler = new Handler(this);
    }

    /**
     * Loads orders with the orderStatusTypes filter and keeps those with a teacher and free
     * sessions in haveTimePay, then posts FINISHGET_ORDER. alreadyPay is replaced on each call, so
     * repeated calls do not add the same orders again.
     */
    private void alReadyOrder() {
        alreadyPay = new ArrayList<>();
        OrderApi.order_lists(user_session, orderStatusTypes, "0", "100", new ApiListener() {
            private Message message = handler.obtainMessage();

            @Override
            public void onSuccess(Object object, String msg) {
                orderBean = (OrderBean) object;
                // Copies the server list so that getCanBookOrder can filter it without touching
                // orderBean.data.
                alreadyPay.addAll(orderBean.data);
                getCanBookOrder(alreadyPay);
                message.what = FINISHGET_ORDER;
                message.arg1 = 1;
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(int code, String msg) {
                message.what = FINISHGET_ORDER;
                message.arg1 = 0;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Copies the list, then removes from the copy while iterating the original, which avoids a
     * ConcurrentModificationException. For example, with three orders where one has free_num 0,
     * two remain.
     */
    private void getCanBookOrder(List<OrderBean.OrderItem> ordersItem) {
        haveTimePay = new ArrayList<>();
        haveTimePay.addAll(ordersItem);
        for (OrderBean.OrderItem item : ordersItem) {
            if (item.teachers.size() == 0 || item.free_num <= 0) {
                haveTimePay.remove(item);
            }
        }
    }

    /**
     * 获取老师和订单id
     */
    private void getTeacherData() {
        teacher = getTeacher(haveTimePay);
        orderID = getOrderid(haveTimePay);
    }

    private String[] getTeacher(List<OrderBean.OrderItem> dataList) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            // The label joins the teacher name and course name with no separator.
            list.add(dataList.get(i).teacher_name + dataList.get(i).course_name);
        }
        return list.toArray(new String[list.size()]);
    }

    private String[] getOrderid(List<OrderBean.OrderItem> dataList) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            list.add(dataList.get(i).order_id);
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Builds the bottom-sheet teacher picker. requestWindowFeature must come before
     * setContentView, because Android rejects window features once content is set.
     */
    private void initDialogTeacher() {
        dialog_teacher = new Dialog(sCheduleNewActivity, R.style.dialog1);
        View view = TeacherDialog();
        dialog_teacher.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_teacher.setContentView(view);
        dialog_teacher.setCanceledOnTouchOutside(true);

        Button cancle = (Button) view.findViewById(R.id.wheel_one_cancle_btn);
        Button query = (Button) view.findViewById(R.id.wheel_one_query_btn);
        TextView tv = (TextView) view.findViewById(R.id.wheel_one_tv);
        tv.setText("选择老师");

        Window window = dialog_teacher.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);

        cancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_teacher.dismiss();
            }
        });

        query.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(sCheduleNewActivity, CourseBookListEditionActivity.class);
                intent.putExtra("orderItem", selectOrderItem);
                sCheduleNewActivity.startActivity(intent);
                dialog_teacher.dismiss();
            }
        });
    }

    /**
     * Fills the wheel from the teacher array. The change listener maps the wheel index straight
     * into haveTimePay, which is correct only because both come from the same list in the same
     * order. The first order is preselected when the arrays are not empty.
     */
    private View TeacherDialog() {
        View view = LayoutInflater.from(sCheduleNewActivity).inflate(
                R.layout.wheel_one_layout, null);
        final WheelView wheelOne = (WheelView) view.findViewById(R.id.wheel_one);
        wheelOne.setVisibleItems(5);
        wheelOne.setViewAdapter(new WheelOneAdapter(sCheduleNewActivity, teacher));
        wheelOne.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectOrderItem = haveTimePay.get(wheelOne.getCurrentItem());
            }
        });
        // Setting item 0 before the emptiness check keeps the wheel and selectOrderItem in step on
        // the first entry.
        wheelOne.setCurrentItem(0);
        if (null != orderID && orderID.length > 0) {
            if (haveTimePay != null && haveTimePay.size() > 0) {
                selectOrderItem = haveTimePay.get(0);
            }
        }
        return view;
    }

    /**
     * 根据日期选择相应课程
     */
    private void getSelectedCourseItem(int position) {
        courseItems = new ArrayList<>();
        try {
            for (int i = 0; i < courseBean.data.size(); i++) {
                if (courseBean.data.get(i).tt_time.equalsIgnoreCase(TimeUtil.GetDayTimeStamp(position))) {
                    courseItems.add(courseBean.data.get(i));
                }
            }
        } catch (Exception e) {
            // A null courseBean or null data lands here. The null list gives the adapter 0 rows
            // and the no-course hint.
            courseItems = null;
        }
    }

    /**
     * Draws courseItems from the enclosing view directly, so every change to that field must be
     * followed by notifyDataSetChanged. It exposes two view types so that SwipeMenuListView can
     * build a different menu colour for each.
     */
    public class DataAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Type 0 is for bookings with oct_status "1", which can be cancelled. Every other row,
         * including a null status, is type 1.
         */
        @Override
        public int getItemViewType(int position) {
            int p = 0;
            if (courseItems.get(position).oct_status != null && "1".equalsIgnoreCase(courseItems.get(position).oct_status)) {
                p = 0;
            } else {
                p = 1;
            }
            return p;
        }

        DataAdapter(Context context) {
            inflater = LayoutInflater.from(context);

        }

        /**
         * Row states, checked in this order. A past day shows "已结束" with a link to the class
         * record. is_class == 1 shows the in-class icons. Today shows "今天开课", or "已结束" with the
         * record link when the booking has a report, courseware or a note. A later day shows the
         * selected day's weekday followed by "开课".
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.schedule_list_item, parent, false);
                holder = new ViewHolder();
                holder.rl_schedule_report = (RelativeLayout) convertView.findViewById(R.id.rl_study_review_schedule);
                holder.tv_class_state = (TextView) convertView.findViewById(R.id.schedule_week_or_state);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_schedule_course_time);
                holder.tv_image = (CircleImageView) convertView.findViewById(R.id.schedule_image);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_schedule_name);
                holder.tv_coursename = (TextView) convertView.findViewById(R.id.tv_schedule_course_name);
                holder.im_schedule_onclass = (ImageView) convertView.findViewById(R.id.iv_is_class_schedule);
                holder.schedule_onclass_left = (ImageView) convertView.findViewById(R.id.iv_schedule_onclass_left);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (courseItems != null) {
                holder.tv_time.setText(TimeUtil.getStart_time(courseItems.get(position).start_time_id) + "-"
                        + TimeUtil.getEnd_time(courseItems.get(position).end_time_id));
                holder.tv_name.setText(courseItems.get(position).teacher_name);
                holder.tv_coursename.setText(courseItems.get(position).course_name);

                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.img_my_photo);

                Glide.with(sCheduleNewActivity)
                        .load(courseItems.get(position).teacher_pic)
                        .apply(options)
                        .into(holder.tv_image);

                //过期是否完成。过期已完成 过期未完成 正在进行时 已预约
                if (TimeUtil.isOverdueTime(courseItems.get(position).tt_time)) {
                    holder.tv_name.setTextColor(getResources().getColor(
                            R.color.black_txt999));
                    holder.tv_coursename.setTextColor(getResources().getColor(
                            R.color.black_txt999));
                    holder.tv_time.setTextColor(getResources().getColor(
                            R.color.black_txt999));
                    holder.tv_class_state.setText("已结束");
                    holder.schedule_onclass_left.setVisibility(View.GONE);
                    holder.tv_class_state.setVisibility(View.VISIBLE);
                    holder.im_schedule_onclass.setVisibility(View.GONE);
                    holder.rl_schedule_report.setVisibility(View.GONE);

                    // These later calls win over the ones just above, so a past row ends with
                    // "已结束" and a visible record link.
                    holder.tv_class_state.setText("已结束");
                    holder.rl_schedule_report.setVisibility(View.VISIBLE);
                    // The event fires every time an ended row is bound, not when the record is
                    // tapped.
                    MobclickAgent.onEvent(getContext(), "课堂记录_课程表");
                    holder.rl_schedule_report.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent(getContext().getApplicationContext(), CourseRecordActivity.class);
                            // The cast requires CourseItem to implement Serializable. Otherwise a
                            // tap throws ClassCastException.
                            intent.putExtra("courseItem", (Serializable) courseItems.get(position));
                            getContext().startActivity(intent);
                        }
                    });
                } else {
                    holder.tv_name.setTextColor(getResources().getColor(
                            R.color.black_txt));
                    holder.tv_coursename.setTextColor(getResources().getColor(
                            R.color.black_txt));
                    holder.tv_time.setTextColor(getResources().getColor(
                            R.color.black_txt));
                    int is_class = 0;
                    // A failure reading is_class keeps the default 0, which treats the row as not
                    // yet started.
                    try{
                        is_class = courseItems.get(position).is_class;
                    } catch (Exception  e ){

                    }
                    if (is_class == 1) { //上课中
                        holder.tv_class_state.setVisibility(View.GONE);
                        holder.rl_schedule_report.setVisibility(View.GONE);
                        holder.im_schedule_onclass.setVisibility(View.VISIBLE);
                        holder.schedule_onclass_left.setVisibility(View.VISIBLE);
                        // Reads the session again at tap time, then goes through getRoomId, which
                        // leads to toBuka once the room id request returns.
                        holder.rl_schedule_report.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                String user_session = SharedPreferencesUtil1.getStringData(
                                        "user_session", "");
                                getRoomId(user_session, courseItems.get(position));
                            }
                        });
                    } else { //还没开课
                        holder.rl_schedule_report.setVisibility(View.GONE);
                        holder.schedule_onclass_left.setVisibility(View.GONE);
                        holder.tv_class_state.setVisibility(View.VISIBLE);

                        holder.im_schedule_onclass.setVisibility(View.GONE);
                        // Today's rows show "今天开课" unless the booking already has class records.
                        if (TimeUtil.isToday(courseItems.get(position).tt_time, TodayTimestamp)) {
                            holder.tv_class_state.setText("今天开课");

                            // 上课状态分： 课堂记录是否有东西
                            if (!"0".equalsIgnoreCase(courseItems.get(position).report_id) ||
                                    courseItems.get(position).is_courseware != 0 || courseItems.get(position).is_note != 0) {
                                holder.tv_class_state.setText("已结束");
                                holder.rl_schedule_report.setVisibility(View.VISIBLE);
                                MobclickAgent.onEvent(getContext(), "课堂记录_课程表");
                                holder.rl_schedule_report.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        Intent intent = new Intent(getContext().getApplicationContext(), CourseRecordActivity.class);
                                        intent.putExtra("courseItem", (Serializable) courseItems.get(position));
                                        getContext().startActivity(intent);
                                    }
                                });
                            } else {
                                holder.rl_schedule_report.setVisibility(View.GONE);
                            }
                        } else {
                            // All rows share the selected day, because courseItems was filtered by
                            // onClickDay, so the label comes from that day rather than from the
                            // row.
                            String chinese = TimeUtil.getChineseDayOfWeekT(TimeUtil.GetDayTimeStamp(onClickDay));
                            holder.tv_class_state.setText(chinese + "开课");
                            holder.rl_schedule_report.setVisibility(View.GONE);
                        }
                    }
                }
            }
            return convertView;
        }

        @Override
        public int getCount() {
            // Treats a null list as empty, so the ListView stays blank after a failed load instead
            // of throwing.
            return courseItems == null ? 0 : courseItems.size();
        }

        @Override
        public Object getItem(int position) {
            return courseItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row's position in courseItems serves as its id.
            return position;
        }


    }

    /**
     * Caches the row's child views when a row layout is inflated, so a recycled row skips
     * findViewById.
     */
    class ViewHolder {
        private TextView tv_time;
        private TextView tv_name;
        private TextView tv_class_state;
        private TextView tv_coursename;
        private ImageView schedule_onclass_left;
        private ImageView im_schedule_onclass;
        private CircleImageView tv_image;
        RelativeLayout rl_schedule_report;
    }


}
