/*
 * Shows the progress of one refund request and lets the user withdraw it. On creation it reads
 * process_id and order_id from the launching Intent, fetches the refund record through
 * LessonProcessApi.detail, and fills the views from the returned bean according to its
 * process_status. intView must run before initData, because initData sends the process_id that
 * intView reads. The cancel button sends orderId to OrderPackageApi.cancel and closes the screen
 * once the server accepts.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.api.LessonProcessApi;
import com.syviza.app.api.OrderPackageApi;
import com.syviza.app.bean.RefundAndExpCourseDetailBean;
import com.syviza.app.listener.ApiListener;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class RefundDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_refund_status;
    private TextView tv_refund_add_time;
    private TextView tv_refund_status_now;
    private TextView tv_refund_success_time;
    private TextView tv_refund_option;
    private TextView tv_call_service;
    private Button bt_cancel_refund;
    private String orderId;
    /**
     * Maps the numeric refund reason codes 1 to 6 to display text; a code outside that range makes
     * get return null, which leaves the reason line empty.
     */
    private HashMap<Integer, String> optionMap;
    private String process_id;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
        setContentView(R.layout.activity_refund_detail);

        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Views and Intent extras have to be in place before initData issues the request that uses
        // process_id and later writes into these views.
        intView();

        initData();
    }

    private void intView() {
        findViewById(R.id.iv_finish_back_coupon_rules).setOnClickListener(this);
        tv_refund_add_time = (TextView) findViewById(R.id.tv_refund_add_time);
        tv_refund_option = (TextView) findViewById(R.id.tv_refund_option);
        tv_refund_status_now = (TextView) findViewById(R.id.tv_refund_status_now);
        tv_refund_success_time = (TextView) findViewById(R.id.tv_refund_success_time);
        iv_refund_status = (ImageView) findViewById(R.id.iv_refund_status);
        bt_cancel_refund = (Button) findViewById(R.id.bt_cancel_refund);
        tv_call_service = (TextView) findViewById(R.id.tv_call_service);
        bt_cancel_refund.setOnClickListener(this);

        Intent intent = getIntent();
        process_id = intent.getStringExtra("process_id");
        orderId = intent.getStringExtra("order_id");
    }

    private void initData() {
        // The map is filled before the request is sent, so it is ready when setRefundDetail runs
        // in the success callback.
        optionMap = new HashMap<>();
        optionMap.put(1, "老师的教学方式不喜欢");
        optionMap.put(2, "课程质量问题");
        optionMap.put(3, "课程费用问题");
        optionMap.put(4, "上课软/硬件体验不好");
        optionMap.put(5, "对教学服务人员不满意");
        optionMap.put(6, "其它");
        LessonProcessApi.detail(process_id, new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                // The cast assumes LessonProcessApi.detail delivers a
                // RefundAndExpCourseDetailBean; the failure branch changes nothing, so the
                // layout's default texts stay on screen.
                RefundAndExpCourseDetailBean refundAndExpCourseDetailBean = (RefundAndExpCourseDetailBean) paramObject;
                setRefundDetail(refundAndExpCourseDetailBean);
            }

            @Override
            public void onFailed(int paramInt, String paramString) {

            }
        });
    }



    //保证正常使用友盟统计用户时常等数据
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
    }
    private void setRefundDetail(RefundAndExpCourseDetailBean refundDetailBean) {
        // add_time and update_time are seconds since the epoch; getTimeString scales them to
        // milliseconds.
        String timeString = getTimeString(refundDetailBean.data.add_time);
        tv_refund_option.setText(optionMap.get(refundDetailBean.data.option));
        tv_refund_add_time.setText("退款申请已成功提交\n"+timeString);
        // For status 1 (under review) the dot, cancel button and success line keep their layout
        // defaults. Status 2 shows the completion time, hides the cancel button and shows the
        // service line. Status 3 shows only the update time and swaps the button background. Any
        // other value fills just the reason and submit time.
        switch (refundDetailBean.data.process_status){
            case 1:
                tv_refund_status_now.setText("等待工作人员审核...");
                break;
            case 2:
                tv_refund_status_now.setText("退款成功");
                tv_refund_success_time.setVisibility(View.VISIBLE);
                tv_refund_success_time.setText("退款已返回您的账户\n" + getTimeString(refundDetailBean.data.update_time));
                iv_refund_status.setImageResource(R.drawable.refund_green_dot);
                bt_cancel_refund.setVisibility(View.GONE);
                tv_call_service.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_refund_status_now.setText("退款失败");
                tv_refund_success_time.setVisibility(View.VISIBLE);
                tv_refund_success_time.setText(getTimeString(refundDetailBean.data.update_time));
                iv_refund_status.setImageResource(R.drawable.refund_green_dot);
                bt_cancel_refund.setBackgroundResource(R.drawable.refund_failed);
                break;
            default:
                break;

        }

    }

    /**
     * Formats in Shanghai time whatever the device zone is; for example time 0 becomes "1970-01-01
     * 08:00", since that zone is UTC+8.
     */
    private String getTimeString(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String formatDate = sdf.format(new Date(time * 1000L));
        return formatDate;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish_back_coupon_rules:
                finish();
                break;

            case R.id.bt_cancel_refund:
                // Cancelling uses the order id, not the process id that loaded the detail.
                OrderPackageApi.cancel(orderId, new ApiListener() {
                    @Override
                    public void onSuccess(Object paramObject, String paramString) {
                        Toast.makeText(RefundDetailActivity.this, "取消退款成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onFailed(int paramInt, String paramString) {
                        // The server's message is shown as is and the screen stays open, so the
                        // user can try again.
                        Toast.makeText(RefundDetailActivity.this, paramString, Toast.LENGTH_SHORT).show();
                    }
                });
                break;


        }
    }



}
