/*
 * Confirms a finished coin exchange on a titled page whose back button closes it and whose main
 * button opens the order list.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.syviza.app.R;

/**
 * @des 商品兑换成功
 */

public class CoinGoodsSuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_goods_success);
        initView();
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.txt_title_simple);
        tvTitle.setText("兑换成功");
        findViewById(R.id.ib_left_simple).setOnClickListener(view -> finish());
        findViewById(R.id.activity_coin_goods_success_btn).setOnClickListener(view -> toOrderListAcitvity());
    }

    /**
     * Finishing after starting OrderListActivity removes this page from the back stack, so
     * pressing back from the list does not return here.
     */
    private void toOrderListAcitvity() {
        Intent intent = new Intent(this, OrderListActivity.class);
        startActivity(intent);
        finish();
    }
}
