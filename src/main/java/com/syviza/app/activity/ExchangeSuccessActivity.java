/*
 * Confirms a completed exchange: the back button closes the page, and the record button opens
 * ExchangeRecordActivity and then finishes this page, so Back does not return here.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.syviza.app.R;

/**
 * 购买成功页面
 */

public class ExchangeSuccessActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_exchange_success);
        TextView tvTitle = (TextView) findViewById(R.id.txt_title_simple);
        // Uses the same title text as the record page.
        tvTitle.setText("兑换记录");
        findViewById(R.id.ib_left_simple).setOnClickListener(v -> finish());
        findViewById(R.id.tv_view_exchange_record).setOnClickListener(v -> {
            startActivity(new Intent(this, ExchangeRecordActivity.class));
            finish();
        });
    }
}
