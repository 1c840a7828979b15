/*
 * Shows a goods exchange order and lets the user fill in or change its delivery details. onCreate
 * reads order_id and the image URL from the intent, wires up the views and asks for the first page
 * of exchange records. getOrder picks the record whose id matches, and showOrder fills the labels
 * and prefills the four fields from it. submit sends the order_id with the trimmed field texts
 * and, on success, replaces this page with the success page.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.syviza.app.R;
import com.syviza.app.api.CoinsApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.CoinGoodsOrderBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;

/**
 * 实物商品（goods_type 2）的兑换订单：商品图片（"img_url"）和从兑换记录里按 "order_id" 找到的订单
 * （商品、所用学币、订单号、下单时间）；填写收货信息（收货人、手机号、地址、留言）提交后到兑换成功页。
 */
public class CoinsOrderActivity extends FatherActivity {

    /**
     * Kept as the intent's string, so it is compared with the record ids as text.
     */
    private String order_id;
    private EditText et_user, et_mobile, et_address, et_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_coins_order);
        order_id = getIntent().getStringExtra("order_id");
        ((TextView) findViewById(R.id.txt_title_coins_order)).setText("兑换订单");
        findViewById(R.id.ib_left_coins_order).setOnClickListener(v -> finish());
        et_user = (EditText) findViewById(R.id.et_coins_order_user);
        et_mobile = (EditText) findViewById(R.id.et_coins_order_mobile);
        et_address = (EditText) findViewById(R.id.et_coins_order_address);
        et_message = (EditText) findViewById(R.id.et_coins_order_message);
        findViewById(R.id.tv_coins_order_submit).setOnClickListener(v -> submit());
        Glide.with(this).load(getIntent().getStringExtra("img_url"))
                .into((ImageView) findViewById(R.id.iv_coins_order_goods));
        getOrder();
    }

    /**
     * 新订单在兑换记录的第一页里。
     */
    private void getOrder() {
        // Makes a single list call with "0" and "20"; when the order is not among the records
        // returned, no order details appear and the fields stay empty.
        CoinsApi.coin_goods_order_lists("0", "20", null, new ApiListener() {
            @Override
            public void onSuccess(Object obj, String result) {
                CoinGoodsOrderBean orderBean = new Gson().fromJson(result, CoinGoodsOrderBean.class);
                if (orderBean.data == null) {
                    return;
                }
                for (CoinGoodsOrderBean.DataBean bean : orderBean.data) {
                    // String.valueOf turns the record's id into text, so an order_id of "125"
                    // matches a record whose id is 125, whether that id is a number or a string.
                    if (String.valueOf(bean.order_id).equals(order_id)) {
                        showOrder(bean);
                        return;
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String message) {
                Toast.makeText(CoinsOrderActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showOrder(CoinGoodsOrderBean.DataBean bean) {
        // Only the first item's name is shown; with no items the name label keeps its layout text.
        if (bean.items != null && bean.items.size() > 0) {
            ((TextView) findViewById(R.id.tv_coins_order_goods_name)).setText(bean.items.get(0).goods_name);
        }
        ((TextView) findViewById(R.id.tv_coins_order_coin)).setText(bean.order_total_coin + "学币");
        ((TextView) findViewById(R.id.tv_coins_order_no)).setText("订单号：" + bean.order_no);
        ((TextView) findViewById(R.id.tv_coins_order_time))
                .setText("下单时间：" + CommonUtil.getTimeWithPointAndMinute(bean.order_add_time));
        // Prefilling with what the order already holds means a submit without edits resends the
        // same details.
        et_user.setText(bean.order_user);
        et_mobile.setText(bean.order_mobile);
        et_address.setText(bean.order_address);
        et_message.setText(bean.order_message);
    }

    /**
     * 收货信息由服务器检查，不全时提示它的 error。
     */
    private void submit() {
        // Sends whatever is typed, empty fields included, after trimming spaces at both ends.
        CoinsApi.coin_goods_order_edit(order_id, et_user.getText().toString().trim(), et_mobile.getText().toString().trim(),
                et_address.getText().toString().trim(), et_message.getText().toString().trim(), new ApiListener() {
                    @Override
                    public void onSuccess(Object obj, String result) {
                        startActivity(new Intent(CoinsOrderActivity.this, ExchangeSuccessActivity.class));
                        // Finishing after starting the success page keeps back navigation from
                        // returning to this form.
                        finish();
                    }

                    @Override
                    public void onFailed(int errCode, String message) {
                        Toast.makeText(CoinsOrderActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
