/*
 * Lists orders fetched through OrderApi.sp_order_lists_recved with the stored session, and opens
 * an order's detail screen when its row is tapped. initView wires the title bar and starts the
 * request. On success it installs a TrainingCampAdapter over the returned list; only the failure
 * message "无等待收货信息" swaps the list for an empty-state image. Each row shows name, class hours,
 * creation time and unit price. A tap is logged before TrainingCampOrderDetailActivity is started
 * with the order's sp_order_id.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.api.OrderApi;
import com.syviza.app.bean.TrainingCampOrderBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.CourseUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 冲刺班订单列表
 *
 */

public class TrainingCampOrderListActivity extends AppCompatActivity {

    private RecyclerView rvTrainingOrder;
    /**
     * Empty-state image, made visible only when the request fails with that specific message.
     */
    private ImageView ivNoTrainingOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_training_camp_order_list);
        initView();
    }

    private void initView() {
        findViewById(R.id.ib_left_simple).setOnClickListener(v -> finish());
        ivNoTrainingOrder = findViewById(R.id.iv_no_training_order);
        TextView tvTitle = findViewById(R.id.txt_title_simple);
        tvTitle.setText("订单列表");
        rvTrainingOrder = findViewById(R.id.rv_training_order);
        rvTrainingOrder.setLayoutManager(new LinearLayoutManager(this));
        // The session comes straight from preferences and is "" if none is stored; the other three
        // arguments are fixed as "5", "0" and "1000".
        OrderApi.sp_order_lists_recved(SharedPreferencesUtil1.getStringData("user_session", ""), "5", "0", "1000", new ApiListener() {
            /**
             * 数据请求成功回调
             *
             * @param bean
             * @param msg
             */
            @Override
            public void onSuccess(Object bean, String msg) {
                TrainingCampOrderBean orderBean = (TrainingCampOrderBean) bean;
                // A new adapter is set for each response, so the list stays empty until the
                // request returns.
                TrainingCampAdapter adapter = new TrainingCampAdapter(orderBean.data);
                rvTrainingOrder.setAdapter(adapter);
            }

            /**
             * 数据请求失败回调
             * @param code
             * @param msg
             */
            @Override
            public void onFailed(int code, String msg) {
                // Matched by exact text: any other failure message leaves the list blank and shows
                // the user nothing.
                if ("无等待收货信息".equals(msg)) {
                    ivNoTrainingOrder.setVisibility(View.VISIBLE);
                    rvTrainingOrder.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("订单列表_高中大师课"); //统计页面
        MobclickAgent.onResume(this);    //统计时长
        BigDataUtil2.onEvent(this, "in", "订单列表_高中大师课");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("订单列表_高中大师课");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this, "out", "订单列表_高中大师课");
    }

    class TrainingCampAdapter extends RecyclerView.Adapter<TrainingCampHolder> {
        List<TrainingCampOrderBean.DataBean> mData;

        TrainingCampAdapter(List<TrainingCampOrderBean.DataBean> data) {
            mData = data;
        }

        @NonNull
        @Override
        public TrainingCampHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(TrainingCampOrderListActivity.this).inflate(R.layout.item_training_camp_order, parent, false);
            return new TrainingCampHolder(inflate);
        }

        @Override
        public int getItemCount() {
            // A null data list from the response gives an empty list instead of a
            // NullPointerException.
            return mData != null ? mData.size() : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull TrainingCampHolder holder, int position) {
            TrainingCampOrderBean.DataBean dataBean = mData.get(position);
            holder.tvCourseName.setText(dataBean.order_name);
            // CourseUtils.getCourseNumWithSt formats class_hour, and "课时" is appended to the
            // result.
            holder.tvClassHoursNum.setText(CourseUtils.getCourseNumWithSt(dataBean.class_hour) + "课时");
            // Concatenating with "" passes order_create_time to CommonUtil.getDateAndTime as a
            // String.
            holder.tvCourseTime.setText(CommonUtil.getDateAndTime(dataBean.order_create_time + ""));
            // The price is shown as received after "总价:", without the two-decimal formatting the
            // detail screen applies.
            holder.tvTotalPrice.setText("总价:" + dataBean.order_unit_price);

            // The click is logged to both analytics sinks before the detail screen opens. The
            // listener is replaced on every bind, so a recycled row always opens its current
            // order.
            holder.itemView.setOnClickListener(view -> {
                MobclickAgent.onEvent(TrainingCampOrderListActivity.this,"高中大师课_订单列表");

                BigDataUtil2.onEvent(TrainingCampOrderListActivity.this, "click", "高中大师课_订单列表");
                Intent intent = new Intent(TrainingCampOrderListActivity.this, TrainingCampOrderDetailActivity.class);
                intent.putExtra("sp_order_id", dataBean.sp_order_id);
                startActivity(intent);
            });
        }
    }

    /**
     * Caches the four text views of one order row, looked up once when the row is inflated.
     */
    class TrainingCampHolder extends RecyclerView.ViewHolder {
        private TextView tvClassHoursNum;
        private TextView tvCourseName;
        private TextView tvTotalPrice;
        private TextView tvCourseTime;

        TrainingCampHolder(View view) {
            super(view);
            tvClassHoursNum = view.findViewById(R.id.tv_class_hour_num_training_camp);
            tvCourseName = view.findViewById(R.id.tv_course_name_training_camp);
            tvTotalPrice = view.findViewById(R.id.tv_item_training_camp_totalPrice);
            tvCourseTime = view.findViewById(R.id.tv_course_time_training_camp_order);
        }
    }
}
