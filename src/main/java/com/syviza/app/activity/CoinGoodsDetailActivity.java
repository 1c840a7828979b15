/*
 * Shows one coin-store item and lets the user exchange coins for it. onCreate builds the views,
 * then initData fetches the item by the goods_id extra and fills the page. Only after that does it
 * call goods_check, whose answer either enables exchange through canExchange or greys out the
 * exchange button with a status label. A tap on the exchange button asks for confirmation, places
 * an order, and opens the order page or the success page depending on the item's goods_type.
 * Scroll position switches between a floating title over the image and a solid white title bar.
 */
package com.syviza.app.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.syviza.app.R;
import com.syviza.app.api.CoinsApi;
import com.syviza.app.bean.CoinGoodsDetailBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.HtmlImageGetter;
import com.syviza.app.widget.HoveringScrollView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own scroll and click listener, so onScrollChanged and onClick receive events from
 * the views wired in initView.
 */
public class CoinGoodsDetailActivity extends AppCompatActivity implements HoveringScrollView.ScrollChangedListener, View.OnClickListener {


    /**
     * Read once from the launching intent in initData, then reused by goods_check and by the order
     * request.
     */
    private String goods_id;
    /**
     * Stays false until goods_check succeeds, so taps on the exchange button are ignored while
     * either request is pending or after any failure.
     */
    private boolean canExchange;
    private TextView tvGoodTitle;
    private TextView tvGoodDetail;
    private TextView tvGoodPrice;
    private TextView tvValidPeriod;
    private TextView tvExchangeRules;
    private TextView tvExchangeGood;
    private ImageView ivGoodsImgURL;
    private RelativeLayout rlFloatingTitle;
    private RelativeLayout rlTitleGoodsDetail;
    private TextView tvTitleGoodsName;
    private RelativeLayout rlTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_coin_goods_detail);
        // A translucent status bar lets the layout draw underneath it, behind the title bar that
        // starts out transparent.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // initView must run first because the request callbacks started in initData write into the
        // views it looks up.
        initView();
        initData();
    }

    private void initView() {
        tvGoodTitle = (TextView) findViewById(R.id.tv_title_coin_goods);
        tvGoodPrice = (TextView) findViewById(R.id.tv_coin_goods_price);
        tvValidPeriod = (TextView) findViewById(R.id.tv_valid_period_goods);
        tvGoodDetail = (TextView) findViewById(R.id.tv_good_detail_coin);
        tvExchangeRules = (TextView) findViewById(R.id.tv_exchange_rules_goods);
        tvExchangeGood = (TextView) findViewById(R.id.tv_exchange_goods);
        tvExchangeGood.setOnClickListener(this);
        ivGoodsImgURL = (ImageView) findViewById(R.id.iv_good_img_url);
        rlFloatingTitle = (RelativeLayout) findViewById(R.id.rl_floating_title);
        rlTitleGoodsDetail = (RelativeLayout) findViewById(R.id.rl_title_goods_exchange);
        tvTitleGoodsName = (TextView) findViewById(R.id.tv_title_goods_name);
        rlTitleBar = (RelativeLayout) findViewById(R.id.rl_title_bar_coin_goods_detail);
        HoveringScrollView scrollView = (HoveringScrollView) findViewById(R.id.scrollView_goods_detail);
        scrollView.setScrollChangedListener(this);
        findViewById(R.id.iv_back_finish_goods_detail).setOnClickListener(this);
        findViewById(R.id.iv_back_finish_goods_detail_float).setOnClickListener(this);
        findViewById(R.id.iv_exchange_detail_float).setOnClickListener(this);
        findViewById(R.id.iv_exchange_detail).setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        goods_id = intent.getStringExtra("goods_id");

        // Only a successful response fills the views and starts goods_check, so the check never
        // runs before dataBean is set.
        CoinsApi.goods_detail(goods_id, new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                CoinGoodsDetailBean bean = new Gson().fromJson(paramString, CoinGoodsDetailBean.class);
                dataBean = bean.data;
                tvGoodTitle.setText(dataBean.goods_name);
                tvGoodPrice.setText(String.valueOf(dataBean.goods_coin));
                // Start and end times are each formatted by CommonUtil and joined with a hyphen,
                // giving "start-end".
                String period = CommonUtil.getSimpleTimeWithPoint(dataBean.goods_start_time)
                        + "-" + CommonUtil.getSimpleTimeWithPoint(dataBean.goods_end_time);
                tvValidPeriod.setText(period);
                //设置text_view可以显示图片
                tvGoodDetail.setText(Html.fromHtml(dataBean.desc_content, new HtmlImageGetter(tvGoodDetail, dataBean.desc_content,
                        CoinGoodsDetailActivity.this), null));
                // A goods_max of 0 gets the unlimited wording; any other value is inserted into
                // the sentence, so 3 produces a limit of three exchanges.
                if (dataBean.goods_max == 0) {
                    tvExchangeRules.setText("每位用户最多兑换无限次此商品");
                } else {
                    String rules = "每位用户最多兑换" + dataBean.goods_max + "次此商品";
                    tvExchangeRules.setText(rules);
                }
                Glide.with(CoinGoodsDetailActivity.this).load(dataBean.img_url).into(ivGoodsImgURL);
                tvTitleGoodsName.setText(dataBean.goods_name);
                goods_check();
            }

            @Override
            public void onFailed(int status, String paramString) {

            }
        });
    }

    private void goods_check() {
        CoinsApi.goods_check(goods_id, new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                canExchange = true;
            }

            @Override
            public void onFailed(int status, String paramString) {
                // Each of the five listed statuses gives the button its own label, makes it
                // unclickable and greys it with the same two colors; any other failure status
                // leaves the button as it was, though canExchange still stays false.
                if (80009 == status) {
                    tvExchangeGood.setText("兑换已结束");
                    tvExchangeGood.setClickable(false);
                    tvExchangeGood.setBackgroundColor(getResources().getColor(R.color.eeeeee));
                    tvExchangeGood.setTextColor(getResources().getColor(R.color.black_txt999));
                } else if (80008 == status) {
                    tvExchangeGood.setText("未开始");
                    tvExchangeGood.setClickable(false);
                    tvExchangeGood.setBackgroundColor(getResources().getColor(R.color.eeeeee));
                    tvExchangeGood.setTextColor(getResources().getColor(R.color.black_txt999));
                } else if (80012 == status) {
                    tvExchangeGood.setText("已兑换");
                    tvExchangeGood.setClickable(false);
                    tvExchangeGood.setBackgroundColor(getResources().getColor(R.color.eeeeee));
                    tvExchangeGood.setTextColor(getResources().getColor(R.color.black_txt999));
                } else if (23001 == status) {
                    tvExchangeGood.setText("学币不足");
                    tvExchangeGood.setClickable(false);
                    tvExchangeGood.setBackgroundColor(getResources().getColor(R.color.eeeeee));
                    tvExchangeGood.setTextColor(getResources().getColor(R.color.black_txt999));
                } else if (80019 == status) {
                    tvExchangeGood.setText("库存不足");
                    tvExchangeGood.setClickable(false);
                    tvExchangeGood.setBackgroundColor(getResources().getColor(R.color.eeeeee));
                    tvExchangeGood.setTextColor(getResources().getColor(R.color.black_txt999));
                }
            }
        });
    }

    /**
     * Set by the goods_detail success callback and read later by the order callback for goods_type
     * and img_url; canExchange is only set after it, so it is non-null whenever an order is
     * placed.
     */
    CoinGoodsDetailBean.DataBean dataBean;

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // A vertical scroll t of 300 is the switch point: at t = 301 the floating title hides and
        // the white bar with the item name appears. At 300 or less the floating title returns over
        // a transparent bar, since 0x00FFFFFF has zero alpha.
        if (t > 300) {
            rlFloatingTitle.setVisibility(View.GONE);
            rlTitleGoodsDetail.setVisibility(View.VISIBLE);
            rlTitleBar.setBackgroundColor(Color.WHITE);
        } else {
            rlFloatingTitle.setVisibility(View.VISIBLE);
            rlTitleGoodsDetail.setVisibility(View.GONE);
            rlTitleBar.setBackgroundColor(0x00FFFFFF);
        }
    }

    @Override
    public void onClick(View v) {
        // Both back icons close the page, and both exchange-detail icons open the same explanation
        // dialog.
        switch (v.getId()) {
            case R.id.iv_back_finish_goods_detail:
            case R.id.iv_back_finish_goods_detail_float:
                finish();
                break;
            case R.id.iv_exchange_detail_float:
            case R.id.iv_exchange_detail:
                // The dialog is shown before setContentView because AlertDialog installs its own
                // layout when first shown, which would replace one set earlier. The empty
                // ColorDrawable makes the window frame transparent so only the custom layout is
                // visible.
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.show();
                dialog.setContentView(R.layout.special_illustration_dialog_coin_goods);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable());
                }
                // The close icon is looked up on the dialog rather than the activity because it
                // lives in the dialog's layout.
                View imageView = dialog.findViewById(R.id.iv_shut_dialog_special_explanation);
                imageView.setOnClickListener(view -> dialog.dismiss());
                break;
            case R.id.tv_exchange_goods:
                if (canExchange) {
                    new AlertDialog.Builder(this).setMessage("确认兑换商品？").setPositiveButton("立即兑换",
                            (di, i) -> CoinsApi.coin_goods_order_add(goods_id + ",1", null, null, null, null, new ApiListener() {
                                @Override
                                public void onSuccess(Object paramObject, String paramString) {
                                    // Items with goods_type 2 open CoinsOrderActivity with the new
                                    // order_id, read from data.order_id, plus the image URL. Every
                                    // other type goes straight to ExchangeSuccessActivity.
                                    if (dataBean.goods_type == 2) {
                                        try {
                                            JSONObject json = new JSONObject(paramString);
                                            String orderId = json.getJSONObject("data").getString("order_id");
                                            Intent intent = new Intent(CoinGoodsDetailActivity.this, CoinsOrderActivity.class);
                                            intent.putExtra("order_id", orderId);
                                            intent.putExtra("img_url", dataBean.img_url);
                                            startActivity(intent);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Intent intent = new Intent(CoinGoodsDetailActivity.this, ExchangeSuccessActivity.class);
                                        startActivity(intent);
                                    }
                                    // The detail page closes after any successful order, including
                                    // when order_id could not be parsed and no new page was
                                    // started.
                                    finish();
                                }

                                @Override
                                public void onFailed(int status, String paramString) {
                                    // On failure the server message is toasted and the page stays
                                    // open with canExchange still true, so the user can try again.
                                    Toast.makeText(CoinGoodsDetailActivity.this, paramString, Toast.LENGTH_SHORT).show();
                                }
                            })).setNegativeButton("再想想", null).create().show();
                }
                break;
        }
    }
}
