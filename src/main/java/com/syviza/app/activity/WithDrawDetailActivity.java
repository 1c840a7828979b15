/*
 * Shows the detail of one withdrawal. onCreate builds the handler first, then the views, reads the
 * account id from the intent and the session from preferences, shows a progress dialog and
 * requests the bill detail. The API listener stores the response in tpayMent and posts FINISHGET,
 * and handleMessage dismisses the dialog and, when at least one record came back, calls
 * initServerView. That method reads the first record's pay_type: 46 shows a pending request from
 * that record, while 50 (passed) and 48 (failed) need two records, taking request time and amount
 * from the second and review time from the first.
 */
package com.syviza.app.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.api.UserBalanceApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.TeacherPayment;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.TimeUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 提现交易详情
 *
 */
public class WithDrawDetailActivity extends FatherActivity implements View.OnClickListener, Handler.Callback {
    private ImageButton btnBack;

    private ImageView activity_withdrawdetail_img;//提现状态图片
    private TextView activity_withdrawdetail_tv_money;//提现金额
    private TextView activity_withdrawdetail_tv_time;//提现申请时间
    private TextView activity_withdrawdetail_tv_result_title;//提现状态标题
    private LinearLayout activity_withdrawdetail_tv_result_li;//审核结果状态布局，隐藏
    private TextView activity_withdrawdetail_tv_result;//审核结果状态
    private TextView activity_withdrawdetail_tv_result_time;//审核结果时间
    private TextView activity_withdrawdetail_tv_result_reason;//审核结果信息
    private LinearLayout activity_withdrawdetail_tv_result_reason_detail_li;//驳回理由详细简介，隐藏

    private ProcessDialogUtilForInsidePage processDialogUtilInsidePage; //页面内部加载使用的progress dialog弹框
    private Handler handler;

    private String ac_id;//账户id
    private String user_session;//用户标识
    private String user_type;//角色类别

