/*
 * Fills four text views from one payment record: the actual fee to two decimals, the time as date
 * and minute when present, and the amount due and remaining value as given. onCreate inflates the
 * layout and binds the views through initView, and setData writes into those fields, so it relies
 * on onCreate having run first.
 */
package com.syviza.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.base.BaseView;
import com.syviza.app.bean.TeacherPayment;
import com.syviza.app.utils.TimeUtil;

import java.text.DecimalFormat;

public class PayDetailFullPayView extends BaseView implements View.OnClickListener {
    private TextView paydetail_fullpay_time_tv;
    private TextView paydetail_fullpay_money_tv;
    private TextView paydetail_fullpay_shouldpay_money_tv;
    private TextView paydetail_fullpay_remain_time_tv;

    public PayDetailFullPayView(Context context) {
        super(context);
    }

    public PayDetailFullPayView(Context context, TeacherPayment.PayMent pay) {
        super(context);
        setData(pay);
    }

    private void initView() {
        paydetail_fullpay_money_tv = (TextView) findViewById(R.id.paydetail_fullpay_money_tv);
        paydetail_fullpay_time_tv = (TextView) findViewById(R.id.paydetail_fullpay_time_tv);
        paydetail_fullpay_shouldpay_money_tv = (TextView) findViewById(R.id.paydetail_fullpay_shouldpay_money_tv);
        paydetail_fullpay_remain_time_tv = (TextView) findViewById(R.id.paydetail_fullpay_remain_time_tv);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.paydetail_fullpay);

        initView();
    }

    @Override
    public void onClick(View v) {

    }

    public void setData(TeacherPayment.PayMent pay) {
        // 保留两位小数
        DecimalFormat df  = new DecimalFormat("######0.00");
        // The pattern keeps at least one integer digit and exactly two decimals, so 0.5 becomes
        // "0.50" and 12.3 becomes "12.30".
        String money =df.format(pay.fee_actual);

        paydetail_fullpay_money_tv.setText(money);

        // When the time is empty, the time view keeps whatever text the layout gave it.
        if (!TextUtils.isEmpty(pay.time)) {
            String formatTime = TimeUtil.timeStamp2Date(pay.time, "yyyy-MM-dd HH:mm");
            paydetail_fullpay_time_tv.setText(formatTime);
        }

        paydetail_fullpay_shouldpay_money_tv.setText(pay.fee_amount);

        // Concatenating with an empty string turns the value into text before it is shown.
        paydetail_fullpay_remain_time_tv.setText(pay.tt_left + "");
    }
}
