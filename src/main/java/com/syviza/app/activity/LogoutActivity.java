/*
 * Shows the account's remaining lessons, balance, coupons and study coins, then gates account
 * deletion on them. onCreate binds the views first and then starts the account request, whose
 * success callback fills both the fields and the labels. Tapping the confirm button runs a fixed
 * order of checks against those cached fields: remaining lessons, then balance, then coupons. Only
 * an account with none of them goes straight to LogoutCheckActivity. The continue and back buttons
 * just close the screen.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.syviza.app.R;
import com.syviza.app.api.ApiUtils;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.view.PopupCenterView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description 注销账号 Activity
 */
public class LogoutActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept as the raw response string so onClick can tell a balance that has not loaded yet (null)
     * from a loaded zero balance.
     */
    private String user_balance;
    /**
     * Stays 0 until the request returns, so the lesson check alone cannot block an early tap; the
     * null balance check in onClick does that.
     */
    private int course_remained_num;
    private int coupon_num;
    private int jf_total;
    private TextView activity_logout_Cnum;
    private TextView activity_logout_balance;
    private TextView activity_logout_coupon;
    private TextView activity_logout_studyCoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        // Views must be bound before initData, because the response callback writes straight into
        // these TextViews.
        initView();
        initData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.txt_title_simple)).setText("注销账号");
        findViewById(R.id.ib_left_simple).setOnClickListener(v -> finish());
        activity_logout_Cnum = findViewById(R.id.activity_logout_Cnum);
        activity_logout_balance = findViewById(R.id.activity_logout_balance);
        activity_logout_coupon = findViewById(R.id.activity_logout_coupon);
        activity_logout_studyCoin = findViewById(R.id.activity_logout_studyCoin);

        findViewById(R.id.activity_logout_continue_btn).setOnClickListener(v -> finish());
        findViewById(R.id.activity_logout_sure_logout_btn).setOnClickListener(this);
    }

    private void initData() {
        // Keys are read in order, so a missing or mistyped key stops parsing there and leaves
        // every later field at its default and its label as the layout shows it; a failed request
        // changes nothing.
        ApiUtils.app_user_account_mes(true, new ApiListener() {
            @Override
            public void onSuccess(Object result, String resultString) {
                try {
                    JSONObject jsonObject = new JSONObject(resultString);
                    JSONObject data = jsonObject.getJSONObject("data");
                    course_remained_num = data.getInt("course_remained_num");
                    activity_logout_Cnum.setText("剩余课时数："+course_remained_num);
                    user_balance = data.getString("user_balance");
                    activity_logout_balance.setText("账户余额："+user_balance);
                    coupon_num = data.getInt("coupon_num");
                    activity_logout_coupon.setText("可用优惠券："+coupon_num);
                    jf_total = data.getInt("jf_total");
                    activity_logout_studyCoin.setText("学币："+jf_total);
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMesg) {
            }
        });
    }

    // 点击注销按钮后判断逻辑
    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.activity_logout_sure_logout_btn) {
            return;
        }
        // Example: course_remained_num 3 shows the lesson dialog and stops; only at 0 is the
        // balance looked at.
        if (course_remained_num > 0) {
            XPopup.get(this).asCustom(new PopupCenterView(this,"提示","目前您课时未消耗完全，请您消耗完全或将剩余申请退款并提现后，再进行账号注销",
                    "知道了",null,null,null)).show();
        } else {
            // user_balance stays null until the account request succeeds, so tapping before then
            // does nothing. A balance string such as "0.00" parses to 0 and passes this
            // check.
            if (user_balance == null) {
                return;
            }
            if (Double.parseDouble(user_balance) > 0) {
                XPopup.get(this).asCustom(new PopupCenterView(this,"提示","目前您的账户仍有余额，请将您的账户余额全部提现，再进行账号注销",
                        "知道了",null,null,null)).show();
            } else {
                // With lessons at 0 and a balance of "0.00", a coupon_num of 2 shows a dialog
                // whose two callbacks open MyCouponActivity and LogoutCheckActivity, so the user
                // can still go on without using the coupons.
                if (coupon_num > 0) {
                    XPopup.get(this).asCustom(new PopupCenterView(this,"提示","目前您的账户仍有优惠券未使用呢",
                            "查看优惠券", "残忍拒绝",
                            () -> startActivity(new Intent(getBaseContext(),MyCouponActivity.class)),
                            () -> startActivity(new Intent(getBaseContext(),LogoutCheckActivity.class)))).show();
                } else {
                    // 所有条件均满足后跳转至注销确认界面
                    startActivity(new Intent(getBaseContext(),LogoutCheckActivity.class));
                }
            }
        }
    }
}
