/*
 * Drives a tab page for one-to-one lessons, choosing which cards to show from the server's report
 * of the user's course status and filling in the lesson-hour counts and the list of upcoming
 * lessons. onActivityCreated runs init, then initData, which starts two independent requests: a
 * lesson-hour count answered through myHandler, and a session check that chains into the
 * course-status request. dealStatusData turns the status flags into a layout type for
 * setLayoutByType and, where needed, starts the detail or schedule request. Pull-to-refresh,
 * becoming visible again, and the retry buttons all rerun initData, and hiding the page releases
 * the video player.
 */
package com.syviza.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayerStandard;

import com.blankj.utilcode.util.ToastUtils;
import com.syviza.app.R;
import com.syviza.app.activity.AuditExperienceActivity;
import com.syviza.app.activity.BookExperienceCourseActivity;
import com.syviza.app.activity.ContactsActivity;
import com.syviza.app.activity.CourseBookActivity;
import com.syviza.app.activity.CoursePackagePreBuyActivity;
import com.syviza.app.activity.InvitationCodeActivity;
import com.syviza.app.activity.LearningSituationReportListActivity;
import com.syviza.app.activity.LoginActivity;
import com.syviza.app.activity.MainActivity;
import com.syviza.app.activity.PastCourseActivity;
import com.syviza.app.activity.ScheduleNewActivity;
import com.syviza.app.adapter.RecentCourseAdapter;
import com.syviza.app.api.LessonProcessApi;
import com.syviza.app.api.OrderApi;
import com.syviza.app.api.ScheduleAPI;
import com.syviza.app.api.UserApi;
import com.syviza.app.base.MyApplicationLike;
import com.syviza.app.bean.CourseBean;
import com.syviza.app.bean.CourseItem;
import com.syviza.app.bean.OctLeftBean;
import com.syviza.app.bean.RefundAndExpCourseDetailBean;
import com.syviza.app.bean.UserCourseStatus;
import com.syviza.app.huantuo.util.LogTools;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.listener.ApiListener2;
import com.syviza.app.utils.DensityUtil;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.TimeTools;
import com.syviza.app.utils.TimeUtil;
import com.syviza.app.utils.UserHolderUtil1;
import com.syviza.app.utils.YdyDataUtils;
import com.syviza.app.view.MyListView;
import com.syviza.app.view.guideview.HighLightGuideView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 1对1课程
 */
public class YiDuiYiFragment extends Fragment implements OnRefreshListener,OnLoadMoreListener,View.OnClickListener {
    /**
     * Log tag for every LogTools call here; it comes from getClass(), so a subclass logs under its
     * own name.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Spacer under the status bar; init sizes it to the status bar height on KitKat and later and
     * hides it on older releases.
     */
    private View view_zhan;

    /**
     * Pull-to-refresh container; onRefresh reruns initData, and each callback that ends a request
     * calls finishRefresh to close the header.
     */
    private SmartRefreshLayout mSmartRefreshLayout;

    //页面
    private View layout_all_no_net;  //网络错误布局
    /**
     * The retry button on the full no-network page; a tap reruns initData.
     */
    private TextView tv_all_no_status_reset;  //点击重试
    private View layout_oto_item1; //1对1正常上课卡片
    private RelativeLayout tip_relative;
    private View layout_oto_item2; //1对1试听卡片
    private View layout_oto_item3; //1对1约体验课卡片
    private RelativeLayout rl_item1_kechengfuxi;//onclick课程复习
    private RelativeLayout rl_item1_learning_report;//onclick学习情况报告
    private TextView tv_item2_goumaikecheng;//购买课程
    private RelativeLayout rl_item2_tiyanpangting;//onclick 旁听体验课
    private TextView tv_item3_yuyuetiyanke;//预约体验课
    private RelativeLayout rl_item3_tiyanpangting;//onclick 旁听体验课
    private View layout_oto_item4; //1对1修改上课时间
    private TextView tv_item4_shangkeshijian;
    private TextView tv_item4_zhidianxueguanshi;
    private RelativeLayout rl_item4_tiyanpangting;//onclick 旁听体验课
    private LinearLayout class_rule;
    private View layout_oto_item5; //课程安排听课建议首页视频
    private JZVideoPlayerStandard jz_video_player;
    private View layout_oto_item6; //我的课程切换-最近课程
    private TextView tv_item6_yueke;//onclick约课
    private MyListView listview;
    private LinearLayout ll_no_status;
    private ImageView iv_no_status_head;
    private TextView tv_no_status_content;
    private TextView tv_no_status_reset; //onclick点击重试or去购课or联系学管师约课
    private View layout_oto_item7;//我的课程- 课程基本信息，非最近课程
    private RadioGroup radio_group_info;
    private RadioButton course_info;
    private TextView tv_course_subscribe; //可订阅
    private TextView tv_course_remnant;//剩余
    private TextView tv_course_all;//总共
    private RadioButton recent_course;
    private Button btn_buy_course;
    private Button btn_subscribe_course;
    private ImageView iv_tongxunlu;
    private ImageView iv_kechengbiao;
    private ImageView iv_yaoqinghaoyou;

