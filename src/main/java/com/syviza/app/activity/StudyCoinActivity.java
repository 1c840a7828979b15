package com.syviza.app.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syviza.app.R;
import com.syviza.app.api.CoinsApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.CoinSignBean;
import com.syviza.app.bean.RemainPoints;
import com.syviza.app.listener.ApiListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的学币：今日签到状态（连续签到天数、签到所得学币）和学币余额。回到本页时重新加载。
 */
public class StudyCoinActivity extends FatherActivity implements View.OnClickListener {

    private TextView tv_remain, tv_sign_state, tv_sign_days;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_study_coin);
        ((TextView) findViewById(R.id.txt_title_study_coin)).setText("我的学币");
        tv_remain = (TextView) findViewById(R.id.tv_study_coin_remain);
        tv_sign_state = (TextView) findViewById(R.id.tv_study_coin_sign_state);
        tv_sign_days = (TextView) findViewById(R.id.tv_study_coin_sign_days);
        findViewById(R.id.ib_left_study_coin).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的学币");
        MobclickAgent.onResume(this);
        getSignIn();
        getRemain();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的学币");
        MobclickAgent.onPause(this);
    }

    /**
     * signed 1 已签到 / 0 未签到；score 为签到所得学币，days 为连续签到天数。
     */
    private void getSignIn() {
        CoinsApi.coin_sign_in_lists(new ApiListener() {
            @Override
            public void onSuccess(Object obj, String result) {
                CoinSignBean coinSignBean = new Gson().fromJson(result, CoinSignBean.class);
                if (coinSignBean.data == null) {
                    return;
                }
                if (coinSignBean.data.signed == 1) {
                    tv_sign_state.setText(TextUtils.isEmpty(coinSignBean.data.score) ? "今日已签到"
                            : "今日已签到，获得" + coinSignBean.data.score + "学币");
                } else {
                    tv_sign_state.setText("今日未签到");
                }
                if (!TextUtils.isEmpty(coinSignBean.data.days)) {
                    tv_sign_days.setText("已连续签到" + coinSignBean.data.days + "天");
                }
            }

            @Override
            public void onFailed(int errCode, String message) {
                tv_sign_state.setText(message);
            }
        });
    }

    private void getRemain() {
        CoinsApi.coins_remain(new ApiListener() {
            @Override
            public void onSuccess(Object obj, String result) {
                tv_remain.setText(String.valueOf(((RemainPoints) obj).data.jf_total));
            }

            @Override
            public void onFailed(int errCode, String message) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left_study_coin:
                finish();
                break;
        }
    }
}
