/*
 * Lets the user settle an existing bill with balance, Alipay or WeChat Pay, optionally with a
 * coupon. onCreate fills the display labels from the intent, keeps only the coupons not marked
 * unusable and checks Alipay as the default method. The row clicks update pay_method and
 * coupon_id, which pay() sends together with pay_id. The server's reply decides the next step: a
 * remaining amount goes to the chosen third-party payment, while none means the bill is paid and
 * the success page opens. The page also reports its start and end to the analytics agent.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.RechargeSucessActivity;
import com.syviza.app.api.PayPackageApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.CouponBean;
import com.syviza.app.huantuo.util.HuanTuoActivityUtil;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.AliPayUtil;
import com.syviza.app.utils.FastClickUtil;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.WeChatPayUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式：为已生成的结算单（pay_id）选择余额、支付宝或微信支付，可选一张可用优惠券。
 * 课时、价格、科目名称、原价和优惠券列表只用于显示，调用方没传时不显示。
 */
public class PayWayActivity extends FatherActivity implements View.OnClickListener {

    /**
     * Codes sent to the server as pay_method and compared when the reply comes back; only these
     * three are ever set.
     */
    private static final String PAY_METHOD_BALANCE = "1";
    private static final String PAY_METHOD_ALIPAY = "7";
    private static final String PAY_METHOD_WECHAT = "5";

    private String pay_id;
    private String course_name;
    /**
     * Starts as Alipay, in step with rb_alipay being checked in onCreate.
     */
    private String pay_method = PAY_METHOD_ALIPAY;
    /**
     * Null means no coupon; it is set only through chooseCoupon.
     */
    private String coupon_id;
    private List<CouponBean.CouponItem> usableCoupons = new ArrayList<>();