    //网络请求
    private Context context;
    /**
     * Built in init over the list al itself, so setCourseSchedule changes al in place and then
     * calls notifyDataSetChanged instead of replacing the adapter.
     */
    private RecentCourseAdapter adapter;
    /**
     * Upcoming lessons from the last successful schedule request; its size also picks the
     * empty-state and layout branches in setCourseSchedule.
     */
    private ArrayList<CourseItem> al = new ArrayList<>();

    /**
     * Set to false at the start of initData; setUserVisibleHint reloads only after that, so a
     * visibility callback that arrives before onActivityCreated triggers no request.
     */
    private boolean isFirstInit = true;//第一次 有 网络 时初始化数据
    /**
     * True until a course-status reply succeeds or the session check returns -3; while it is true,
     * a -1 failure shows the full no-network page instead of a toast.
     */
    private boolean isFirstRequestNet = true;//第一次请求网络成功
    /****************网络状态**************/
    private ProcessDialogUtilForInsidePage processDialogUtilInsidePage;
    /**
     * Session token read from preferences in getServersData; when it is absent, the lesson-hour
     * request is skipped.
     */
    private String user_session;
    /**
     * Written by the oct_total success callback and read by myHandler when the SUCESS message
     * arrives.
     */
    private OctLeftBean octLeftBean;//转换成课时数展示
    /****************网络状态**************/


    private static final int SUCESS = 1;//成功
    private static final int FAIL = 2;//失败
    /**
     * A Handler built with no Looper binds to the Looper of the thread that creates the fragment,
     * so the count text views below are updated on that thread whatever thread the API callback
     * uses.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case SUCESS://成功
                    // A FAIL message, or a reply with no data, leaves the three counters showing
                    // whatever they showed before.
                    if (octLeftBean != null && octLeftBean.data != null) {
                        int oct_book_num = 0;//可订阅
                        int total_num = 0;//总共（总数 - 已完成）
                        int surplus_num = 0;//剩余
                        try {
                            // The server counts are halved with integer division before display.
                            // Example: oct_book_num 6, total_num 20, finished_num 8 gives 3
                            // bookable, 20/2 - 8/2 = 6 total and 6 - 3 = 3 remaining; an odd count
                            // such as 7 truncates to 3.
                            oct_book_num = octLeftBean.data.oct_book_num / 2;
                            total_num = octLeftBean.data.total_num / 2 - octLeftBean.data.finished_num / 2;
                            // Remaining is clamped at zero below, so a bookable count larger than
                            // the unfinished total shows 0 rather than a negative number.
                            surplus_num = total_num - oct_book_num;  //总数 - 已完成 - 已预约
                            if (surplus_num < 0) {
                                surplus_num = 0;
                            }
                        } catch (Exception e) {
                            total_num = 0;
                        }
                        tv_course_subscribe.setText(oct_book_num + "");
                        tv_course_remnant.setText(surplus_num + "");
                        tv_course_all.setText(total_num + "");
                    }
                    break;
                case FAIL://失败
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stored once and used for every Intent here; several clicks cast it to MainActivity, so
        // the fragment must be hosted by that activity or those casts throw ClassCastException.
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container (false), as the fragment API expects; the
        // framework adds the returned view.
        View view = inflater.inflate(R.layout.fragment_ydy, container, false);
        initView(view);

        return view;
    }

    /**
     * Only looks up views and wires listeners that need nothing from the activity; data-related
     * setup waits for init, which runs from onActivityCreated.
     */
    private void initView(View view) {
        //空
        view_zhan = view.findViewById(R.id.view_zhan);
        mSmartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        //网络错误布局
        layout_all_no_net = view.findViewById(R.id.layout_all_no_net);
        tv_all_no_status_reset = view.findViewById(R.id.tv_all_no_status_reset);
        tv_all_no_status_reset.setOnClickListener(this);
        //1对1正常上课卡片
        layout_oto_item1 = view.findViewById(R.id.layout_oto_item1);
        tip_relative = view.findViewById(R.id.tip_relative);
        //1对1试听卡片
        layout_oto_item2 = view.findViewById(R.id.layout_oto_item2);
        //1对1约体验课卡片
        layout_oto_item3 = view.findViewById(R.id.layout_oto_item3);
        //1对1修改上课时间卡片
        layout_oto_item4 = view.findViewById(R.id.layout_oto_item4);
        // 课程安排听课建议首页视频卡片
        layout_oto_item5 = view.findViewById(R.id.layout_oto_item5);
        //我的课程切换-最近课程
        layout_oto_item6 = view.findViewById(R.id.layout_oto_item6);
        //我的课程-课程基本信息，非最近课程
        layout_oto_item7 = view.findViewById(R.id.layout_oto_item7);


        class_rule = view.findViewById(R.id.class_rule);
        class_rule.setOnClickListener(this);

        iv_tongxunlu = view.findViewById(R.id.iv_tongxunlu);
        iv_kechengbiao = view.findViewById(R.id.iv_kechengbiao);
        rl_item1_kechengfuxi = view.findViewById(R.id.rl_item1_kechengfuxi);
        rl_item1_learning_report = view.findViewById(R.id.rl_item1_learning_report);
        tv_item2_goumaikecheng = view.findViewById(R.id.tv_item2_goumaikecheng);
        rl_item2_tiyanpangting = view.findViewById(R.id.rl_item2_tiyanpangting);
        tv_item3_yuyuetiyanke = view.findViewById(R.id.tv_item3_yuyuetiyanke);
        rl_item3_tiyanpangting = view.findViewById(R.id.rl_item3_tiyanpangting);
        tv_item4_shangkeshijian = view.findViewById(R.id.tv_item4_shangkeshijian);
        tv_item4_zhidianxueguanshi = view.findViewById(R.id.tv_item4_zhidianxueguanshi);
        rl_item4_tiyanpangting = view.findViewById(R.id.rl_item4_tiyanpangting);
        jz_video_player = view.findViewById(R.id.jz_video_player);
        tv_item6_yueke = view.findViewById(R.id.tv_item6_yueke);
        listview = view.findViewById(R.id.listview);
        ll_no_status = view.findViewById(R.id.ll_no_status);
        iv_no_status_head = view.findViewById(R.id.iv_no_status_head);
        tv_no_status_content = view.findViewById(R.id.tv_no_status_content);
        tv_no_status_reset = view.findViewById(R.id.tv_no_status_reset);
        tv_no_status_reset.setOnClickListener(this);

        radio_group_info = view.findViewById(R.id.radio_group_info);
        course_info = view.findViewById(R.id.course_info);
        recent_course = view.findViewById(R.id.recent_course);
        tv_course_subscribe = view.findViewById(R.id.tv_course_subscribe);
        tv_course_remnant = view.findViewById(R.id.tv_course_remnant);
        tv_course_all = view.findViewById(R.id.tv_course_all);
        btn_buy_course = view.findViewById(R.id.btn_buy_course);
        btn_subscribe_course = view.findViewById(R.id.btn_subscribe_course);
        iv_yaoqinghaoyou = view.findViewById(R.id.iv_yaoqinghaoyou);
        iv_yaoqinghaoyou.setOnClickListener(this);

        btn_buy_course.setOnClickListener(this);
        btn_subscribe_course.setOnClickListener(this);
        //点击类型布局
        radio_group_info.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkType) {
                switch (checkType) {
                    case R.id.course_info:
                        // setTextAppearance(int) exists only from API 23, so older devices keep
                        // the tab text style unchanged but still swap the panels.
                        if (Build.VERSION.SDK_INT >= 23) {
                            course_info.setTextAppearance(R.style.txt_bold);
                            recent_course.setTextAppearance(R.style.txt_nomal);

                        }
                        layout_oto_item6.setVisibility(View.GONE);
                        layout_oto_item7.setVisibility(View.VISIBLE);
                        break;
                    case R.id.recent_course:
                        if (Build.VERSION.SDK_INT >= 23) {
                            course_info.setTextAppearance(R.style.txt_nomal);
                            recent_course.setTextAppearance(R.style.txt_bold);
                        }
                        layout_oto_item6.setVisibility(View.VISIBLE);
                        layout_oto_item7.setVisibility(View.GONE);
                        break;
                }

            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // init must run before initData because the request callbacks use the adapter, the refresh
        // layout and the views that init configures.
        init();
        initData();
    }

