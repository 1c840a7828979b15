/*
 * Shows details of a refund transaction taken from a TeacherPayment.PayMent sent as a Serializable
 * under "PayMent", plus a right-hand title action that opens the phone dialer with a number from
 * string resources. initData must run before initView, which reads payMent's fields to fill the
 * text views.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.TeacherPayment;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

/**
 * 退款交易详情
 */
public class PayBackActivity extends FatherActivity implements View.OnClickListener {


    private ImageButton btnBack;
    /**
     * Assigned only in initData, from the launching Intent.
     */
    private TeacherPayment.PayMent payMent;
    private TextView txt_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payback);
        initData();
        initView();
        registerListener();
    }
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

    private void initView() {
        btnBack = (ImageButton) findViewById(R.id.imgbtn_left);
        TextView txtTitle = findViewById(R.id.txt_title);
        txtTitle.setText("退款交易详情");
        txt_right = findViewById(R.id.txt_right);
        txt_right.setText(getResources().getString(R.string.kefu));
        TextView txt_payback_real_money = findViewById(R.id.activity_payback_real_money_tv);
        TextView txt_remark = findViewById(R.id.activity_payback_remark_tv);
        TextView txt_payback_order_no = findViewById(R.id.activity_payback_order_id_tv);
        // fee_actual is shown with a leading plus and exactly two decimals, e.g. 12.5 becomes
        // "+12.50" and 0 becomes "+0.00".
        txt_payback_real_money.setText("+" + new DecimalFormat("######0.00").format(payMent.fee_actual));
        txt_payback_order_no.setText(payMent.order_no);
        // The remark is the course name, followed by a space and the user name only when that name
        // is non-empty.
        if (!TextUtils.isEmpty(payMent.user_name)){
            txt_remark.setText(payMent.course_name + " " + payMent.user_name);
        } else {
            txt_remark.setText(payMent.course_name);
        }
    }

    private void initData() {
        payMent = (TeacherPayment.PayMent) getIntent().getSerializableExtra("PayMent");

    }


    private void registerListener() {
        btnBack.setOnClickListener(this);
        txt_right.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_left:
                finish();
                break;
            case R.id.txt_right:
                // ACTION_DIAL opens the dialer with the number filled in but places no call
                // itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getResources().getString(R.string.serviceTel)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            default:

                break;
        }
    }

}
