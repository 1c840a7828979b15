package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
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
 * （商品、所用学币、订单号、下单时间、收货信息、快递单号）。
 */
public class CoinsOrderActivity extends FatherActivity {

    private String order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_coins_order);
        order_id = getIntent().getStringExtra("order_id");
        ((TextView) findViewById(R.id.txt_title_coins_order)).setText("兑换订单");
        findViewById(R.id.ib_left_coins_order).setOnClickListener(v -> finish());
        findViewById(R.id.tv_coins_order_to_record).setOnClickListener(v -> {
            startActivity(new Intent(this, ExchangeRecordActivity.class));
            finish();
        });
        Glide.with(this).load(getIntent().getStringExtra("img_url"))
                .into((ImageView) findViewById(R.id.iv_coins_order_goods));
        getOrder();
    }

    /**
     * 新订单在兑换记录的第一页里。
     */
    private void getOrder() {
        CoinsApi.coin_goods_order_lists("0", "20", null, new ApiListener() {
            @Override
            public void onSuccess(Object obj, String result) {
                CoinGoodsOrderBean orderBean = new Gson().fromJson(result, CoinGoodsOrderBean.class);
                if (orderBean.data == null) {
                    return;
                }
                for (CoinGoodsOrderBean.DataBean bean : orderBean.data) {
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
        if (bean.items != null && bean.items.size() > 0) {
            ((TextView) findViewById(R.id.tv_coins_order_goods_name)).setText(bean.items.get(0).goods_name);
        }
        ((TextView) findViewById(R.id.tv_coins_order_coin)).setText(bean.order_total_coin + "学币");
        ((TextView) findViewById(R.id.tv_coins_order_no)).setText("订单号：" + bean.order_no);
        ((TextView) findViewById(R.id.tv_coins_order_time))
                .setText("下单时间：" + CommonUtil.getTimeWithPointAndMinute(bean.order_add_time));
        ((TextView) findViewById(R.id.tv_coins_order_user)).setText("收货人：" + text(bean.order_user)
                + "  " + text(bean.order_mobile));
        ((TextView) findViewById(R.id.tv_coins_order_address)).setText("收货地址：" + text(bean.order_address));
        ((TextView) findViewById(R.id.tv_coins_order_express)).setText("快递单号："
                + (TextUtils.isEmpty(bean.third_express_id) ? "暂无" : bean.third_express_id));
    }

    private static String text(String s) {
        return TextUtils.isEmpty(s) ? "暂无" : s;
    }
}