    /**
     * Sets up the status bar spacer, the intro video card, refresh behaviour, click listeners and
     * the list adapter; initData depends on all of these being ready.
     */
    private void init() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            view_zhan.setVisibility(View.GONE);
        } else {
            // LinearLayout.LayoutParams is used, so the spacer's parent in fragment_ydy is
            // expected to be a LinearLayout.
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.getStatusHeight(context));
            view_zhan.setLayoutParams(layoutParams);
            view_zhan.setVisibility(View.VISIBLE);
        }

        jz_video_player.setUp("http://img.syviza.com/video/index.mp4", 0, "");
        jz_video_player.backButton.setVisibility(View.GONE);
        jz_video_player.thumbImageView.setImageResource(R.drawable.one_to_one_video_bg);
        // Hides the player's top bar so the intro video shows only the dimmed thumbnail and play
        // controls.
        jz_video_player.findViewById(R.id.layout_top).setVisibility(View.GONE);
        jz_video_player.thumbImageView.setBackgroundColor(ContextCompat.getColor(context, R.color.one_to_one_video_bg));
        jz_video_player.thumbImageView.setAlpha(0.4f);

        // Load-more is switched off, so onLoadMore and finishLoadMore are not reached through
        // scrolling; only pull-to-refresh is active.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        iv_tongxunlu.setOnClickListener(this);
        iv_kechengbiao.setOnClickListener(this);
        tv_item2_goumaikecheng.setOnClickListener(this);
        tv_item3_yuyuetiyanke.setOnClickListener(this);
        tv_item4_zhidianxueguanshi.setOnClickListener(this);
        rl_item2_tiyanpangting.setOnClickListener(this);
        rl_item3_tiyanpangting.setOnClickListener(this);
        rl_item4_tiyanpangting.setOnClickListener(this);
        rl_item1_kechengfuxi.setOnClickListener(this);
        rl_item1_learning_report.setOnClickListener(this);
        tv_item6_yueke.setOnClickListener(this);

        // The adapter is created once per view over the shared list al; its contents are refreshed
        // in setCourseSchedule.
        adapter = new RecentCourseAdapter(context, al);
        listview.setAdapter(adapter);
    }

    /**
     * Entry point for every reload (first load, refresh, returning to the page, retry buttons).
     * The count request and the session check start together and finish in any order; the
     * course-status request begins only after the session check succeeds.
     */
    public void initData() {
        isFirstInit = false;

        //网络请求数据
        getServersData();

        //调用判断session有效的网络请求
        UserApi.user_session(new ApiListener2() {
            @Override
            public void onSuccess(Object obj, String json) {
                // A valid session clears any no-network page left from an earlier failure before
                // course status is requested.
                layout_all_no_net.setVisibility(View.GONE);

                //调用1v1课程状态的网络请求
                getNetData();
            }

            @Override
            public void onFailed(int code, String msg) {
                // The refresh header is closed on every failure path here, since getNetData, which
                // would close it otherwise, is not reached.
                finishRefresh();

                // Only the first failed attempt with code -1 shows the full-page error; once
                // isFirstRequestNet is false, a later -1 falls through to the toast and keeps the
                // cards on screen.
                if (code == -1 && isFirstRequestNet) {  //第一次无网
                    layout_all_no_net.setVisibility(View.VISIBLE);
                } else {
                    layout_all_no_net.setVisibility(View.GONE);
                    // Code -3 is handled like a user with no trial lesson: layout type 1 with the
                    // book-a-trial card and the intro video.
                    if (code == -3) {
                        isFirstRequestNet = false;
                        setLayoutByType(1);
                    } else {
                        ToastUtils.showShortToast(msg);
                    }
                }
            }

        });
    }

    private void getNetData() {
        // Runs only after a successful session check; its reply feeds dealStatusData, which picks
        // the cards.
        LessonProcessApi.getUserCourseStatus(new ApiListener() {
            @Override
            public void onSuccess(Object obj, String json) {
                LogTools.i(TAG, "getUserCourseStatus:" + json);
                // Clearing this flag means later -1 session failures only show a toast instead of
                // the full no-network page.
                isFirstRequestNet = false;
                finishRefresh();

                // The result is cast straight to UserCourseStatus and its data handed on without a
                // null check.
                UserCourseStatus.Data data = ((UserCourseStatus) obj).data;
                dealStatusData(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                finishRefresh();
                ToastUtils.showShortToast(msg);
            }
        });
    }

    /**
     * Maps the status flags to a layout type. Paid users get type 5, then either the buy prompt
     * (no valid hours) or the schedule request. Unpaid users still being scheduled get type 1 (no
     * trial) or type 2 plus trial details; after the trial, no teacher confirmation gives type 2,
     * confirmation without a booking gives type 3 with the contact prompt, and confirmation with a
     * booking asks for the schedule. Example: is_pay 0, is_process 1, is_teacher 1, is_about 1
     * calls setCourseSchedule(0). Flag values other than 0 and 1 match no branch and leave the
     * layout unchanged.
     */
    private void dealStatusData(UserCourseStatus.Data data) {
        int is_have = data.is_have;//返回0表示没有体验课程 返回1表示有体验课程
        int is_process = data.is_process;//返回0表示体验排课中 返回1表示体验排完课
        int is_pay = data.is_pay;//返回0表示尚未购买课程 返回1表示购买了课程
        int is_end = data.is_end; //返回0表示订阅没到期/没有订阅  返回1表示订阅到期
        int is_about = data.is_about;//返回0表示还没预约正式课 返回1表示已经预约正式课
        int is_final = data.is_final; //返回0表示没有有效数量 返回1表示有有效数量
        int is_teacher = data.is_teacher; //返回0表示老师没有确认 返回1表示老师已经确认的课程
        int process_id = data.process_id; //体验课程id

        // Layout type 5 is set before the schedule request, so the paid-lesson card is shown while
        // the lesson list is still loading.
        if (is_pay == 1) { //购买了课程
            setLayoutByType(5);
            // The buy prompt goes into the empty-state block of the recent-lessons panel; no
            // schedule request is made in this case.
            if (is_final == 0) {//没有有效订阅
                showNoStatusUi(3);//展示去购课
            } else {
                setCourseSchedule(is_pay);
            }
        }

        // The is_pay checks are two separate ifs, not if/else; with is_pay taking only 0 or 1,
        // exactly one of them runs.
        if (is_pay == 0) {//尚未购买课程
            if (is_process == 0) {//排课中
                if (is_have == 0) {//没有体验课程
                    setLayoutByType(1);
                } else {//有体验课程
                    setLayoutByType(2);
                    setTiYanCourseDetail(process_id);
                }
            }

            // In this branch is_teacher values other than 0 or 1 change nothing, so the cards stay
            // as the previous load left them.
            if (is_process == 1) {//过完体验课了
                if (is_teacher == 0) {//老师没确认
                    setLayoutByType(2);
                }
                // For a confirmed but unbooked user the contact-advisor prompt is shown alongside
                // layout type 3.
                if (is_teacher == 1) {//老师确认了
                    if (is_about == 0) {//未预约
                        setLayoutByType(3);
                        showNoStatusUi(2);//展示联系学管师约课
                    } else {
                        setCourseSchedule(is_pay);
                    }
                }
            }
        }
    }

    /**
     * Items 1 to 6 are hidden first, so each type shows exactly its own cards. Item 7 is not reset
     * here: types 1, 2 and 4 leave it as it was, and only types 3 and 5 set it, following the checked tab.
     */
    private void setLayoutByType(int layoutType) {
        layout_oto_item1.setVisibility(View.GONE);
        layout_oto_item2.setVisibility(View.GONE);
        layout_oto_item3.setVisibility(View.GONE);
        layout_oto_item4.setVisibility(View.GONE);
        layout_oto_item5.setVisibility(View.GONE);
        layout_oto_item6.setVisibility(View.GONE);

        // A layoutType outside 1 to 5 leaves all six cards hidden and the timetable icon
        // unchanged.
        switch (layoutType) {
            case 1:
                layout_oto_item3.setVisibility(View.VISIBLE);
                layout_oto_item5.setVisibility(View.VISIBLE);
                // Types 1 and 2 hide the timetable icon; types 3, 4 and 5 show it.
                iv_kechengbiao.setVisibility(View.GONE);
                break;
            case 2:
                layout_oto_item4.setVisibility(View.VISIBLE);
                layout_oto_item5.setVisibility(View.VISIBLE);
                iv_kechengbiao.setVisibility(View.GONE);
                break;
            case 3:
                layout_oto_item2.setVisibility(View.VISIBLE);
                // The checked tab decides which of items 6 and 7 appears, matching the radio group
                // listener in initView.
                layout_oto_item6.setVisibility(recent_course.isChecked() ? View.VISIBLE : View.GONE);
                layout_oto_item7.setVisibility(recent_course.isChecked() ? View.GONE : View.VISIBLE);
                iv_kechengbiao.setVisibility(View.VISIBLE);
                break;
            case 4:
                layout_oto_item2.setVisibility(View.VISIBLE);
                layout_oto_item5.setVisibility(View.VISIBLE);
                iv_kechengbiao.setVisibility(View.VISIBLE);
                break;
            case 5:
                layout_oto_item1.setVisibility(View.VISIBLE);
                layout_oto_item6.setVisibility(recent_course.isChecked() ? View.VISIBLE : View.GONE);
                layout_oto_item7.setVisibility(recent_course.isChecked() ? View.GONE : View.VISIBLE);
                iv_kechengbiao.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Fetches the booked trial lesson for layout type 2 and writes its time and labels into the
     * reschedule card; a failure leaves the card text as it was.
     */
    private void setTiYanCourseDetail(int process_id) {
        LessonProcessApi.detail("" + process_id, new ApiListener() {
            @Override
            public void onSuccess(Object obj, String json) {
                LogTools.i(TAG, "tiyan detail:" + json);
                RefundAndExpCourseDetailBean bean = ((RefundAndExpCourseDetailBean) obj);
                // class_time is in seconds and is multiplied by 1000 below because TimeTools takes
                // milliseconds. Example: 1,600,000,000 s becomes 1,600,000,000,000 ms.
                long class_time = bean.data.class_time;//秒
                String cat_name = bean.data.cat_name;
                String tag_name = bean.data.tag_name;
                LogTools.i(TAG, "体验 time:" + class_time);
                String Y_m_d = TimeTools.geTimeYRXF(class_time * 1000);//毫秒
                tv_item4_shangkeshijian.setText("上课时间: " + Y_m_d + " " + cat_name + " " + tag_name);
                // A zero time overwrites the text just set with the 'course time to be decided'
                // message, so unscheduled trials do not show a 1970 date.
                if (class_time == 0) {
                    tv_item4_shangkeshijian.setText("课程时间暂定");
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    /**
     * Loads lessons for the range from day offset 0 to day offset 31, which matches the 'no
     * lessons within about a month' prompt, then shows the list or an empty state. is_pay chooses
     * the handling: for paid users only the list and prompt inside the recent panel change; for
     * unpaid users the whole layout becomes type 3 when lessons exist or type 4 when none do.
     */
    private void setCourseSchedule(final int is_pay) {
        String start_time = TimeUtil.GetDayTimeStamp(0);
        String end_time = TimeUtil.GetDayTimeStamp(31);
        LogTools.i(TAG, "start_time:" + start_time);
        LogTools.i(TAG, "end_time:" + end_time);
        // The timestamps come from TimeUtil.GetDayTimeStamp; the "1" and the two nulls are passed
        // through unchanged.
        ScheduleAPI.request_mycurriculum_Api(start_time, end_time, "1", null, null, new ApiListener() {
            @Override
            public void onSuccess(Object obj, String json) {
                LogTools.i(TAG, "setCourseSchedule onSuccess:" + json);
                CourseBean courseBean = (CourseBean) obj;
                List<CourseItem> arrayList = YdyDataUtils.dealData(courseBean.data);
                // The list is cleared and refilled in place because the adapter holds this same
                // list object.
                al.clear();
                al.addAll(arrayList);
                adapter.notifyDataSetChanged();

                // A paid user with no upcoming lessons gets the contact-advisor prompt and the
                // book-lesson shortcut is hidden; with lessons, the shortcut and list reappear.
                if (is_pay == 1) {
                    if (al.size() == 0) {
                        tv_item6_yueke.setVisibility(View.GONE);//未有预约课程时隐藏约课
                        listview.setVisibility(View.GONE);
                        showNoStatusUi(2);//展示联系学管师约课
                    } else {
                        hideNoStatusUi();
                        tv_item6_yueke.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.VISIBLE);
                    }
                }
                // An unpaid user with no lessons falls back to layout type 4: the audit card plus
                // the intro video.
                if (is_pay == 0) {
                    if (al.size() == 0) {
                        hideNoStatusUi();
                        setLayoutByType(4);
                    } else {
                        hideNoStatusUi();
                        setLayoutByType(3);
                        listview.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Code -3 is handled the same way as an empty success: there are no lessons to
                // list.
                if (is_pay == 1) {
                    if (code == -3) {//没有课程
                        tv_item6_yueke.setVisibility(View.GONE);//未有预约课程时隐藏约课
                        listview.setVisibility(View.GONE);
                        showNoStatusUi(2);//展示联系学管师约课
                    } else {
                        ToastUtils.showShortToast(msg);
                        // Only a -2 failure with nothing already loaded shows the retry prompt;
                        // any other failure keeps the list from the previous successful load on
                        // screen.
                        if (code == -2 && al.size() == 0) {
                            tv_item6_yueke.setVisibility(View.GONE);
                            listview.setVisibility(View.GONE);
                            showNoStatusUi(1);//展示点击重试
                        } else {
                            tv_item6_yueke.setVisibility(View.VISIBLE);
                            listview.setVisibility(View.VISIBLE);
                            hideNoStatusUi();
                        }

                    }
                }
                // For unpaid users failures never show the retry prompt; they choose type 4 or
                // type 3 by the same rule used for paid users.
                if (is_pay == 0) {
                    if (code == -3) {//没有课程
                        hideNoStatusUi();
                        setLayoutByType(4);
                    } else {
                        ToastUtils.showShortToast(msg);
                        if (code == -2 && al.size() == 0) {
                            hideNoStatusUi();
                            setLayoutByType(4);
                        } else {
                            hideNoStatusUi();
                            setLayoutByType(3);
                            listview.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }

        });
    }

    private void hideNoStatusUi() {
        ll_no_status.setVisibility(View.GONE);
    }

    //showType // 1:点击重试 2：联系学管师约课 3:去购课
    private void showNoStatusUi(int showType) {
        // The button text set in each case below is matched word for word in onClick
        // (tv_no_status_reset) to pick the action, so changing a label here means changing the
        // matching string there as well. Unknown showType values make the block visible with its
        // previous contents.
        ll_no_status.setVisibility(View.VISIBLE);
        switch (showType) {
            case 1:
                iv_no_status_head.setImageResource(R.mipmap.no_net);
                tv_no_status_content.setText("你的网络好像出了点问题哦~");
                tv_no_status_reset.setText("点击重试");
                break;
            case 2:
                iv_no_status_head.setImageResource(R.mipmap.no_course);
                tv_no_status_content.setText("近一月内暂无课程");
                tv_no_status_reset.setText("联系学管师约课");
                break;
            case 3:
                iv_no_status_head.setImageResource(R.mipmap.no_keshi);
                tv_no_status_content.setText("1对1课时消耗完啦");
                tv_no_status_reset.setText("去购课");
                break;
        }
    }

    //释放
    public void releaseVideoPlayer() {
        // Called when the page stops being visible to the user, so the intro video does not keep
        // playing off screen.
        if (jz_video_player != null) {
            jz_video_player.release();
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        LogTools.i(TAG, "onRefresh");

        // Pull-to-refresh reloads everything through initData; the header is closed by
        // finishRefresh in the session or course-status callbacks.
        initData();
    }


    /**
     * Only logs; load-more is disabled in init.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        LogTools.i(TAG, "onLoadMore");
    }

    private void finishRefresh() {
        // SmartRefreshLayout's finishRefresh(int) closes the refresh header after the given delay
        // in milliseconds, here one second.
        mSmartRefreshLayout.finishRefresh(1000);
    }

    /**
     * Ends a load-more and, when canLoadNextPage is false, marks the list as having no more data
     * so further load-more is refused.
     */
    private void finishLoadMore(boolean canLoadNextPage) {
        mSmartRefreshLayout.finishLoadMore();

        if (!canLoadNextPage) {
            mSmartRefreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // In a pager this callback can arrive before onCreateView, which is why the code below
        // checks isFirstInit and a view field before using views.
        super.setUserVisibleHint(isVisibleToUser);
        //isVisibleToUser是否可见状态，所以在对应的方法中直接更新数据
        if (isVisibleToUser) {
            // Reload on each return to the page, but only after the first initData from
            // onActivityCreated has run.
            if (!isFirstInit) {
                initData();
            }

            //引导页
            if (!(rl_item1_kechengfuxi == null) && layout_oto_item1.getVisibility() == View.VISIBLE) {
                // The guide overlay is shown only when the paid-lesson card is visible; the null
                // check on rl_item1_kechengfuxi skips it when the views do not exist yet. The
                // sizes and offsets come from dimension resources.
                HighLightGuideView.builder(getActivity())
                        .setLabel(getClass().getName() + "tip_relative")//标记当前引导页，方便多个引导页的项目使用
                        .addHighLightGuidView(
                                tip_relative,
                                R.mipmap.icon_guide_kechengfuxi,
                                getActivity().getResources().getDimensionPixelSize(R.dimen.qb_px_515),//目标控件大小
                                getActivity().getResources().getDimensionPixelSize(R.dimen.qb_px_210))
                        .setHighLightStyle(0)
                        .setDirection(HighLightGuideView.Direction.BOTTOM)
                        .setOffsetX(getActivity().getResources().getDimensionPixelSize(R.dimen.qb_px_110)) //X轴 偏移量
                        .setOffsetY(-getActivity().getResources().getDimensionPixelSize(R.dimen.qb_px_110)) //Y轴 偏移量
                        .setMaskColor(getResources().getColor(R.color.white))
                        .show();
            }
        } else {
            // Leaving the page releases the player; the thumbnail from init is shown again when
            // the user comes back.
            releaseVideoPlayer();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id. Screens that need a result are opened through
        // MainActivity.startActivityForResult with request code 103, so the result goes to that
        // activity's onActivityResult and not to this fragment.
        switch (v.getId()) {
            case R.id.tv_all_no_status_reset:
                initData();
                break;
            case R.id.iv_yaoqinghaoyou:
                Intent intent7 = new Intent(context, InvitationCodeActivity.class);
                context.startActivity(intent7);
                break;
            case R.id.btn_subscribe_course:
            case R.id.iv_tongxunlu:
            case R.id.tv_item4_zhidianxueguanshi:
                // The session is rechecked before opening contacts; without a login the user goes
                // to LoginActivity, again with request code 103.
                UserHolderUtil1.checkUser_session(new UserHolderUtil1.OnUserLogin() {
                    @Override
                    public void OnUserData(boolean isLogin) {
                        if (isLogin) {
                            Intent intent1 = new Intent(context, ContactsActivity.class);
                            context.startActivity(intent1);
                        } else {
                            //指定下这个请求的RequestCode，一个类中有很多入口的时候，在onActivityResult中可用于验证来自那个方法,使用要回调onActivityResult所在类的startActivityForResult
                            Intent intent = new Intent(context, LoginActivity.class);
                            ((MainActivity) context).startActivityForResult(intent, 103);
                        }
                    }
                });
                break;
            // Both buy buttons open the same pre-purchase screen, with no login check first.
            case R.id.btn_buy_course:
            case R.id.tv_item2_goumaikecheng:
                Intent intent6 = new Intent(context, CoursePackagePreBuyActivity.class); //去购课 或 购买课程
                context.startActivity(intent6);

                break;
            // The timetable is opened with request code 103 so MainActivity can react when it
            // closes.
            case R.id.iv_kechengbiao:
                Intent intent2 = new Intent(context, ScheduleNewActivity.class);
                //指定下这个请求的RequestCode，一个类中有很多入口的时候，在onActivityResult中可用于验证来自那个方法,使用要回调onActivityResult所在类的startActivityForResult
                ((MainActivity) context).startActivityForResult(intent2, 103);
                break;
            case R.id.class_rule:
                showClassNoticeDialog();
                break;
            case R.id.rl_item1_kechengfuxi:
                Intent intent3 = new Intent(context, PastCourseActivity.class);
                context.startActivity(intent3);
                break;
            case R.id.rl_item1_learning_report:
                Intent intent5 = new Intent(context, LearningSituationReportListActivity.class);
                context.startActivity(intent5);
                break;
            case R.id.tv_item3_yuyuetiyanke:
                UserHolderUtil1.checkUser_session(new UserHolderUtil1.OnUserLogin() {
                    @Override
                    public void OnUserData(boolean isLogin) {
                        if (isLogin) {
                            Intent intent4 = new Intent(context, BookExperienceCourseActivity.class);
                            //指定下这个请求的RequestCode，一个类中有很多入口的时候，在onActivityResult中可用于验证来自那个方法,使用要回调onActivityResult所在类的startActivityForResult
                            ((MainActivity) context).startActivityForResult(intent4, 103);
                        } else {
                            //指定下这个请求的RequestCode，一个类中有很多入口的时候，在onActivityResult中可用于验证来自那个方法,使用要回调onActivityResult所在类的startActivityForResult
                            Intent intent = new Intent(context, LoginActivity.class);
                            ((MainActivity) context).startActivityForResult(intent, 103);
                        }
                    }
                });
                break;
            case R.id.rl_item2_tiyanpangting:
            case R.id.rl_item3_tiyanpangting:
            case R.id.rl_item4_tiyanpangting:
                Intent intent8 = new Intent(context, AuditExperienceActivity.class);
                context.startActivity(intent8);
                break;
            case R.id.tv_item6_yueke:
                Intent intent9 = new Intent(context, CourseBookActivity.class);
                //指定下这个请求的RequestCode，一个类中有很多入口的时候，在onActivityResult中可用于验证来自那个方法,使用要回调onActivityResult所在类的startActivityForResult
                ((MainActivity) context).startActivityForResult(intent9, 103);
                break;
            case R.id.tv_no_status_reset:
                // The action is picked from the button's current label, set by showNoStatusUi; a
                // label matching none of the three strings does nothing.
                String inStr = tv_no_status_reset.getText().toString();
                if (inStr.equals("点击重试")) {
                    initData();
                } else if (inStr.equals("去购课")) {
                    Intent intent = new Intent(context, CoursePackagePreBuyActivity.class); //去购课
                    context.startActivity(intent);
                } else if (inStr.equals("联系学管师约课")) {
                    Intent intent = new Intent(context, ContactsActivity.class); //联系学管师约课
                    context.startActivity(intent);
                }
                break;
            default:
        }
    }

    /**
     * Shows the class rules in a cancelable dialog with a custom layout and a transparent window
     * background, with three fixed character ranges of the rule text in green.
     */
    private void showClassNoticeDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setCancelable(true)
                .create();
        // setContentView is called after show() so the custom layout replaces the content the
        // AlertDialog sets up while showing, and the findViewById calls below then search that
        // layout.
        alertDialog.show();
        alertDialog.setContentView(R.layout.popup_notice_class_rule);
        Window window = alertDialog.getWindow();
        if (window != null) {
            // A ColorDrawable with no color is transparent, so only the custom layout's own
            // background is drawn.
            window.setBackgroundDrawable(new ColorDrawable());
        }

        TextView ok = alertDialog.findViewById(R.id.ok);
        TextView rule_content = alertDialog.findViewById(R.id.rule_content);
        // The span ranges are fixed character offsets in the class_rule string (2 to 10, 33 to 41,
        // 57 to 64, end exclusive); editing that string means moving them, and a string shorter
        // than 64 characters makes setSpan throw IndexOutOfBoundsException.
        SpannableString spanText = new SpannableString(getResources().getString(R.string.class_rule));
        spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.green)), 2, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.green)), 33, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.green)), 57, 64, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rule_content.setText(spanText);

        // The OK button only dismisses; the dialog can also be closed with back or an outside tap
        // because it is cancelable.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Starts the lesson-hour count request when a session token is stored; without one, no
     * progress dialog appears and the counters keep their current text.
     */
    private void getServersData() {
        //判断是否存在token
        user_session = SharedPreferencesUtil1.getStringData("user_session", null);

        if (user_session != null) {//页面更新数据网络请求
            // The progress dialog is created once and reused on every reload; both oct_total
            // callbacks dismiss it.
            if (processDialogUtilInsidePage == null) {
                processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(getActivity());
                processDialogUtilInsidePage.setCancelable(true);
            }

            //展示加载等待动画
            processDialogUtilInsidePage.showProcessDialog();

            // The session token and the fixed user type "2" are passed through to the count
            // request.
            oct_total(user_session, "2");
        }
    }

    /**
     * 获取剩余课程数
     */
    public void oct_total(String user_session, String user_type) {
        // A fresh Message is made on each call and sent exactly once, from whichever callback
        // runs.
        final Message msg1 = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("method", "getcourse");
        msg1.setData(bundle);

        OrderApi.oct_total(user_session, user_type, new ApiListener() {
            @Override
            public void onSuccess(Object obj, String json) {
                // The reply is stored in the field so myHandler can read it when the SUCESS
                // message arrives.
                octLeftBean = (OctLeftBean) obj;

                // The counts are not drawn here; they are drawn by myHandler on its own thread,
                // after this message is delivered.
                msg1.what = SUCESS;
                myHandler.sendMessage(msg1);

                //消除加载等待动画
                if (processDialogUtilInsidePage != null) {
                    processDialogUtilInsidePage.dismissProcessDialog();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                msg1.what = FAIL;
                myHandler.sendMessage(msg1);
                // The toast uses the application instance, so it does not need this fragment to
                // still be attached when the failure arrives.
                Toast.makeText(MyApplicationLike.getInstance(), "网络错误，请检查网络后重试", Toast.LENGTH_SHORT).show();

                //消除加载等待动画
                if (processDialogUtilInsidePage != null) {
                    processDialogUtilInsidePage.dismissProcessDialog();
                }
            }
        });
    }

}
