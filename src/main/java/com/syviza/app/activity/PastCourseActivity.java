/*
 * Shows a paged list of past lessons, filtered by a row of course tags and a year-month picker,
 * with buttons per lesson for courseware, report, notes and a comment screen. Tags are fetched
 * once and turned into focusable TextViews. Focusing a tag, picking a month, pulling to refresh,
 * resuming, the retry button, or coming back from the comment screen with RESULT_OK all call
 * loadData(0), which resets the cursor and replaces the rows; load-more calls loadData(1) to
 * append. courseBeanList, tag_id, bill_time and max_time are activity state shared by every
 * request and by the adapter, which binds courseBeanList directly. An empty-state panel takes the
 * list's place on empty or failed loads, and its button label decides between retrying and opening
 * CoursePackagePreBuyActivity.
 */
package com.syviza.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.syviza.app.R;
import com.syviza.app.api.ClientApi;
import com.syviza.app.api.TaskApi;
import com.syviza.app.bean.CourseTagBean;
import com.syviza.app.bean.CoursewareBean;
import com.syviza.app.bean.HistoryCourseBean;
import com.syviza.app.fragment.CoursewareDialogFragment;
import com.syviza.app.huantuo.util.LogTools;
import com.syviza.app.huantuo.util.TimeUtil;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own refresh, load-more and click listener; the single onClick serves the back
 * button, the empty-state button and the month selector, while the tag TextViews also send their
 * clicks here but fall to the default case.
 */
