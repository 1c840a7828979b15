/*
 * Shows the user's membership level and a one-time coupon button. initData requests the level once
 * on create, and its result picks the big and small badge images from status and the button's
 * state from coupon_status. The stored status is sent back when the coupon button is pressed, and
 * a successful claim shows the server's message in a dialog. onResume and onPause report page
 * entry and exit to two analytics tools under the same page name.
 */
package com.syviza.app.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.api.MemberLevelApi;
import com.syviza.app.bean.MemberGetCouponBean;
import com.syviza.app.bean.MemberLevelBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.umeng.analytics.MobclickAgent;

public class MemberLevelActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvMemberInfo;
    private ImageView ivBigMember;
    private ImageView ivSeniorMemberSmall;
    private ImageView ivGoldMemberSmall;
    private ImageView ivCouponGet;
    private Button btGetCoupon;
    /**
     * Level from the last status response; stays 0 until it arrives, so a tap before then sends
     * "0".
     */
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks this screen to portrait before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_member_level);
        initView();
        initData();
    }

    private void initView() {
        // The translucent status flag exists from KITKAT (API 19) onward; older versions keep a
        // normal status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        tvMemberInfo = findViewById(R.id.member_info);
        ivBigMember = findViewById(R.id.iv_big_member);
        ivSeniorMemberSmall = findViewById(R.id.iv_senior_member_small);
        ivGoldMemberSmall = findViewById(R.id.iv_gold_member_small);
        ivCouponGet = findViewById(R.id.iv_coupon);
        btGetCoupon = findViewById(R.id.bt_get_coupon);
        btGetCoupon.setOnClickListener(this);
        ImageView ivFinishBack = findViewById(R.id.iv_finish_back_member);
        ivFinishBack.setOnClickListener(this);
    }

    private void initData() {
        MemberLevelApi.status(new ApiListener() {
            @Override
            public void onFailed(int errorCode, String errorMesg) {
                Toast.makeText(MemberLevelActivity.this, errorMesg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object result, String resultString) {
                // The result is cast straight to MemberLevelBean, so this callback relies on the
                // status request delivering that bean type.
                MemberLevelBean memberLevel = (MemberLevelBean) result;
                String info = memberLevel.getData().getInfo();
                tvMemberInfo.setText(info);
                status = memberLevel.getData().getStatus();
                int couponStatus = memberLevel.getData().getCoupon_status();
                // Only levels 1 to 3 change the images, and any other value leaves the layout's
                // images. Only level 1 also grays the coupon image; levels 2 and 3 leave it as it
                // was.
                switch (status) {
                    case 1:
                        ivBigMember.setImageResource(R.drawable.lv1_member_big);
                        ivSeniorMemberSmall.setImageResource(R.drawable.senior_member_gray);
                        ivGoldMemberSmall.setImageResource(R.drawable.gold_member_gray);
                        ivCouponGet.setImageResource(R.drawable.coupon_get_gray);
                        break;
                    case 2:
                        ivBigMember.setImageResource(R.drawable.lv2_member_small);
                        ivSeniorMemberSmall.setImageResource(R.drawable.senior_member_light_small);
                        ivGoldMemberSmall.setImageResource(R.drawable.gold_member_gray);
                        break;
                    case 3:
                        ivBigMember.setImageResource(R.drawable.lv3_member_big);
                        ivSeniorMemberSmall.setImageResource(R.drawable.senior_member_light_small);
                        ivGoldMemberSmall.setImageResource(R.drawable.gold_member_light_small);
                        break;
                }
                // 若优惠券状态为-1，则按钮隐藏
                //0为未领取 1为已领取 -1为隐藏
                switch (couponStatus) {
                    // Any value other than -1, 0 or 1 leaves the button's layout text and state
                    // unchanged.
                    case -1:
                        btGetCoupon.setVisibility(View.GONE);
                        break;
                    case 0:
                        btGetCoupon.setText("领取");
                        break;
                    case 1:
                        btGetCoupon.setText("已领取");
                        btGetCoupon.setClickable(false);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_get_coupon:
                // Sends the level as a string; for example, status 2 becomes "2".
                MemberLevelApi.coupon(status + "", new ApiListener() {
                    @Override
                    public void onFailed(int errorCode, String errorMesg) {
                        Toast.makeText(MemberLevelActivity.this, errorMesg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Object result, String resultString) {
                        MemberGetCouponBean bean = (MemberGetCouponBean) result;
                        String info = bean.getData().getInfo();
                        AlertDialog.Builder builder = new AlertDialog.Builder(MemberLevelActivity.this);
                        // The dialog's only button closes it; the message is the info field of the
                        // claim response.
                        builder.setNegativeButton("知道了", (dialog, which) -> {
                            dialog.dismiss();
                        })
                                .setMessage(info)
                                .create()
                                .show();

                        // After a claim the label switches to 已领取 without reloading the level.
                        btGetCoupon.setText("已领取");
                    }
                });

                break;
            case R.id.iv_finish_back_member:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One string resource gives the page name, so the start here matches the end in onPause.
        MobclickAgent.onPageStart(getString(R.string.huiyuanzhongxin));
        MobclickAgent.onResume(this);
        BigDataUtil2.onEvent(this, "in", getString(R.string.huiyuanzhongxin));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume with page end, pause and an "out" event, all under the same page name.
        MobclickAgent.onPageEnd(getString(R.string.huiyuanzhongxin));
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this, "out", getString(R.string.huiyuanzhongxin));
    }
}
