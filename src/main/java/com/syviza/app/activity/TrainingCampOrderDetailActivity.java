/*
 * Shows one order's details, identified by the sp_order_id extra, and leads into that order's
 * lesson list. onCreate reads the order id and session, sets up the title bar, then requests the
 * detail through OrderApi.sp_order_detail. On success the data is handed to the data binding and
 * kept in dataBean. classEntry, invoked from the layout, then forwards dataBean.sp_id to
 * TrainingCampListActivity. The page is reported to analytics on resume and pause.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.api.OrderApi;
import com.syviza.app.bean.TrainingCampOrderDetailBean;
import com.syviza.app.databinding.ActivityTrainingCampOrderDetailBinding;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

/**
 * 冲刺班订单详情
 *
 */

public class TrainingCampOrderDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivityTrainingCampOrderDetailBinding binding;
    private String sp_order_id;
    private String user_session;
    /**
     * Null until the detail request succeeds; classEntry depends on it.
     */
    private TrainingCampOrderDetailBean.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Inflates the layout and returns its generated binding, which initView and the success
        // callback both use.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_training_camp_order_detail);
        sp_order_id = getIntent().getStringExtra("sp_order_id");
        user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        // initView runs before initData, so the title bar is set while the request is in flight.
        initView();
        initData();
    }

    private void initView() {
        View viewById = binding.titleBarTrainingDetail;
        ImageButton ibLeftSimple = viewById.findViewById(R.id.ib_left_simple);
        ibLeftSimple.setOnClickListener(this);
        TextView tvTitle = viewById.findViewById(R.id.txt_title_simple);
        tvTitle.setText("订单详情");
    }

    public void initData() {
        OrderApi.sp_order_detail(user_session, sp_order_id, new ApiListener() {
            /**
             * 数据请求失败回调
             * @param code
             * @param msg
             */
            @Override
            public void onFailed(int code, String msg) {
                // On failure dataBean stays null and only the server message is shown.
                Toast.makeText(TrainingCampOrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            /**
             * 数据请求成功回调
             * @param bean
             * @param msg
             */
            @Override
            public void onSuccess(Object bean, String msg) {
                TrainingCampOrderDetailBean detailBean = (TrainingCampOrderDetailBean) bean;
                dataBean = detailBean.data;
                binding.setOrderDetail(dataBean);
                // "##0.00" always shows two decimals and no grouping: 5 becomes "5.00" and 1234.5
                // becomes "1234.50".
                binding.setDecimalFormat(new DecimalFormat("##0.00"));
                binding.tvClassHourNum.setText(dataBean.class_hour);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back button is registered with this listener in this class.
        switch (v.getId()) {
            // 返回
            case R.id.ib_left_simple:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Opened from the layout through the data binding. It reads dataBean.sp_id, so a tap before
     * the detail has loaded, or after the request failed, does nothing.
     */
    public void classEntry(View view) {
        if (dataBean == null) {
            return;
        }
        MobclickAgent.onEvent(this,"上课入口_高中大师课");

        BigDataUtil2.onEvent(this, "click", "上课入口_高中大师课");
        Intent intent = new Intent(this, TrainingCampListActivity.class);
        // Appending "" turns sp_id into a String. TrainingCampListActivity reads it with
        // getStringExtra, which returns null for an extra stored under another type.
        intent.putExtra("sp_id", dataBean.sp_id + "");
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("订单详情_高中大师课"); //统计页面
        MobclickAgent.onResume(this);    //统计时长
        BigDataUtil2.onEvent(this, "in", "订单详情_高中大师课");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("订单详情_高中大师课");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this, "out", "订单详情_高中大师课");
    }
}
