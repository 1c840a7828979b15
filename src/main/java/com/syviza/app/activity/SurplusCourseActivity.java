/*
 * Shows the unfinished course items for either regular or gifted courses, chosen by the courseType
 * extra, with three tabs that filter the same data to all items, the last seven days or the last
 * month. onCreate reads the extras, computes the week and month cutoffs from the device clock,
 * binds the views and then requests the list. The success callback splits the response into three
 * lists and builds the adapter over surplusCourseList. Each tab change copies one of those lists
 * into surplusCourseList and notifies the adapter, so the adapter's list is refreshed in place.
 * Page visibility and the booking button are reported to two analytics services.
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
import com.syviza.app.adapter.SurplusCourseAdapter;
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

/**
 * 剩余课时详情页
 */
public class SurplusCourseActivity extends Activity {
    private RadioButton courseAll;
    private RadioButton courseWeek;
    private RadioButton courseMonth;
    /**
     * lastWeek and lastOneMonth are cutoff timestamps in "yyyy-MM-dd HH:mm:ss" form, compared as
     * plain strings against each item's formatted time.
     */
    private String residueCourse,lastWeek,lastOneMonth;//剩余课时
    private int courseType;//0--正式课,1--赠送课
    private RadioGroup mRadioGroup;
    private RecyclerView mRecyclerView;
    private SurplusCourseAdapter myAdapter;
    /**
     * surplusCourseList is the list handed to the adapter and refilled on each tab change; the
     * other three are filled from the response, with every week item also being a month item.
     */
    private List<FinishedCourseDetailBean.FinishedCourseDetailItem> surplusCourseList,listAllData,listWeekData,listMonthData;
    private RelativeLayout emptyLayout;
    private ProcessDialogUtilForInsidePage processDialogUtilInsidePage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_surplus_course);

        Intent intent = this.getIntent();
        residueCourse = intent.getStringExtra("residueCourse");
        // Defaults to 0 when the extra is missing, which selects the regular-course title.
        courseType = intent.getIntExtra("courseType", 0);

        listAllData = new ArrayList<>();

        // Must run before initData, because the success callback compares each item's time against
        // the cutoffs set here.
        getLatestData();

        initView();//初始化视图
        initData();//初始化网络请求数据

    }

    /**
     * 获取最近七天和最近一个月的具体时间
     * 获取时间是用的系统时间
     */
    private void getLatestData() {
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date=new Date();
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, -7);
        lastWeek = sdf.format(calendar.getTime());

        calendar.setTime(date);
        // date is reused so that both cutoffs count back from the same instant; Calendar moves the
        // month back and clamps the day if the earlier month is shorter.
        calendar.add(Calendar.MONTH, -1);
        lastOneMonth = sdf.format(calendar.getTime());
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // The adapter is given surplusCourseList itself, which is why tab changes can refill that
        // list and call notifyDataSetChanged instead of building a new adapter.
        myAdapter = new SurplusCourseAdapter(R.layout.item_finished_course_detail, surplusCourseList, courseType);
        mRecyclerView.setAdapter(myAdapter);
    }

    /**
     * 网络请求
     */
    private void initData() {
        if (processDialogUtilInsidePage == null)
            processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(this);
        // The dialog is dismissed in both the success and the failure callback.
        processDialogUtilInsidePage.showProcessDialog();

        // An empty session string is sent when none is stored.
        String user_session = SharedPreferencesUtil1.getStringData("user_session", "");

        CourseApi.oct_lists(user_session, "1", new ApiListener() {
            @Override
            public void onSuccess(Object data, String result) {
                if (processDialogUtilInsidePage != null)
                    processDialogUtilInsidePage.dismissProcessDialog();

                FinishedCourseDetailBean finishedCourseDetailBean = GsonUtil.json2Bean(result, FinishedCourseDetailBean.class);

                listWeekData = new ArrayList<>();
                listMonthData = new ArrayList<>();
                surplusCourseList = new ArrayList<>();

                // Each item goes into the all list, then is dropped if older than a month, else
                // goes to the month list and also to the week list if within seven days.
                for (int i = 0; i < finishedCourseDetailBean.data.size(); i++) {
                    String tt_time = finishedCourseDetailBean.data.get(i).tt_time;
                    // tt_time is taken as seconds, so appending "000" turns it into milliseconds,
                    // e.g. "1500" becomes 1500000 ms; a non-numeric value makes Long.parseLong
                    // throw.
                    String time = dateFormart(tt_time+"000");
                    // A courseType other than 0 or 1 adds nothing, leaving every list empty.
                    if (courseType == 1) {
                        listAllData.add(finishedCourseDetailBean.data.get(i));//获取所有数据
                        surplusCourseList.add(finishedCourseDetailBean.data.get(i));
                        // String comparison orders times correctly only because every field is
                        // fixed width and zero padded with the largest unit first.
                        if(time.compareTo(lastOneMonth)<0)
                            continue;

                        // For example, an item 3 days old lands in both week and month lists, one
                        // 20 days old only in month, and one 40 days old only in the all list.
                        if(time.compareTo(lastWeek)>=0)
                            listWeekData.add(listAllData.get(i));

                        listMonthData.add(listAllData.get(i));

                    } else if (courseType == 0) {
                        listAllData.add(finishedCourseDetailBean.data.get(i));//获取所有数据
                        surplusCourseList.add(finishedCourseDetailBean.data.get(i));
                        if(time.compareTo(lastOneMonth)<0)
                            continue;

                        if(time.compareTo(lastWeek)>=0)
                            listWeekData.add(listAllData.get(i));

                        listMonthData.add(listAllData.get(i));

                    }

                }
                // The adapter exists only from here on; before that, tab changes only toggle the
                // empty layout.
                initAdapter();
            }

            @Override
            public void onFailed(int code, String msg) {
                if (processDialogUtilInsidePage != null)
                    processDialogUtilInsidePage.dismissProcessDialog();
                // On failure the empty layout and the server message are shown.
                emptyLayout.setVisibility(View.VISIBLE);
                ToastUtils.showLongToast(msg);
            }
        });
    }

    /**
     * 时间戳转时间
     */
    private String dateFormart(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(Long.parseLong(time));
        return sdf.format(date);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        ImageButton back= (ImageButton) findViewById(R.id.imgbtn_left);
        back.setOnClickListener(v -> finish());
        TextView txt_title= (TextView) findViewById(R.id.txt_title);
        if (courseType == 0)
            txt_title.setText("正式课未完成课时：" + residueCourse);
        else
            txt_title.setText("赠送课未完成课时：" + residueCourse);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_surplus_course);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRadioGroup = (RadioGroup) findViewById(R.id.mTabTitle);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        courseAll = (RadioButton) findViewById(R.id.course_all);
        courseWeek = (RadioButton) findViewById(R.id.course_week);
        courseMonth = (RadioButton) findViewById(R.id.course_month);

        // Checked before the listener is attached, so this initial selection does not run the
        // switch; the first list shown is surplusCourseList as filled by the response, which holds
        // every item.
        mRadioGroup.check(R.id.course_all);

        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.course_all:
                    courseAll.setBackgroundResource(R.mipmap.tab_left_focus_bg);
                    courseWeek.setBackgroundResource(R.mipmap.tab_center_unfocus_bg);
                    courseMonth.setBackgroundResource(R.mipmap.tab_right_unfocus_bg);

                    // Before the response arrives the week and month lists are null, so the empty
                    // layout shows for those tabs.
                    if (listAllData != null && listAllData.size() != 0)
                        emptyLayout.setVisibility(View.GONE);
                    else
                        emptyLayout.setVisibility(View.VISIBLE);

                    // Refilling in place keeps the adapter's list reference; the null check skips
                    // this until the response has created the list.
                    if (surplusCourseList != null) {
                        surplusCourseList.clear();
                        surplusCourseList.addAll(listAllData);
                    }
                    if (myAdapter != null)
                        myAdapter.notifyDataSetChanged();
                    break;
                case R.id.course_week:
                    courseAll.setBackgroundResource(R.mipmap.tab_left_unfocus_bg);
                    courseWeek.setBackgroundResource(R.mipmap.tab_center_focus_bg);
                    courseMonth.setBackgroundResource(R.mipmap.tab_right_unfocus_bg);

                    if (listWeekData != null && listWeekData.size() != 0)
                        emptyLayout.setVisibility(View.GONE);
                    else
                        emptyLayout.setVisibility(View.VISIBLE);

                    if (surplusCourseList != null) {
                        surplusCourseList.clear();
                        surplusCourseList.addAll(listWeekData);
                    }
                    if (myAdapter != null)
                        myAdapter.notifyDataSetChanged();
                    break;
                case R.id.course_month:
                    courseAll.setBackgroundResource(R.mipmap.tab_left_unfocus_bg);
                    courseWeek.setBackgroundResource(R.mipmap.tab_center_unfocus_bg);
                    courseMonth.setBackgroundResource(R.mipmap.tab_right_focus_bg);

                    if (listMonthData != null && listMonthData.size() != 0)
                        emptyLayout.setVisibility(View.GONE);
                    else
                        emptyLayout.setVisibility(View.VISIBLE);

                    if (surplusCourseList != null) {
                        surplusCourseList.clear();
                        surplusCourseList.addAll(listMonthData);
                    }
                    if (myAdapter != null)
                        myAdapter.notifyDataSetChanged();
                    break;
            }
        });

    }

    /**
     * Logs the booking click to both analytics services, then opens the course booking screen.
     */
    public void toBookCourse(View view) {
        MobclickAgent.onEvent(this,"约课_剩余课时");
        BigDataUtil2.onEvent(this,"click","约课_剩余课时");
        startActivity(new Intent(SurplusCourseActivity.this, CourseBookActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here pairs with page end in onPause, bracketing each visit with "in" and
        // "out" events.
        MobclickAgent.onPageStart("剩余课时");
        MobclickAgent.onResume(this);
        BigDataUtil2.onEvent(this,"in","剩余课时");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("剩余课时");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this,"out","剩余课时");
    }
}
