/*
 * Shows the lessons of one course, identified by the sp_id extra, as a list in which each row's
 * button depends on the current time. onCreate fetches the lesson list through OrderApi and
 * installs a new TrainingDetailListAdapter on success. The adapter works out each lesson's start
 * and end from a base timestamp and two slot ids. During the slot the button asks
 * HuanTuoApi.huantuo_open for a room URL, and after the slot it asks huantuo_playback; either URL
 * opens in WebActivity. The user_session read in onCreate is shared by those click handlers, and
 * onResume/onPause report page entry and exit to two analytics sinks.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.api.HuanTuoApi;
import com.syviza.app.api.OrderApi;
import com.syviza.app.bean.HuanTuoUrlBean;
import com.syviza.app.bean.TrainingCampDetailListBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 冲刺班列表
 *
 */

public class TrainingCampListActivity extends AppCompatActivity {
    private RecyclerView rvTrainingCampList;
    /**
     * Login session read once in onCreate and reused by every row's click handler; it is "" when
     * no session has been stored.
     */
    private String user_session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_training_camp_list);
        findViewById(R.id.ib_left_simple).setOnClickListener(v -> finish());
        user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        TextView tvTitle = findViewById(R.id.txt_title_simple);
        tvTitle.setText("高中大师课");
        rvTrainingCampList = findViewById(R.id.rv_training_camp_list);
        rvTrainingCampList.setLayoutManager(new LinearLayoutManager(this));
        // Set by TrainingCampOrderDetailActivity.classEntry as a String; it is null if the screen
        // is started without it.
        String sp_id = getIntent().getStringExtra("sp_id");
        // The adapter is built only when the response arrives, so the list stays empty until then.
        // On failure it stays empty too, and only the server message is toasted.
        OrderApi.sp_course_detail_lists("0", "2000", sp_id, new ApiListener() {
            /**
             * 数据请求成功回调
             *
             * @param bean
             * @param msg
             */
            @Override
            public void onSuccess(Object bean, String msg) {
                TrainingCampDetailListBean bean1 = (TrainingCampDetailListBean) bean;
                TrainingDetailListAdapter adapter = new TrainingDetailListAdapter(bean1.data);
                rvTrainingCampList.setAdapter(adapter);
            }

            /**
             * 数据请求失败回调
             *
             * @param code
             * @param msg
             */
            @Override
            public void onFailed(int code, String msg) {
                Toast.makeText(TrainingCampListActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here and the page end with the same name in onPause bracket each visit,
        // so time on the list is counted once per resume.
        MobclickAgent.onPageStart("课程列表_高中大师课"); //统计页面，"课程列表"为页面名称，可自定义
        MobclickAgent.onResume(this);    //统计时长
        BigDataUtil2.onEvent(this, "in", "课程列表_高中大师课");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("课程列表_高中大师课");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this, "out", "课程列表_高中大师课");
    }

    /**
     * Binds one row per lesson from the list handed over by the request callback; it keeps that
     * reference rather than a copy.
     */
    class TrainingDetailListAdapter extends RecyclerView.Adapter<TrainingDetailListHolder> {
        List<TrainingCampDetailListBean.DataBean> data;

        TrainingDetailListAdapter(List<TrainingCampDetailListBean.DataBean> data) {
            this.data = data;
        }

        @Override
        public TrainingDetailListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(TrainingCampListActivity.this).inflate(R.layout.item_training_camp_detail_list, parent, false);
            return new TrainingDetailListHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull TrainingDetailListHolder holder, int position) {
            TrainingCampDetailListBean.DataBean dataBean = data.get(position);
            holder.tvCourseName.setText(dataBean.course_name);
            String startTime = dataBean.course_time;
            // course_time holds a count of seconds in a string. A null or non-numeric value makes
            // Long.parseLong throw NumberFormatException, which is not caught here.
            long longTime = Long.parseLong(startTime);
            // Each slot id step is 30 minutes, with id 1 at course_time itself: start_tt_id 3
            // gives (3-1)*30*60*1000 = 3,600,000 ms, one hour after it.
            long startTT = (dataBean.start_tt_id - 1) * 30 * 60 * 1000;
            long endTT = (dataBean.end_tt_id - 1) * 30 * 60 * 1000;
            // With end_tt_id 5 the end offset is 7,200,000 ms, so the lesson runs from one to two
            // hours after course_time. It is shown as "MM月dd日 HH:mm-HH:mm" in the device's default
            // time zone.
            long startLongTime = longTime * 1000 + startTT;
            long endLongTime = longTime * 1000 + endTT;
            SimpleDateFormat sdfStart = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
            SimpleDateFormat sdfEnd = new SimpleDateFormat("HH:mm", Locale.CHINA);
            String dateTime = sdfStart.format(new Date(startLongTime)) + "-" + sdfEnd.format(new Date(endLongTime));
            holder.tvCourseTime.setText(dateTime);

            long currentTimeMillis = System.currentTimeMillis();
            // Both bounds are inclusive, so a tap exactly at the start or at the end still opens
            // the live room.
            if (currentTimeMillis >= startLongTime && currentTimeMillis <= endLongTime) {
                holder.btClassEntry.setBackgroundResource(R.drawable.go_to_class);
                holder.btClassEntry.setOnClickListener(v -> {
                    // The room URL is fetched on every tap rather than at bind time. On success
                    // the click is logged and the URL opens in WebActivity with the course name as
                    // title.
                    HuanTuoApi.huantuo_open(dataBean.room_id, user_session, new ApiListener() {
                        /**
                         * 数据请求成功回调
                         *
                         * @param bean
                         * @param msg
                         */
                        @Override
                        public void onSuccess(Object bean, String msg) {
                            HuanTuoUrlBean huanTuoUrlBean = (HuanTuoUrlBean) bean;
                            String roomUrl = huanTuoUrlBean.data.room_url;
                            MobclickAgent.onEvent(TrainingCampListActivity.this,"看直播_高中大师课");

                            BigDataUtil2.onEvent(TrainingCampListActivity.this, "click", "看直播_高中大师课");
                            Intent intent = new Intent(TrainingCampListActivity.this, WebActivity.class);
                            intent.putExtra("bannerTitle", dataBean.course_name);
                            intent.putExtra("fromClass", "TrainingCampListActivity");
                            intent.putExtra("url", roomUrl);
                            startActivity(intent);
                        }

                        /**
                         * 数据请求失败回调
                         *
                         * @param code
                         * @param msg
                         */
                        @Override
                        public void onFailed(int code, String msg) {
                            Toast.makeText(TrainingCampListActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                });
            } else if (currentTimeMillis < startLongTime) {
                holder.btClassEntry.setBackgroundResource(R.drawable.not_broadcasting);
                holder.btClassEntry.setOnClickListener(null);
            } else if (currentTimeMillis > startLongTime) {
                holder.btClassEntry.setBackgroundResource(R.drawable.watch_playback_training_camp);
                // Same flow as the live branch but through huantuo_playback, and it logs a
                // playback click instead of a live one.
                holder.btClassEntry.setOnClickListener(v -> HuanTuoApi.huantuo_playback(dataBean.room_id, user_session, new ApiListener() {
                    /**
                     * 数据请求成功回调
                     * @param bean
                     * @param msg
                     */
                    @Override
                    public void onSuccess(Object bean, String msg) {
                        HuanTuoUrlBean huanTuoUrlBean = (HuanTuoUrlBean) bean;
                        String roomUrl = huanTuoUrlBean.data.room_url;
                        MobclickAgent.onEvent(TrainingCampListActivity.this,"看回放_高中大师课");

                        BigDataUtil2.onEvent(TrainingCampListActivity.this, "click", "看回放_高中大师课");
                        Intent intent = new Intent(TrainingCampListActivity.this, WebActivity.class);
                        intent.putExtra("bannerTitle", dataBean.course_name);
                        intent.putExtra("fromClass", "TrainingCampListActivity");
                        intent.putExtra("url", roomUrl);
                        startActivity(intent);
                    }

                    /**
                     * 数据请求失败回调
                     * @param code
                     * @param msg
                     */
                    @Override
                    public void onFailed(int code, String msg) {
                        Toast.makeText(TrainingCampListActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }));
            }
        }

        @Override
        public int getItemCount() {
            // A null list from the response yields zero rows instead of a NullPointerException.
            return data == null ? 0 : data.size();
        }
    }

    /**
     * Looks up the three row views once per inflated row, so binding only sets text, background
     * and listener.
     */
    class TrainingDetailListHolder extends RecyclerView.ViewHolder {
        TextView tvCourseName;
        TextView tvCourseTime;
        Button btClassEntry;

        TrainingDetailListHolder(View inflate) {
            super(inflate);
            tvCourseName = inflate.findViewById(R.id.tv_course_name_training_camp_list);
            tvCourseTime = inflate.findViewById(R.id.tv_course_time_training_camp_list);
            btClassEntry = inflate.findViewById(R.id.bt_class_entry);
        }

    }
}
