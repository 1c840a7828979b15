/*
 * Lets a student pick lesson times with one teacher for a given order, over seven days starting at
 * the index TimeUtil gives for this week's Monday. Two requests run together: the teacher's open
 * times and the student's own curriculum. Each callback stores its result in a field and posts a
 * FINISHGET message to a Handler bound to this activity. handleMessage records which request
 * finished and, once both flags are set, has CourseBookListEditionView rebuild and refresh, then
 * closes the progress dialog. A separate consultant request supplies the phone number dialled from
 * the title bar.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.api.ScheduleAPI;
import com.syviza.app.api.TeacherTimeListApi;
import com.syviza.app.api.UserApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.base.MyApplicationLike;
import com.syviza.app.bean.ConsultantBean;
import com.syviza.app.bean.CourseBean;
import com.syviza.app.bean.CurriculumBean;
import com.syviza.app.bean.OrderBean;
import com.syviza.app.bean.Teacher_Time;
import com.syviza.app.bean.Teacher_Time_ForListBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.TimeUtil;
import com.syviza.app.view.CourseBookListEditionView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Implements Handler.Callback so that results from the request listeners reach handleMessage
 * through the handler created in onCreate.
 */
public class CourseBookListEditionActivity extends FatherActivity  implements View.OnClickListener,Handler.Callback{
    /**
     * Number of days in one loaded span; used for both request ranges and for the week built in
     * getWeek.
     */
    private static int ShowDayNum = 7;
    private String adminTeacherPhone;
    //控件声明区域
    private CourseBookListEditionView courseBookView;