    private RadioButton rb_balance, rb_alipay, rb_wechat;
    private TextView tv_coupon;
    private ProcessDialogUtilForInsidePage processDialogUtilInsidePage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_pay_way);
        // 支付成功页会关闭购买流程中的页面
        HuanTuoActivityUtil.addActivity(this);
        Intent intent = getIntent();
        pay_id = intent.getStringExtra("pay_id");
        course_name = intent.getStringExtra("course_name");
        String timeLength = intent.getStringExtra("timeLength");
        String countPrice = intent.getStringExtra("countPrice");
        // Defaults to 0 when absent, which hides the original price label.
        double original_fee = intent.getDoubleExtra("original_fee", 0);
        CouponBean couponBean = (CouponBean) intent.getSerializableExtra("couponBean");

        ((TextView) findViewById(R.id.txt_title_pay_way)).setText("支付方式");
        ((TextView) findViewById(R.id.tv_pay_way_course_name)).setText(course_name == null ? "" : course_name);
        if (timeLength != null) {
            ((TextView) findViewById(R.id.tv_pay_way_time_length)).setText(timeLength + "小时");
        }
        if (countPrice != null) {
            ((TextView) findViewById(R.id.tv_pay_way_price)).setText("￥" + countPrice);
        }
        TextView tv_original_fee = (TextView) findViewById(R.id.tv_pay_way_original_fee);
        if (original_fee > 0) {
            tv_original_fee.setText("￥" + original_fee);
            tv_original_fee.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tv_original_fee.setVisibility(View.GONE);
        }

        if (couponBean != null && couponBean.data != null) {
            for (CouponBean.CouponItem item : couponBean.data) {
                // coupon/lists gives the user's unused coupons without can_use; a "0" marks one the order cannot use
                if (!"0".equals(item.can_use)) {
                    usableCoupons.add(item);
                }
            }
        }
        tv_coupon = (TextView) findViewById(R.id.tv_pay_way_coupon);
        // With three coupons whose can_use values are "0", null and "1", two remain and the label
        // reads "2张可用".
        tv_coupon.setText(usableCoupons.isEmpty() ? "暂无可使用优惠券" : usableCoupons.size() + "张可用");

        rb_balance = (RadioButton) findViewById(R.id.rb_pay_way_balance);
        rb_alipay = (RadioButton) findViewById(R.id.rb_pay_way_alipay);
        rb_wechat = (RadioButton) findViewById(R.id.rb_pay_way_wechat);
        rb_alipay.setChecked(true);

        findViewById(R.id.ib_left_pay_way).setOnClickListener(this);
        findViewById(R.id.rl_pay_way_coupon).setOnClickListener(this);
        findViewById(R.id.rl_pay_way_balance).setOnClickListener(this);
        findViewById(R.id.rl_pay_way_alipay).setOnClickListener(this);
        findViewById(R.id.rl_pay_way_wechat).setOnClickListener(this);
        findViewById(R.id.btn_pay_way_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left_pay_way:
                finish();
                break;
            case R.id.rl_pay_way_coupon:
                // With no usable coupon the row does nothing, so the dialog never opens empty.
                if (!usableCoupons.isEmpty()) {
                    chooseCoupon();
                }
                break;
            case R.id.rl_pay_way_balance:
                choosePayMethod(PAY_METHOD_BALANCE);
                break;
            case R.id.rl_pay_way_alipay:
                choosePayMethod(PAY_METHOD_ALIPAY);
                break;
            case R.id.rl_pay_way_wechat:
                choosePayMethod(PAY_METHOD_WECHAT);
                break;
            case R.id.btn_pay_way_pay:
                // Ignores a second tap that comes too soon after the first, so one tap starts one
                // payment request.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                pay();
                break;
        }
    }

    private void choosePayMethod(String method) {
        pay_method = method;
        // All three buttons are set each time, so exactly one stays checked and it matches
        // pay_method.
        rb_balance.setChecked(PAY_METHOD_BALANCE.equals(method));
        rb_alipay.setChecked(PAY_METHOD_ALIPAY.equals(method));
        rb_wechat.setChecked(PAY_METHOD_WECHAT.equals(method));
    }

    /**
     * 第一项为不使用优惠券，其后为可用的优惠券。
     */
    private void chooseCoupon() {
        String[] names = new String[usableCoupons.size() + 1];
        names[0] = "不使用优惠券";
        for (int i = 0; i < usableCoupons.size(); i++) {
            names[i + 1] = usableCoupons.get(i).template_name;
        }
        // which counts the "不使用优惠券" entry, so it is one ahead of the list: with two coupons, item
        // 2 selects usableCoupons.get(1).
        new AlertDialog.Builder(this).setTitle("选择优惠券").setItems(names, (dialog, which) -> {
            if (which == 0) {
                coupon_id = null;
                // Clearing the choice restores the count label that onCreate showed.
                tv_coupon.setText(usableCoupons.size() + "张可用");
            } else {
                coupon_id = usableCoupons.get(which - 1).coupon_id;
                tv_coupon.setText(names[which]);
            }
        }).create().show();
    }

    /**
     * pay/pay 返回还需第三方支付的金额 pay_pay：大于0时交给支付宝或微信，为0时已由余额或优惠券付清。
     */
    private void pay() {
        // Created on the first payment and reused afterwards; both callbacks dismiss it before
        // doing anything else.
        if (processDialogUtilInsidePage == null) {
            processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(this);
        }
        processDialogUtilInsidePage.showProcessDialog();
        // Balance payments send an empty notify_url; the other methods send a callback address
        // carrying the method code.
        String notify_url = PAY_METHOD_BALANCE.equals(pay_method) ? ""
                : "http://pay.example/callback.php?sh_pay_method=" + pay_method + "&pay_id=";
        PayPackageApi.pay(this, pay_method, pay_id, notify_url, coupon_id, null, null, new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                processDialogUtilInsidePage.dismissProcessDialog();
                try {
                    // Needs data.detail.pay_pay and data.detail.order.order_no; a missing key, or
                    // a pay_pay that is not a number, throws and ends in the catch below.
                    JSONObject detail = new JSONObject(paramString).getJSONObject("data").getJSONObject("detail");
                    String pay_pay = detail.getString("pay_pay");
                    String order_no = detail.getJSONObject("order").getString("order_no");
                    // A pay_pay of "12.50" with Alipay starts Alipay for 12.50 under the returned
                    // order_no; "0" or "0.00" counts as paid in full.
                    if (Double.parseDouble(pay_pay) > 0) {
                        if (PAY_METHOD_ALIPAY.equals(pay_method)) {
                            AliPayUtil.alipay(PayWayActivity.this, course_name, "", pay_pay, order_no, pay_id);
                        } else if (PAY_METHOD_WECHAT.equals(pay_method)) {
                            WeChatPayUtil.weixinPay(PayWayActivity.this, course_name, "", pay_pay, order_no, pay_id);
                        } else {
                            // With balance chosen, a remaining amount means the balance did not
                            // cover the bill, and the page stays open so another method can be
                            // picked.
                            Toast.makeText(PayWayActivity.this, "余额不足，请选择其他支付方式", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(PayWayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(PayWayActivity.this, RechargeSucessActivity.class));
                        // Finished after opening the success page so that back does not return to
                        // a bill already paid.
                        finish();
                    }
                } catch (Exception e) {
                    Toast.makeText(PayWayActivity.this, "数据错误，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int status, String paramString) {
                processDialogUtilInsidePage.dismissProcessDialog();
                Toast.makeText(PayWayActivity.this, paramString, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visit is counted from
        // resume to pause.
        MobclickAgent.onPageStart("支付方式");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("支付方式");
        MobclickAgent.onPause(this);
    }
}
