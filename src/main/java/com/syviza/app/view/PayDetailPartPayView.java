/*
 * Fills five text views from one payment record: the actual fee and the refunded fee to two
 * decimals, the time as date and minute when present, and the amount due and remaining value as
 * given. onCreate inflates the layout and binds the views through initView, and setData writes
 * into those fields, so it relies on onCreate having run first.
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

public class PayDetailPartPayView extends BaseView implements View.OnClickListener {
    private TextView paydetail_partpay_time_tv;
    private TextView paydetail_partpay_money_tv;
    private TextView paydetail_partpay_shouldpay_money_tv;
    private TextView paydetail_partpay_reback_money_tv,paydetail_partpay_remain_time_tv;

    public PayDetailPartPayView(Context context) {
        super(context);
    }

    public PayDetailPartPayView(Context context, TeacherPayment.PayMent pay) {
        super(context);

        setData(pay);
    }

    private void initView() {
        paydetail_partpay_money_tv = (TextView) findViewById(R.id.paydetail_partpay_money_tv);
        paydetail_partpay_time_tv = (TextView) findViewById(R.id.paydetail_partpay_time_tv);
        paydetail_partpay_shouldpay_money_tv = (TextView) findViewById(R.id.paydetail_partpay_shouldpay_money_tv);
        paydetail_partpay_reback_money_tv = (TextView) findViewById(R.id.paydetail_partpay_reback_money_tv);
        paydetail_partpay_remain_time_tv = (TextView) findViewById(R.id.paydetail_partpay_remain_time_tv);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        setContentView(R.layout.paydetail_partpay);

        initView();
    }

    @Override
    public void onClick(View v) {

    }

    public void setData(TeacherPayment.PayMent pay) {
        // 保留两位小数
        DecimalFormat df = new DecimalFormat("######0.00");
        // Both fees use the same pattern, with at least one integer digit and exactly two
        // decimals, so 0.5 becomes "0.50".
        String money = df.format(pay.fee_actual);
        String rebackMoney = df.format(pay.fee_reback);

        paydetail_partpay_money_tv.setText(money);

        // When the time is empty, the time view keeps whatever text the layout gave it.
        if (!TextUtils.isEmpty(pay.time)) {
            String formatTime = TimeUtil.timeStamp2Date(pay.time, "yyyy-MM-dd HH:mm");
            paydetail_partpay_time_tv.setText(formatTime);
        }
        paydetail_partpay_shouldpay_money_tv.setText(pay.fee_amount);

        // The refund is shown with a leading plus sign, so a refund of 3 reads "+3.00".
        paydetail_partpay_reback_money_tv.setText("+" + rebackMoney);
        paydetail_partpay_remain_time_tv.setText(pay.tt_left + "");
    }
}