    //变量声明
    public CurriculumBean bean;
    public int startDayIndexFirst;//当前周第一天
    public int startDayIndex; //加载的第一天
    public String TodayTimestamp;
    private ProcessDialogUtilForInsidePage utilProcess;
    //用了个标志位来加载课表
    private Handler handler;
    /**
     * The only message type handled; arg1 carries 3, 4 or 5 to say which request finished and how.
     */
    private final int FINISHGET = 1;
    private final int FINISHGET_SUCCESS_request_mycurriculum_Api = 3;
    private final int FINISHGET_SUCCESS_request_teacher_timeApi = 4;
    private final int FINISHGET_FAIL_request_teacher_timeApi = 5;
    /**
     * Each flag is set once its request has reported back, and the schedule is rebuilt only when
     * both are true.
     */
    public boolean finishMyCurriculumApi;
    public boolean finish_teacher_time_Api;
    //关键数据获取
    public CourseBean courseBean = new CourseBean();
    public OrderBean.OrderItem orderItem;//订单信息
    public Teacher_Time_ForListBean teacher_Time_ForListBean = new Teacher_Time_ForListBean(); //老师可约课时，转换过后的班表格式
    public ArrayList<Teacher_Time.Teacher_Time_R> teTimeList;//老师可约课时单表。
    public int today;//今天是这周第几天
    public int rightMargin;  //每一个空行右边位置留出来的
    public int scheduleWholeWidth;//计算出来的
    public int scheduleOneWidth;//这周的每一天课表的宽度。
    public int hours;//老师可约容量
    public int doneHours;//老师已约容量
    public String user_type;
    public String user_session;
    public String teacher_id;
    public int onClickWeekDay; //点击哪一天，对应这周第几天
    public int onClickDay;//点击哪一天，比如下周一是这天的第几周

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The handler must exist before getServerData, because each request listener calls
        // handler.obtainMessage while it is being constructed.
        handler = new Handler(this);
        // initData runs first because it reads orderItem from the intent, which initView uses for
        // the title and getServerData uses for teacher_id.
        initData();
        initView();
        getServerData();
    }

    private void initData() {
        TodayTimestamp = TimeUtil.getTodayStamp();
        startDayIndex = TimeUtil.getMondayOfThisWeek();
        today = 0;
        // Starts as the negation of startDayIndex and is overwritten with the first open day once
        // the teacher times arrive.
        onClickWeekDay = -startDayIndex;
        onClickDay = 0;
        startDayIndexFirst = startDayIndex;
        finishMyCurriculumApi = false;
        finish_teacher_time_Api = false;

        rightMargin = this.getResources().getDimensionPixelSize(R.dimen.courseListEitionsignWidthAll);
        // The schedule width is the screen width minus the margin on both sides, split into seven
        // day columns. For example, 1080 px with a 40 px margin gives 1000, and 142 per day, since
        // integer division drops the remainder.
        scheduleWholeWidth = (int) Math.floor((MyApplicationLike.screenWidth - rightMargin * 2));
        scheduleOneWidth = scheduleWholeWidth / 7;

        //在创建的时候就拿到1星期的开始和结束的时时间戳
        getWeek(startDayIndex);

        user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        user_type = "2";
        // orderItem must be in the intent, because the next line reads its free_num with no null
        // check.
        orderItem = (OrderBean.OrderItem) getIntent().getSerializableExtra("orderItem");
        // Integer division halves free_num, so 5 gives 2 and 1 gives 0.
        hours = orderItem.free_num / 2;

        // adminTeacherPhone is assigned only in this success callback; after a failure it stays
        // unset, and the title-bar button dials whatever it holds.
        UserApi.request_consultant(user_session, new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                ConsultantBean.ConsultantInfo consultantInfo = ((ConsultantBean) paramObject).data;
                adminTeacherPhone = consultantInfo.admin_phone;
            }

            @Override
            public void onFailed(int listApi_return_state, String paramString) {
            }
        });
    }

    private void getServerData() {

        teacher_id = orderItem.teacher_id;
        //服务器端获取数据
        getteacherTime(teacher_id, startDayIndex, startDayIndex + ShowDayNum);
        // The teacher request ends at startDayIndex + 7, while this curriculum request ends at
        // startDayIndex + 6; both indexes become day timestamps through TimeUtil.GetDayTimeStamp.
        request_mycurriculum(user_session, user_type, TimeUtil.GetDayTimeStamp(startDayIndex), TimeUtil.GetDayTimeStamp(startDayIndex + ShowDayNum - 1), null);
    }

    private void initView() {
        setContentView(R.layout.activity_coursebook_listedition);
        courseBookView = (CourseBookListEditionView) findViewById(R.id.courseBookView_listedition);

        //导航设置.
        TextView textView_title = (TextView) findViewById(R.id.txt_title);
        if (orderItem != null) {
            textView_title.setText("预约" + orderItem.teacher_name);
        } else {
            textView_title.setText("预约课时");
        }

        ImageButton imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_left);
        TextView textView_right = (TextView) findViewById(R.id.txt_right);
        textView_right.setText("学管师");
        imgbtn_back.setOnClickListener(this);
        textView_right.setOnClickListener(this);
    }

    public void getWeek(int oneStamp) {
        bean = new CurriculumBean();
        bean = TimeUtil.getWeek(oneStamp, ShowDayNum);
    }

    //数据获得2 获得老师的可约课时.
    public void getteacherTime(String tId, int starttime, int endtime) {
        // The dialog shown here is closed in handleMessage, and only after both requests have
        // finished.
        if (utilProcess == null) {
            utilProcess = new ProcessDialogUtilForInsidePage(this);
        }
        utilProcess.showProcessDialog();

        TeacherTimeListApi.request_teacher_timeApi(tId, TimeUtil.GetDayTimeStamp(starttime), TimeUtil.GetDayTimeStamp(endtime), new ApiListener() {

            // The message is taken when the listener is built and sent once, from whichever
            // callback runs.
            private Message message = handler.obtainMessage();

            @Override
            public void onSuccess(Object paramObject, String paramString) {
                message.what = FINISHGET;
                message.arg1 = FINISHGET_SUCCESS_request_teacher_timeApi;
                try {
                    // If the cast fails, an empty list is used instead, so handleMessage still
                    // sees a non-null teTimeList.
                    teTimeList = (ArrayList<Teacher_Time.Teacher_Time_R>) paramObject;
                } catch (Exception e) {
                    teTimeList = new ArrayList<Teacher_Time.Teacher_Time_R>();
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(int listApi_return_state, String paramString) {
                message.what = FINISHGET;
                message.arg1 = FINISHGET_FAIL_request_teacher_timeApi;
                // A failure still posts FINISHGET so the schedule can be drawn; the toast shows
                // the server's message.
                teTimeList = new ArrayList<Teacher_Time.Teacher_Time_R>();
                handler.sendMessage(message);
                Toast.makeText(getApplicationContext(), paramString, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                break;
            case R.id.txt_right:
                MobclickAgent.onEvent(this, "学管师_约课");
                BigDataUtil2.onEvent(this, "click", "学管师_约课");
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + adminTeacherPhone));
                startActivity(callIntent);
                break;
            default:
                break;
        }
    }


    //start所有的异步调用处理
    public void request_mycurriculum(String user_session, String user_type, String Starttime, String Endtime, String is_before) {

        // Only the time range and is_before reach the API, and its last two arguments are null.
        ScheduleAPI.request_mycurriculum_Api(Starttime, Endtime, is_before, null, null, new ApiListener() {

            private Message message = handler.obtainMessage();

            @Override
            public void onSuccess(Object paramObject, String paramString) {
                message.what = FINISHGET;
                message.arg1 = FINISHGET_SUCCESS_request_mycurriculum_Api;
                courseBean = (CourseBean) paramObject;
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(int listApi_return_state, String paramString) {
                // A failure stores an empty CourseBean and posts arg1 3, so handleMessage counts
                // it as finished, the same as a success.
                message.what = FINISHGET;
                message.arg1 = FINISHGET_SUCCESS_request_mycurriculum_Api;
                courseBean = new CourseBean();
                handler.sendMessage(message);
            }
        });
    }

    //handler统一处理异步请求页面的变化
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case FINISHGET:
                // arg1 3 only marks the curriculum request done; courseBean was already stored by
                // the callback.
                if (msg.arg1 == FINISHGET_SUCCESS_request_mycurriculum_Api) {
                    finishMyCurriculumApi = true;
                }
                if (msg.arg1 == FINISHGET_SUCCESS_request_teacher_timeApi) {
                    finish_teacher_time_Api = true;
                    if (teTimeList != null && teTimeList.size() > 0) {
                        //得到这周以后第一个有课的时间
                        int weekDay = TimeUtil.haveCourse(teTimeList);
                        onClickWeekDay = weekDay;
                        if (weekDay == -1) {
                            Toast.makeText(this, "老师本周没有剩余课时", Toast.LENGTH_SHORT).show();
                        } else {
                            teacher_Time_ForListBean = TimeUtil.Conversion(teTimeList.get(weekDay));
                        }
                    } else {
                        // A null or empty list resets the converted times to an empty bean.
                        teacher_Time_ForListBean = new Teacher_Time_ForListBean();
                        Toast.makeText(this, "老师本周没有剩余课时", Toast.LENGTH_SHORT).show();
                    }
                }
                // On failure the flag is still set, so the schedule is drawn with empty teacher
                // times.
                if (msg.arg1 == FINISHGET_FAIL_request_teacher_timeApi) {
                    finish_teacher_time_Api = true;
                    teacher_Time_ForListBean = new Teacher_Time_ForListBean();
                }

                //两个请求都返回后才刷新课表
                if (finish_teacher_time_Api && finishMyCurriculumApi) {
                    courseBookView.addDateAndCourseView();
                    courseBookView.getCheckBoxState();
                    courseBookView.mAdapter.notifyDataSetChanged();
                    if (utilProcess != null) {
                        utilProcess.dismissProcessDialog();
                    }
                }
                break;
            default:
        }
        // Returning true tells the Handler that the message was handled here.
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("选择时间_约课");
        MobclickAgent.onResume(this);
        BigDataUtil2.onEvent(this, "in", "选择时间_约课");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("选择时间_约课");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this, "out", "选择时间_约课");
    }

}