public class PastCourseActivity extends AppCompatActivity implements
        OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    /**
     * Set to now in initTimePicker and given to the picker as its starting date; picking a month
     * does not update it.
     */
    Calendar selectedDate;
    private String TAG = this.getClass().getSimpleName();
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayout ll_no_status;
    private ImageView iv_no_status_head;
    private TextView tv_no_status_content;
    private TextView tv_no_status_reset;
    private RvPastCourseAdapter rvPastCourseAdapter;
    private Context context;
    private List<HistoryCourseBean.DataBean> courseBeanList = new ArrayList<>();
    private String user_session;
    /**
     * Paging cursor: empty for a first-page load, otherwise the end_time_id of the last row
     * received, sent with the next load-more request.
     */
    private String max_time;//end_time_id最后一个id
    /**
     * Month filter as Unix seconds of the chosen month's first day at midnight; stays empty until
     * a month is picked.
     */
    private String bill_time = "";//年月
    /**
     * Selected tag id as a string; the default "0" matches the id that getCourseId puts at index 0
     * for the all entry.
     */
    private String tag_id = "0";
    /**
     * Request code for the comment screen; onActivityResult reloads only when this code returns
     * with RESULT_OK.
     */
    private static final int TOOCTCOMMENT = 12;
    private LinearLayout mCourseLinear;
    private TextView tvMonth;
    private LinearLayout lineSpinner;
    TimePickerView pvTime;
    /**
     * Parallel to titleNameList: index i in both lists describes the i-th tag TextView.
     */
    private List<Integer> titleIdList;
    private List<TextView> tvList;
    private List<String> titleNameList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tag lists must exist before initView, because initView starts the tag request whose
        // callback fills them; init then creates rvPastCourseAdapter, which the tag and picker
        // listeners call.
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_past_course);
        titleIdList = new ArrayList<Integer>();
        titleNameList = new ArrayList<>();
        initView();
        init();
    }

    private void initView() {
        ((TextView) findViewById(R.id.txt_title_simple)).setText("课程复习");
        findViewById(R.id.ib_left_simple).setOnClickListener(this);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_past_course);
        ll_no_status = (LinearLayout) findViewById(R.id.ll_no_status);
        iv_no_status_head = (ImageView) findViewById(R.id.iv_no_status_head);
        tv_no_status_content = (TextView) findViewById(R.id.tv_no_status_content);
        tv_no_status_reset = (TextView) findViewById(R.id.tv_no_status_reset);
        tv_no_status_reset.setOnClickListener(this);
        mCourseLinear = findViewById(R.id.mCourseLinear);
        lineSpinner = findViewById(R.id.lineSpinner);
        lineSpinner.setOnClickListener(this);
        tvMonth = findViewById(R.id.tv_month);
        initTimePicker();
        getCourseId();
    }

    /**
     * Requests the course tags and rebuilds both lists with the all entry of id 0 first, then
     * builds the tag row. A failure is ignored, so the row stays empty and tag_id stays "0".
     */
    private void getCourseId() {
        TaskApi.getCourseId(new ApiListener() {

            @Override
            public void onSuccess(Object paramObject, String paramString) {
                Gson gson = new Gson();
                CourseTagBean courseTagBean = gson.fromJson(paramString, CourseTagBean.class);
                List<CourseTagBean.ItemTagBean> itemTagBeans = courseTagBean.data;
                // Cleared before refilling so the all entry and the tags are not added twice if
                // this runs again.
                titleIdList.clear();
                titleNameList.clear();
                titleIdList.add(0);
                titleNameList.add("全部");

                for (int i = 0; i < itemTagBeans.size(); i++) {
                    CourseTagBean.ItemTagBean itemTagBean = itemTagBeans.get(i);
                    titleIdList.add(itemTagBean.tag_id);
                    titleNameList.add(itemTagBean.tag_name);
                }
                initTitles();
            }

            @Override
            public void onFailed(int status, String paramString) {
            }
        });
    }

    /**
     * Builds one TextView per tag name and adds it to mCourseLinear; selection is driven by focus,
     * not by clicks.
     */
    private void initTitles() {
        tvList = new ArrayList<>();
        for (int i = 0; i < titleNameList.size(); i++) {
            final TextView textView = new TextView(this);
            textView.setFocusable(true);
            // The tag holds the index i, which the focus listener uses to find the matching id in
            // titleIdList.
            textView.setTag(i);
            // Focusable in touch mode so a tap moves focus to this view, which fires the focus
            // listener below.
            textView.setFocusableInTouchMode(true);
            textView.setTextSize(15);
            textView.setGravity(Gravity.CENTER);
            textView.setText(titleNameList.get(i));
            textView.setId(i);
            tvList.add(textView);
            // The first tab gets the selected style by hand, since its focus request happens
            // before any focus listener is attached.
            if (i == 0) {
                textView.requestFocus();
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_00CB65));
                textView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_bg_select_event_tag));
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.textColor));
                textView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_bg_normal_event_tag));
            }

            textView.setOnClickListener(this);
            textView.setPadding(50, 10, 50, 10);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(36, 10, 36, 10);
            mCourseLinear.addView(textView, layoutParams);
            // On gaining focus the tab is styled as selected, its index is mapped to an id (tag 2
            // gives titleIdList.get(2)), the rows are cleared and the first page is reloaded with
            // that tag; on losing focus the normal style returns, so only the focused tab looks
            // selected.
            tvList.get(i).setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) {
                    textView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_bg_select_event_tag));
                    textView.setTextColor(ContextCompat.getColor(context, R.color.color_00CB65));
                    int num = (int) textView.getTag();
                    tag_id = titleIdList.get(num) + "";
                    courseBeanList.clear();
                    rvPastCourseAdapter.notifyDataSetChanged();
                    loadData(0);
                } else {
                    textView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_bg_normal_event_tag));
                    textView.setTextColor(ContextCompat.getColor(context, R.color.textColor));
                }
            });
        }
    }

    /**
     * Builds a year-and-month picker limited to the range from the start date to now, shown as a
     * dialog docked to the bottom.
     */
    private void initTimePicker() {
        selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The time of day comes from the current time.
        startDate.set(2018, Calendar.FEBRUARY, 1);
        Calendar endDate = Calendar.getInstance();
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // getMonth gives two digits, so a March pick shows the year followed by "03月" and
                // builds "<year>-03-1 00:00:00" for parsing with the matching pattern.
                tvMonth.setText(getYear(date) + "年" + getMonth(date) + "月");
                long ms = TimeUtil.Date2ms(getYear(date) + "-" + getMonth(date) + "-" + "1" + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
                // The parsed value is in milliseconds; dividing by 1000 gives the seconds sent as
                // bill_time.
                bill_time = (ms / 1000) + "";
                // Rows are cleared and the adapter told before the request, so rows from the
                // previous month are not shown while it runs.
                courseBeanList.clear();
                rvPastCourseAdapter.notifyDataSetChanged();
                loadData(0);
            }
        }).setType(new boolean[]{true, true, false, false, false, false})// 只显示年和月
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("选择月份")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(getResources().getColor(R.color.black))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.tv_verify_code_green))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.black_txt999))//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
                .setDividerColor(getResources().getColor(R.color.black))//分割线颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isDialog(true)//是否显示为对话框样式
                .build();

        // The dialog container is given full width with zero side margins and bottom gravity, and
        // the window slides in from the bottom with a light dim.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }

    /**
     * Formats with pattern "MM" in the default locale and time zone, so month 3 becomes "03"; the
     * label and the timestamp string both use it.
     */
    private String getMonth(Date date) {//可根据需要自行截取数据显示
        return new SimpleDateFormat("MM").format(date);
    }

    private String getYear(Date date) {//可根据需要自行截取数据显示
        return new SimpleDateFormat("yyyy").format(date);

    }

    /**
     * Hides the panel when isVisible is false, whatever the reason. Reason 1 shows the network
     * message with a retry label, reason 2 the no-records message with a buy label; other values
     * only show the panel. onClick reads the label set here to pick the button's action.
     */
    private void setNoStatusUi(int reason, boolean isVisible) {
        if (!isVisible) {
            ll_no_status.setVisibility(View.GONE);
            return;
        }
        ll_no_status.setVisibility(View.VISIBLE);
        switch (reason) {
            case 1:
                iv_no_status_head.setImageResource(R.mipmap.no_net);
                tv_no_status_content.setText("你的网络好像出了点问题哦~");
                tv_no_status_reset.setText("点击重试");
                break;
            case 2:
                iv_no_status_head.setImageResource(R.mipmap.no_jilu);
                tv_no_status_content.setText("你还没有1对1学习记录");
                tv_no_status_reset.setText("去购买课程");
                break;
            default:
                break;
        }
    }

    /**
     * Wires the refresh and load-more callbacks and attaches the adapter that binds
     * courseBeanList.
     */
    private void init() {
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rvPastCourseAdapter = new RvPastCourseAdapter();
        mRecyclerView.setAdapter(rvPastCourseAdapter);
    }

    /**
     * Reloads the first page on every resume, including the first one, with whatever tag and month
     * are selected.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData(0);
        MobclickAgent.onPageStart("课程复习");
        MobclickAgent.onResume(this);
    }

    /**
     * sign 0 loads a first page that replaces the rows; any other value loads the next page after
     * max_time and appends.
     */
    private void loadData(final int sign) {
        // A first-page load clears the cursor and re-enables load-more, so an earlier end-of-list
        // state does not block paging.
        if (sign == 0) {
            max_time = "";
            mSmartRefreshLayout.setNoMoreData(false);
        }
        // The session is read on every call and kept in user_session, which the courseware request
        // in the view holder also uses.
        user_session = SharedPreferencesUtil1.getStringData(
                "user_session", "");
        ClientApi.history(user_session, max_time, tag_id, bill_time, new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                LogTools.i(TAG, paramString);
                // Clearing here as well means a refresh replaces rows even if other rows were
                // added since the request began.
                if (sign == 0) {
                    courseBeanList.clear();
                }
                HistoryCourseBean bean = (HistoryCourseBean) paramObject;
                List<HistoryCourseBean.DataBean> historyBeanList = bean.data;
                courseBeanList.addAll(historyBeanList);
                rvPastCourseAdapter.notifyDataSetChanged();
                // The cursor only moves when the page has rows; an empty page leaves max_time as
                // it was.
                if (historyBeanList != null && historyBeanList.size() > 0) {
                    max_time = historyBeanList.get(historyBeanList.size() - 1).end_time_id + "";
                }
                finishRefresh();
                // After a success this always passes true; a "no more data" state set by an
                // earlier failure is cleared when a first-page load starts.
                finishLoadMore(true);
                // With no rows in total, the list is hidden and the no-records panel shown;
                // otherwise the panel is hidden.
                if (courseBeanList.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    setNoStatusUi(2, true);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    setNoStatusUi(1, false);
                }
            }

            @Override
            public void onFailed(int status, String paramString) {
                LogTools.i(TAG, "数据加载失败 status:" + status + ", paramString:" + paramString);
                finishRefresh();
                finishLoadMore(true);
                // Status -1 with no rows shows the no-records panel; status -1 with rows marks the
                // end of the list with a toast and stops load-more; any other status shows the
                // server message, and only status -2 with no rows shows the network panel,
                // otherwise the list stays visible.
                if (status == -1 && courseBeanList.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    setNoStatusUi(2, true);
                } else if (status == -1 && courseBeanList.size() != 0) {
                    setNoStatusUi(2, false);
                    ToastUtils.showShortToast("无更多数据");
                    finishLoadMore(false);
                } else {
                    ToastUtils.showShortToast(paramString);
                    if (status == -2 && courseBeanList.size() == 0) {
                        mRecyclerView.setVisibility(View.GONE);
                        setNoStatusUi(1, true);
                    } else {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        setNoStatusUi(1, false);
                    }
                }
            }
        });
    }

    /**
     * Pull-to-refresh always restarts from the first page.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        LogTools.i(TAG, "onRefresh");
        loadData(0);
    }

    /**
     * Load-more appends the page after the current cursor.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        LogTools.i(TAG, "onLoadMore");
        loadData(1);
    }

    private void finishRefresh() {
        mSmartRefreshLayout.finishRefresh();
    }

    /**
     * Stops the load-more spinner; passing false also puts the layout in its no-more-data state
     * until the next first-page load clears it.
     */
    private void finishLoadMore(boolean hasMoreData) {
        mSmartRefreshLayout.finishLoadMore();
        if (!hasMoreData) {
            // 防止多次重复加载了。
            mSmartRefreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("课程复习");
        MobclickAgent.onPause(this);
    }

    /**
     * Returning from the comment screen with RESULT_OK reloads the first page so the comment
     * button reflects the new state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TOOCTCOMMENT && resultCode == Activity.RESULT_OK) {
            loadData(0);
        }
    }

    /**
     * Binds rows straight from courseBeanList, so callers must notify it after each change to that
     * list.
     */
    class RvPastCourseAdapter extends RecyclerView.Adapter<PastCourseItemViewHolder> {

        @Override
        public int getItemCount() {
            // Reports zero rows if the list is null.
            return courseBeanList != null ? courseBeanList.size() : 0;
        }

        @Override
        public PastCourseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_past_course_rv, parent, false);
            return new PastCourseItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PastCourseItemViewHolder holder, int position) {
            // The position is stored on the row so the holder's click handler can find its data.
            holder.itemView.setTag(position);
            // The view_zhanwei view is shown only above the first row.
            if (position == 0) {
                holder.view_zhanwei.setVisibility(View.VISIBLE);
            } else {
                holder.view_zhanwei.setVisibility(View.GONE);
            }
            HistoryCourseBean.DataBean dataBean = courseBeanList.get(position);
            holder.tv_name.setText(dataBean.teacher_name + "老师 " + dataBean.cat_name + dataBean.tag_name);
            // Builds "date | start-end" from start_time_id and end_time_id, using CommonUtil for
            // the date and the two hour parts.
            String time = CommonUtil.getSimpleTimeWithPoint(dataBean.start_time_id)
                    + " | " + CommonUtil.getSimpleHour(dataBean.start_time_id)
                    + "-" + CommonUtil.getSimpleHour(dataBean.end_time_id);
            holder.tv_time.setText(time);
            Glide.with(context).load(dataBean.teacher_pic).into(holder.iv_head);

            // A flag of 0 gives the grey style; any other value gives the green, active style. The
            // same three flags decide in the holder's click handler whether the action opens
            // anything.
            if (dataBean.is_courseware == 0) {
                holder.ll_kj.setBackgroundResource(R.drawable.shape_bg_fx_dark);
                holder.iv_kj.setImageResource(R.mipmap.fx_kj_dark);
                holder.tv_kj.setTextColor(Color.parseColor("#bbbdbb"));
            } else {
                holder.ll_kj.setBackgroundResource(R.drawable.shape_bg_select_event_tag);
                holder.iv_kj.setImageResource(R.mipmap.fx_kj_light);
                holder.tv_kj.setTextColor(ContextCompat.getColor(context, R.color.color_00CB65));
            }

            if (dataBean.is_report == 0) {
                holder.ll_xqbg.setBackgroundResource(R.drawable.shape_bg_fx_dark);
                holder.iv_xqbg.setImageResource(R.mipmap.fx_xqbg_dark);
                holder.tv_xqbg.setTextColor(Color.parseColor("#bbbdbb"));
            } else {
                holder.ll_xqbg.setBackgroundResource(R.drawable.shape_bg_select_event_tag);
                holder.iv_xqbg.setImageResource(R.mipmap.fx_xqbg_light);
                holder.tv_xqbg.setTextColor(ContextCompat.getColor(context, R.color.color_00CB65));
            }

            if (dataBean.is_note == 0) {
                holder.ll_ktsj.setBackgroundResource(R.drawable.shape_bg_fx_dark);
                holder.iv_ktsj.setImageResource(R.mipmap.fx_ktsj_dark);
                holder.tv_ktsj.setTextColor(Color.parseColor("#bbbdbb"));
            } else {
                holder.ll_ktsj.setBackgroundResource(R.drawable.shape_bg_select_event_tag);
                holder.iv_ktsj.setImageResource(R.mipmap.fx_ktsj_light);
                holder.tv_ktsj.setTextColor(ContextCompat.getColor(context, R.color.color_00CB65));
            }
            // The comment button shows only while is_comment is 0.
            if (dataBean.is_comment == 0) {
                holder.tv_comment.setVisibility(View.VISIBLE);
            } else {
                holder.tv_comment.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Holds one row's views and handles taps on its four action areas, reading the row's data from
     * courseBeanList by the tagged position.
     */
    class PastCourseItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View view_zhanwei;
        private TextView tv_name;
        private TextView tv_time;
        private ImageView iv_head;
        private TextView tv_comment;
        private LinearLayout ll_kj;
        private ImageView iv_kj;
        private TextView tv_kj;
        private LinearLayout ll_xqbg;
        private ImageView iv_xqbg;
        private TextView tv_xqbg;
        private LinearLayout ll_ktsj;
        private ImageView iv_ktsj;
        private TextView tv_ktsj;

        PastCourseItemViewHolder(View itemView) {
            super(itemView);
            view_zhanwei = itemView.findViewById(R.id.view_zhanwei);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
            ll_kj = (LinearLayout) itemView.findViewById(R.id.ll_kj);
            iv_kj = (ImageView) itemView.findViewById(R.id.iv_kj);
            tv_kj = (TextView) itemView.findViewById(R.id.tv_kj);
            ll_xqbg = (LinearLayout) itemView.findViewById(R.id.ll_xqbg);
            iv_xqbg = (ImageView) itemView.findViewById(R.id.iv_xqbg);
            tv_xqbg = (TextView) itemView.findViewById(R.id.tv_xqbg);
            ll_ktsj = (LinearLayout) itemView.findViewById(R.id.ll_ktsj);
            iv_ktsj = (ImageView) itemView.findViewById(R.id.iv_ktsj);
            tv_ktsj = (TextView) itemView.findViewById(R.id.tv_ktsj);

            // Taps on the comment button and the three action areas all go to this holder's
            // onClick.
            tv_comment.setOnClickListener(this);
            ll_kj.setOnClickListener(this);
            ll_xqbg.setOnClickListener(this);
            ll_ktsj.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position comes from the tag set in onBindViewHolder, so it is the position of
            // the most recent bind.
            final int position = (int) itemView.getTag();
            switch (view.getId()) {
                case R.id.tv_comment:
                    MobclickAgent.onEvent(context, "待评价_课程复习");
                    Intent intent = new Intent(context, OctCommentActivity.class);
                    intent.putExtra("oct_id", courseBeanList.get(position).oct_id);
                    // Started for a result so onActivityResult can reload once a comment is
                    // submitted.
                    startActivityForResult(intent, TOOCTCOMMENT);
                    break;
                case R.id.ll_kj:
                    MobclickAgent.onEvent(context, "课件_课程复习");
                    // A flag of 0 shows a toast and stops, so no request is made for a lesson
                    // without courseware.
                    if (courseBeanList.get(position).is_courseware == 0) {
                        Toast.makeText(context, "本节课暂无课件", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Fetches the courseware files for this lesson's oct_id with the session from
                    // the last loadData call.
                    ClientApi.file_lists(user_session, courseBeanList.get(position).oct_id, new ApiListener() {
                        @Override
                        public void onSuccess(Object paramObject, String paramString) {
                            // The response may arrive after the activity starts finishing; nothing
                            // is opened in that case.
                            if (isFinishing()) {
                                return;
                            }
                            LogUtils.d(" paramString " + paramString);
                            CoursewareBean bean = (CoursewareBean) paramObject;
                            // One file opens WebCourseWareActivity with its URL directly; several
                            // are passed as a parcelable bean to a dialog for choosing; an empty
                            // list opens nothing.
                            if (bean.data.size() == 1 ) {
                                Intent intent = new Intent(context, WebCourseWareActivity.class);
                                intent.putExtra("file_url", bean.data.get(0).file_url);
                                startActivity(intent);
                            } else if(bean.data.size() > 1){
                                //调出弹框
                                CoursewareDialogFragment coursewareDialogFragment
                                        = new CoursewareDialogFragment();
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("coursewareBean",bean);
                                coursewareDialogFragment.setArguments(bundle);
                                coursewareDialogFragment.show(getSupportFragmentManager(), "courseware");
                            }


                        }

                        @Override
                        public void onFailed(int status, String paramString) {
                        }
                    });
                    break;
                case R.id.ll_xqbg:
                    MobclickAgent.onEvent(context, "学情报告_课程复习");
                    // Same guard as the courseware case: a report flag of 0 only shows a toast.
                    if (courseBeanList.get(position).is_report == 0) {
                        Toast.makeText(context, "本节课暂无学情报告", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent1 = new Intent(context, NewLearningSituationReportDetailActivity.class);
                    intent1.putExtra("oct_id", courseBeanList.get(position).oct_id);
                    startActivity(intent1);
                    break;
                case R.id.ll_ktsj:
                    MobclickAgent.onEvent(context, "课堂速记_课程复习");
                    // Same guard for the class notes flag; otherwise ClassNotesActivity opens with
                    // the lesson's oct_id.
                    if (courseBeanList.get(position).is_note == 0) {
                        Toast.makeText(context, "本节课暂无课堂速记", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent2 = new Intent(context, ClassNotesActivity.class);
                    intent2.putExtra("oct_id", courseBeanList.get(position).oct_id);
                    startActivity(intent2);
                    break;

            }
        }
    }

    /**
     * Handles the back button, the empty-state button and the month selector; other views,
     * including the tag TextViews, reach the default case.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_left_simple:
                finish();
                break;
            case R.id.tv_no_status_reset:
                // The label set by setNoStatusUi decides the action: the retry label reloads the
                // first page, any other label opens CoursePackagePreBuyActivity.
                if (tv_no_status_reset.getText().toString().equals("点击重试")) {
                    loadData(0);
                } else {
                    Intent intent = new Intent(context, CoursePackagePreBuyActivity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.lineSpinner:
                pvTime.show();
                break;
            default:
                break;

        }
    }
}
