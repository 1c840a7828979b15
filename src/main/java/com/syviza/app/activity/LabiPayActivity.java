/*
 * Runs the instalment payment screen for one order. It reads the order id and fee from the
 * launching Intent, fetches the available plans through LaBiApi.plan_lists, and lets the user tap
 * one of four period tiles. periodSelected is the one place that changes the selection state:
 * periods, bcp_id, the schedule list shared with the RecyclerView adapter, the tile highlights and
 * the amount text. The plan response arrives asynchronously and preselects 6 periods. Commit
 * checks that order_id, periods, bcp_id and order_fee are all non-empty, then forwards them to
 * LabiSignUpActivity. Both the title back button and system back go through a confirmation dialog.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.adapter.LabiScheduleRvAdapter;
import com.syviza.app.api.LaBiApi;
import com.syviza.app.bean.LabiPlanListBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

//蜡笔分期支付页
public class LabiPayActivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout llThreePeriods;
    private RelativeLayout llSixPeriods;
    private RelativeLayout llNinePeriods;
    private RelativeLayout llTwelvePeriods;
    private ImageView ivCheckedThree;
    private ImageView ivCheckedSix;
    private ImageView ivCheckedNine;
    private ImageView ivCheckedTwelve;
    private TextView tvShouldRepay;

    private String order_fee;
    private String order_id;
    /**
     * Plan id of the selected plan entry, sent on to sign-up. It is reset to null on every
     * selection and refilled only when a plan entry is read, so it is non-empty only after a "6"
     * or "12" choice with plans loaded.
     */
    private String bcp_id;
    /**
     * Last chosen period as a string ("3", "6", "9" or "12"). It stays null until the first
     * periodSelected call.
     */
    private String periods;
    private RecyclerView rvSchedule;
    /**
     * This same list instance is handed to the adapter in initData. periodSelected therefore
     * clears and refills it in place and calls notifyDataSetChanged; assigning a new list here
     * would detach it from the adapter.
     */
    private List<LabiPlanListBean.DataBean.DetailBean.PaymentListBean> paymentListBean;
    private LabiScheduleRvAdapter scheduleRvAdapter;
    /**
     * Null until plan_lists succeeds, and it stays null if the request fails.
     */
    private LabiPlanListBean planListBean;

    //获取订单信息
    //获取还款方式和每种还款方式的信息
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_labi_pay);
        // initView must run first: initData uses rvSchedule, and the plan callback calls
        // periodSelected, which touches every tile view.
        initView();
        initData();
    }

    private void initData() {
        // A missing session is read as an empty string and sent that way, not as null.
        String user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        order_id = getIntent().getStringExtra("order_id");
        order_fee = getIntent().getStringExtra("order_fee");
        String toBePaid = "订单待付款：￥" + order_fee;
        TextView textView = findViewById(R.id.tv_to_be_paid);
        textView.setText(toBePaid);

        // The list and adapter are attached before the request is made, so periodSelected can
        // always clear and notify them, even if the response comes back immediately.
        paymentListBean = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSchedule.setLayoutManager(layoutManager);
        scheduleRvAdapter = new LabiScheduleRvAdapter(paymentListBean);
        rvSchedule.setAdapter(scheduleRvAdapter);

        LaBiApi.plan_lists(user_session, order_id, new ApiListener() {
            @Override
            public void onSuccess(Object data, String result) {
               planListBean = (LabiPlanListBean) data;
                // Preselects 6 periods once plans arrive. This overrides any tile the user tapped
                // while the request was pending.
                periodSelected("6");
            }

            // On failure planListBean stays null. Tiles then only change their highlight, and
            // commit shows the network toast because bcp_id is never set.
            @Override
            public void onFailed(int statusCode, String failedReason) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        TextView txt_Title = (TextView) findViewById(R.id.txt_title);
        txt_Title.setText("蜡笔分期支付");
        findViewById(R.id.imgbtn_left).setOnClickListener(this);

        rvSchedule = findViewById(R.id.rv_instalments_schedule);
        llThreePeriods = findViewById(R.id.rl_three_periods_labi);
        llThreePeriods.setOnClickListener(this);
        ivCheckedThree = findViewById(R.id.iv_checked_three_periods);
        llSixPeriods = findViewById(R.id.rl_six_periods_labi);
        llSixPeriods.setOnClickListener(this);
        ivCheckedSix = findViewById(R.id.iv_checked_six_periods);
        llNinePeriods = findViewById(R.id.rl_nine_periods_labi);
        llNinePeriods.setOnClickListener(this);
        ivCheckedNine = findViewById(R.id.iv_checked_nine_periods);
        llTwelvePeriods = findViewById(R.id.rl_twelve_periods_labi);
        llTwelvePeriods.setOnClickListener(this);
        ivCheckedTwelve = findViewById(R.id.iv_checked_twelve_periods);
        findViewById(R.id.tv_commit_instalments).setOnClickListener(this);
        tvShouldRepay = findViewById(R.id.tv_should_repay_labi);
    }

    @Override
    public void onClick(View v) {
        // Each period tile routes to periodSelected with its period string. Commit and back are
        // handled separately.
        switch (v.getId()) {
            case R.id.imgbtn_left:
                showBackDialog();
                break;
            case R.id.rl_nine_periods_labi:
                periodSelected("9");
                break;
            case R.id.rl_six_periods_labi:
                periodSelected("6");
                break;
            case R.id.rl_three_periods_labi:
                periodSelected("3");
                break;
            case R.id.rl_twelve_periods_labi:
                periodSelected("12");
                break;
            case R.id.tv_commit_instalments:
                // For example, after tapping the 3-period tile bcp_id is null, so the toast asking
                // the user to check the network is shown and no navigation happens.
                if (TextUtils.isEmpty(order_id)||TextUtils.isEmpty(periods)|| TextUtils.isEmpty(bcp_id)||TextUtils.isEmpty(order_fee)) {
                    Toast.makeText(this, "数据异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent(this, LabiSignUpActivity.class);
                    intent.putExtra("order_id",order_id);
                    intent.putExtra("period_number",periods);
                    intent.putExtra("bcp_id", bcp_id);
                    // order_fee is forwarded as the amount whatever period is chosen. The sign-up
                    // page parses it as a float, so it must be numeric.
                    intent.putExtra("shouldRepay", order_fee);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same confirmation as the title back button instead of
        // closing at once.
        showBackDialog();
    }

    private void showBackDialog(){
        new AlertDialog.Builder(this)
                .setPositiveButton("确定", (dialog, which) -> {
                    finish();
                }).setNegativeButton("取消", (dialog, which) -> {

                })
                .setMessage("确定不使用蜡笔分期支付吗？")
                .setTitle("提示").show();
    }

    /**
     * Resets all four period tiles to unchecked, then highlights the chosen one. Only "6" and "12"
     * load plan data, from data.get(0) and data.get(1) in that order. "3" and "9" only change the
     * highlight and leave bcp_id empty.
     */
    private void periodSelected(String periods){
        //清空之前的状态
        this.periods = periods;
        // Clearing bcp_id and the schedule first means a choice that loads no plan never keeps the
        // previous plan's id or rows.
        bcp_id = null;
        paymentListBean.clear();
        scheduleRvAdapter.notifyDataSetChanged();
        // All four tiles return to the unchecked stroke before the chosen one is redrawn, so
        // exactly one tile is highlighted afterwards.
        llThreePeriods.setBackground(ContextCompat.getDrawable(this,
                R.drawable.stroke_instalments_labi_pay_rate));
        llSixPeriods.setBackground(ContextCompat.getDrawable(this,
                R.drawable.stroke_instalments_labi_pay_rate));
        llNinePeriods.setBackground(ContextCompat.getDrawable(this,
                R.drawable.stroke_instalments_labi_pay_rate));
        llTwelvePeriods.setBackground(ContextCompat.getDrawable(this,
                R.drawable.stroke_instalments_labi_pay_rate));
        ivCheckedThree.setVisibility(View.GONE);
        ivCheckedSix.setVisibility(View.GONE);
        ivCheckedNine.setVisibility(View.GONE);
        ivCheckedTwelve.setVisibility(View.GONE);

        switch (periods){
            case "6":
                llSixPeriods.setBackground(ContextCompat.getDrawable(this,
                        R.drawable.stroke_instalments_labi_pay_rate_checked));
                ivCheckedSix.setVisibility(View.VISIBLE);
                // planListBean is still null when the user taps before plan_lists returns. In that
                // case only the highlight changes and bcp_id stays empty.
                if (planListBean!=null&& planListBean.data!=null){
                    bcp_id = planListBean.data.get(0).bpcId;
                    // The list was cleared above, so after this call it holds only this plan's
                    // payment rows.
                    paymentListBean.addAll(planListBean.data.get(0).detail.paymentList);
                    scheduleRvAdapter.notifyDataSetChanged();
                    // The 6-period choice shows the order fee as the amount due, while the
                    // 12-period choice shows the plan entry's own money field.
                    tvShouldRepay.setText(order_fee);
                }
                break;
            case "12":
                llTwelvePeriods.setBackground(ContextCompat.getDrawable(this,
                        R.drawable.stroke_instalments_labi_pay_rate_checked));
                ivCheckedTwelve.setVisibility(View.VISIBLE);
                if (planListBean!=null&& planListBean.data!=null){
                    bcp_id = planListBean.data.get(1).bpcId;
                    paymentListBean.addAll(planListBean.data.get(1).detail.paymentList);
                    scheduleRvAdapter.notifyDataSetChanged();
                    // money is turned into text by string concatenation, so it is shown with no
                    // currency formatting.
                    String money = ""+planListBean.data.get(1).money;
                    tvShouldRepay.setText(money);
                }
                break;
        }


    }
}
