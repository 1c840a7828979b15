/*
 * Home-page block for a logged-in user's one-to-one classes. It inflates its layout into itself,
 * requests the course list for a time range through ScheduleAPI, and then shows either the courses
 * or an empty-state text and image. The request callback stores the result in courseBean and posts
 * a message to a Handler bound to this view, and handleMessage does all the UI work from there.
 * Courses whose report is done (report_id not "0" and report_status "3") are dropped before
 * display. A tap on the "all" row logs an analytics event and opens the full schedule screen for a
 * result.
 */
package com.syviza.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.activity.MainActivity;
import com.syviza.app.activity.ScheduleNewActivity;
import com.syviza.app.adapter.SHAdapter;
import com.syviza.app.api.ScheduleAPI;
import com.syviza.app.base.MyApplicationLike;
import com.syviza.app.bean.CourseBean;
import com.syviza.app.bean.CourseItem;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.TimeUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录后一对一课程模块
 */
public class LoginOnToOneView extends LinearLayout implements View.OnClickListener, Handler.Callback {
    private TextView tvIsClassAll;
    private MainActivity mActivity;
    private CourseBean courseBean;
    private ListView lvUpcomingClass;         //即将上课listview
    private TextView tv_is_class_login;
    private ImageView iv_is_class_login;
    private TextView tv_is_class_login_have_class;