    /**
     * Written by the API success callback and read in handleMessage; it stays null when the
     * request fails.
     */
    private TeacherPayment tpayMent;
    /**
     * Sent for both success and failure, so handleMessage always dismisses the progress dialog.
     */
    private final int FINISHGET = 1;
    DecimalFormat df;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_withdrawdetail);
        // Must come before getServerData, because the API listener takes handler.obtainMessage()
        // when it is created.
        initHandler();
        // Pattern always gives two decimals, e.g. 12.5 formats as "12.50" and 3 as "3.00".
        df = new DecimalFormat("######0.00");
        initView();
        initData();
        registerListener();
        getServerData();
    }

    private void initView() {
        btnBack = (ImageButton) findViewById(R.id.imgbtn_left);
        TextView title = (TextView) findViewById(R.id.txt_title);
        title.setText("提现交易详情");

        activity_withdrawdetail_img = findViewById(R.id.activity_withdrawdetail_img);
        activity_withdrawdetail_tv_money = findViewById(R.id.activity_withdrawdetail_tv_money);
        activity_withdrawdetail_tv_time = findViewById(R.id.activity_withdrawdetail_tv_time);
        activity_withdrawdetail_tv_result_title = findViewById(R.id.activity_withdrawdetail_tv_result_title);
        activity_withdrawdetail_tv_result_li = findViewById(R.id.activity_withdrawdetail_tv_result_li);
        activity_withdrawdetail_tv_result = findViewById(R.id.activity_withdrawdetail_tv_result);
        activity_withdrawdetail_tv_result_time = findViewById(R.id.activity_withdrawdetail_tv_result_time);
        activity_withdrawdetail_tv_result_reason = findViewById(R.id.activity_withdrawdetail_tv_result_reason);
        activity_withdrawdetail_tv_result_reason_detail_li = findViewById(R.id.activity_withdrawdetail_tv_result_reason_detail_li);
    }

    private void initServerView() {
        // Example: a single record with pay_type 50 fails the size check below, so the screen
        // keeps its layout defaults.
        int status = tpayMent.data.get(0).pay_type;
        switch (status) {
            case 50://	50	审核通过
                if (tpayMent.data.size() > 1) {
                    setAuditPassView(tpayMent.data);
                    activity_withdrawdetail_tv_money.setText(tpayMent.data.get(1).fee_amount);
                }
                break;
            case 46://	46	提现请求
                setAuditingView(tpayMent.data.get(0));
                activity_withdrawdetail_tv_money.setText(tpayMent.data.get(0).fee_amount);
                break;
            case 48://	48	审核失败
                if (tpayMent.data.size() > 1) {
                    setAuditNoPassView(tpayMent.data);
                    activity_withdrawdetail_tv_money.setText(tpayMent.data.get(1).fee_amount);
                }
                break;
        }
    }


    /**
     * 待审核
     */
    private void setAuditingView(TeacherPayment.PayMent payMent) {
        // Pending state hides every result row, leaving only the image, the title and the request
        // time.
        activity_withdrawdetail_img.setImageResource(R.drawable.withdrawdetail_ing_img);
        activity_withdrawdetail_tv_time.setText(TimeUtil.getStringTime(payMent.time));
        activity_withdrawdetail_tv_result_title.setText("提现审核中");
        activity_withdrawdetail_tv_result_li.setVisibility(View.GONE);
        activity_withdrawdetail_tv_result.setVisibility(View.GONE);
        activity_withdrawdetail_tv_result_time.setVisibility(View.GONE);
        activity_withdrawdetail_tv_result_reason.setVisibility(View.GONE);
        activity_withdrawdetail_tv_result_reason_detail_li.setVisibility(View.GONE);
    }

    /**
     * 审核通过
     */
    private void setAuditPassView(ArrayList<TeacherPayment.PayMent> payMents) {
        activity_withdrawdetail_img.setImageResource(R.drawable.withdrawdetail_suc_img);
        activity_withdrawdetail_tv_result_title.setText("提现审核通过");
        activity_withdrawdetail_tv_result.setText("审核通过");
        // Index 1 is read as the request record and index 0 as the review record; the failed view
        // uses the same order.
        activity_withdrawdetail_tv_time.setText(TimeUtil.getStringTime(payMents.get(1).time));
        activity_withdrawdetail_tv_result_time.setText(TimeUtil.getStringTime(payMents.get(0).time));
        activity_withdrawdetail_tv_result_li.setVisibility(View.VISIBLE);
        activity_withdrawdetail_tv_result_time.setVisibility(View.VISIBLE);
        activity_withdrawdetail_tv_result_reason.setVisibility(View.VISIBLE);
        activity_withdrawdetail_tv_result_reason.setText("请耐心等待银行处理");
        activity_withdrawdetail_tv_result_reason_detail_li.setVisibility(View.GONE);
    }

    /**
     * 审核失败
     */
    private void setAuditNoPassView(ArrayList<TeacherPayment.PayMent> payMents) {
        activity_withdrawdetail_img.setImageResource(R.drawable.withdrawdetail_err_img);
        activity_withdrawdetail_tv_result_li.setVisibility(View.VISIBLE);
        activity_withdrawdetail_tv_result_title.setText("提现审核失败");
        activity_withdrawdetail_tv_result.setText("审核失败");
        activity_withdrawdetail_tv_time.setText(TimeUtil.getStringTime(payMents.get(1).time));
        activity_withdrawdetail_tv_result_time.setText(TimeUtil.getStringTime(payMents.get(0).time));
        activity_withdrawdetail_tv_result_time.setVisibility(View.VISIBLE);
        activity_withdrawdetail_tv_result_reason.setVisibility(View.VISIBLE);
        activity_withdrawdetail_tv_result_reason.setText("预计原因:");
        activity_withdrawdetail_tv_result_reason_detail_li.setVisibility(View.VISIBLE);
    }

    private void initData() {
        ac_id = getIntent().getStringExtra("ac_id");
        // Falls back to an empty session when none is stored.
        user_session = SharedPreferencesUtil1.getStringData(
                "user_session", "");
        // Role is fixed at "2" for every request from this screen.
        user_type = "2";
    }

    private void registerListener() {
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                this.finish();
                break;
            default:
                break;
        }
    }

    private void initHandler() {
        handler = new Handler(this);
    }

    private void getServerData() {
        if (processDialogUtilInsidePage == null) {
            processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(this);
        }
        processDialogUtilInsidePage.showProcessDialog();

        // The request is sent only when ac_id is non-empty, with order_id and bill_id passed as
        // null.
        if (!TextUtils.isEmpty(ac_id)) {
            bill_info_detail(user_session, user_type, null, null, ac_id);
        }
    }

    /**
     * 获取详情
     */
    private void bill_info_detail(String user_session, String user_type, String order_id, String bill_id, String ac_id) {
        UserBalanceApi.bill_info_detail(user_session, user_type, order_id, bill_id, ac_id, new ApiListener() {
            // A single Message is obtained when the listener is created, and whichever callback
            // runs sets what to FINISHGET and sends it.
            private Message message = handler.obtainMessage();

            @Override
            public void onSuccess(Object data, String msg) {
                message.what = FINISHGET;
                tpayMent = (TeacherPayment) data;
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(int errorType, String status_error) {
                message.what = FINISHGET;
                Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                handler.sendMessage(message);
            }

        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The dialog is dismissed before the data check, so it closes even when the response is
        // empty or the request failed.
        if (msg.what == FINISHGET) {
            if (processDialogUtilInsidePage != null) {
                processDialogUtilInsidePage.dismissProcessDialog();
            }

            // All three null and size checks must pass, because initServerView reads data.get(0)
            // unguarded.
            if (tpayMent != null && tpayMent.data != null && tpayMent.data.size() > 0) {
                initServerView();
                return false;

            }
        }
        return false;
    }

}