    public LoginOnToOneView(Context context) {
        super(context);
        // The context must be a MainActivity, or this cast throws ClassCastException. The activity
        // is used later for inflating, analytics and startActivityForResult.
        mActivity = (MainActivity) context;
        onCreate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_upcoming_class_all:
                MobclickAgent.onEvent(mActivity, "课程表_1对1");
                Intent intent = new Intent(mActivity, ScheduleNewActivity.class);
                // Launched through the activity with request code 103, so the result comes back to
                // MainActivity's onActivityResult, not to this view.
                mActivity.startActivityForResult(intent, 103);
                break;

        }
    }

    public void onCreate() {
        if (mActivity != null) {
            LayoutInflater.from(mActivity).inflate(R.layout.view_login_one_to_one_pager, this);
            // Created before initData so that it exists when the request callback uses it.
            // Handler(Callback) binds to the looper of the thread running the constructor.
            handler = new Handler(this);
            initView();
            initData();
        }
    }

    public void initData() {
        String session = SharedPreferencesUtil1.getStringData("user_session", "");
        // The range runs from TimeUtil.getTodayStamp() to TimeUtil.getEndTime(), and both values
        // are handed to the API as strings.
        String starttime = TimeUtil.getTodayStamp();
        String endtime = TimeUtil.getEndTime();
        getMyCurrientCulum(session, starttime, endtime);
    }

    private Handler handler;
    /**
     * The what code of the message posted on success; handleMessage acts on no other value.
     */
    private static final int FINISHGET_curriculum = 3;

    //我的课程接口联网
    public void getMyCurrientCulum(String user_session, String starttime, String endtime) {
        // The Message is obtained once, when the listener object is created, and is sent only from
        // onSuccess. onFailed does nothing, so after a failed request the view keeps its inflated
        // layout with no course state applied.
        ScheduleAPI.request_mycurriculum_Api(starttime, endtime, "1", "0", "5", new ApiListener() {
            Message msg = handler.obtainMessage();

            @Override
            public void onFailed(int errCode, String message) {
            }

            @Override
            public void onSuccess(Object object, String result) {//关联数据
                courseBean = (CourseBean) object;
                msg.what = FINISHGET_curriculum;
                msg.arg1 = 0;
                handler.sendMessage(msg);
            }
        });
    }

    private void initView() {
        lvUpcomingClass = findViewById(R.id.lv_coming_to_class);

        RelativeLayout rl_upcoming_class_all = findViewById(R.id.rl_upcoming_class_all);
        rl_upcoming_class_all.setOnClickListener(this);
        tvIsClassAll = findViewById(R.id.tv_is_class_all);

        tv_is_class_login = findViewById(R.id.tv_is_class_login);
        iv_is_class_login = findViewById(R.id.iv_is_class_login);

        tv_is_class_login_have_class = findViewById(R.id.tv_is_class_login_have_class);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case FINISHGET_curriculum:
                // A null bean, null data or an empty list all take the else branch, which shows
                // the no-course text and image.
                if (courseBean != null && courseBean.data != null && courseBean.data.size() > 0) {
                    List<CourseItem> courseItems = new ArrayList<>();
                    //删除已评论过的课程
                    for (CourseItem courseItem : courseBean.data) {
                        if (!"0".equalsIgnoreCase(courseItem.report_id) && "3".equalsIgnoreCase(courseItem.report_status)) {
                            courseItems.add(courseItem);
                        }
                    }
                    courseBean.data.removeAll(courseItems);
                    lvUpcomingClass.setVisibility(VISIBLE);
                    tv_is_class_login_have_class.setVisibility(GONE);
                    tv_is_class_login.setVisibility(GONE);
                    iv_is_class_login.setVisibility(GONE);
                    // A non-empty list can reach zero here only through the filter above, for
                    // example when every course has been reported; the same empty state then shows
                    // as when no class was booked.
                    if (courseBean.data.size() == 0) {
                        lvUpcomingClass.setVisibility(GONE);
                        tv_is_class_login_have_class.setVisibility(GONE);
                        tv_is_class_login.setVisibility(VISIBLE);
                        iv_is_class_login.setVisibility(VISIBLE);

                    } else {
                        // The empty-state text and image are hidden when the list has items.
                        tv_is_class_login_have_class.setVisibility(GONE);
                        tv_is_class_login.setVisibility(GONE);
                        iv_is_class_login.setVisibility(GONE);
                        // The adapter wraps courseBean.data itself, so an item-click position
                        // indexes that same filtered list.
                        lvUpcomingClass.setAdapter(new MyAdapter(courseBean.data, mActivity));
                        CommonUtil.setListViewHeightBasedOnChildren(lvUpcomingClass);
                        lvUpcomingClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                int is_class_recommend = courseBean.data.get(position).is_class;
                            }
                        });
                    }
                } else {      //该用户没有约课
                    tv_is_class_login_have_class.setVisibility(GONE);
                    tv_is_class_login.setVisibility(VISIBLE);
                    iv_is_class_login.setVisibility(VISIBLE);
                    lvUpcomingClass.setVisibility(GONE);
                }
                break;
            default:
                break;
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }


    /**
     * Builds one course row per item; list and context are inherited from SHAdapter.
     */
    class MyAdapter extends SHAdapter<CourseItem> {
        public MyAdapter(List<CourseItem> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // ViewHolder reuse: a row is inflated and its views looked up only when convertView is
            // null, and recycled rows get their holder back from the tag.
            final CourseItem courseItem = list.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_kebiao, null);
                holder.home_pager_kebiao_item_teacher_photo = (ImageView) convertView.findViewById(R.id.home_pager_kebiao_item_teacher_photo);
                holder.home_pager_kebiao_item_teacher_name = (TextView) convertView.findViewById(R.id.home_pager_kebiao_item_teacher_name);
                holder.home_pager_kebiao_item_course_name = (TextView) convertView.findViewById(R.id.home_pager_kebiao_item_course_name);
                holder.home_pager_kebiao_item_date = (TextView) convertView.findViewById(R.id.home_pager_kebiao_item_date);
                holder.home_pager_kebiao_item_time = (TextView) convertView.findViewById(R.id.home_pager_kebiao_item_time);
                holder.iv_enter_pangting = (ImageView) convertView.findViewById(R.id.iv_enter_pangting);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            RequestOptions options = new RequestOptions().centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.img_my_photo);
            // Glide is tied to the application instance rather than the activity, so loads are not
            // cancelled along with the activity. The placeholder shows until the teacher photo
            // arrives, and images are cached on disk.
            Glide.with(MyApplicationLike.getInstance()).load(courseItem.teacher_pic).apply(options).into(holder.home_pager_kebiao_item_teacher_photo);
            String startTime = TimeUtil.getStringTime(courseItem.tt_time);
            holder.home_pager_kebiao_item_date.setText(TimeUtil.getDateDetail(startTime));
            // An is_class value of 1 marks a class in progress: a fixed label in green replaces
            // the time slot and the enter icon is shown. Any other value shows the slot from
            // start_time_id to end_time_id, joined by a hyphen.
            if (courseItem.is_class == 1) {
                holder.home_pager_kebiao_item_time.setText("正在上课");
                holder.iv_enter_pangting.setVisibility(VISIBLE);
                holder.home_pager_kebiao_item_time.setTextColor(ContextCompat.getColor(mActivity, R.color.lvse1ec270));

            } else {
                String start_time = TimeUtil.getStart_time(courseItem.start_time_id);
                String end_time = TimeUtil.getEnd_time(courseItem.end_time_id);
                holder.home_pager_kebiao_item_time.setText(start_time + "-" + end_time);
            }
            holder.home_pager_kebiao_item_teacher_name.setText(courseItem.teacher_name);
            // The course name and tag name are joined directly, with no separator.
            holder.home_pager_kebiao_item_course_name.setText(courseItem.cat_name + courseItem.tag_name);
            return convertView;
        }
    }

    /**
     * Static, so it holds no reference to the outer view; each inflated row gets one instance,
     * stored as that row's tag.
     */
    static class ViewHolder {
        ImageView home_pager_kebiao_item_teacher_photo;
        TextView home_pager_kebiao_item_teacher_name;
        TextView home_pager_kebiao_item_course_name;
        TextView home_pager_kebiao_item_date;
        TextView home_pager_kebiao_item_time;
        ImageView iv_enter_pangting;
    }
}
