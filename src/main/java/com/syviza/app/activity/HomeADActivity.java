/*
 * Shows a full-screen ad image with a countdown skip button, then opens MainActivity. The
 * launching intent supplies the image URL, a link url and share texts; a url of "1" means the
 * image has no landing page. A Timer ticks every second on its own thread and posts to a
 * main-thread Handler that updates the countdown text. When the count runs out or the skip area is
 * tapped, the timer is cancelled and the main screen opens. Tapping the image instead opens
 * MainActivity with the web page stacked on top.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.syviza.app.R;
import com.syviza.app.utils.BigDataUtil2;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 全屏广告页
 */

public class HomeADActivity extends AppCompatActivity implements View.OnClickListener, Handler.Callback {
    private TextView tvSkipAD;
    private int countdownSeconds;
    private Timer timer;
    private Handler handler;
    private String bannerTitle, share_title, banner_content, imgUrl, urlAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_home_ad);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
    }

    private void initView() {
        // Created on the main thread, so handleMessage runs there and may touch tvSkipAD.
        handler = new Handler(this);
        ImageView ivAD = (ImageView) findViewById(R.id.iv_ad);
        ivAD.setOnClickListener(this);
        tvSkipAD = (TextView) findViewById(R.id.tv_skip_ad);
        tvSkipAD.setOnClickListener(this);
        LinearLayout ll_skip_ad = (LinearLayout) findViewById(R.id.ll_skip_ad);
        ll_skip_ad.setOnClickListener(this);
        BitmapUtils bitmapUtils = new BitmapUtils(this);
        Intent intent = getIntent();
        urlAd = intent.getStringExtra("url");
        imgUrl = intent.getStringExtra("imgUrl");
        bitmapUtils.display(ivAD, imgUrl);
        // Share texts are read only when there is a landing page, since toWebAD is their only user
        // and it ignores url "1".
        if (!"1".equals(urlAd)) {
            bannerTitle = intent.getStringExtra("bannerTitle");
            share_title = intent.getStringExtra("share_title");
            banner_content = intent.getStringExtra("banner_content");
        }

        timer = new Timer();
        countdownSeconds = 3;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (countdownSeconds > 0) {
                    // handleMessage reads countdownSeconds when the message is handled, so it may
                    // already show the decremented value.
                    handler.sendEmptyMessage(1);
                    countdownSeconds--;
                } else {
                    timer.cancel();
                    toMain();
                }
            }
        };
        // Ticks at 1s, 2s and 3s see counts 3, 2 and 1, post an update and decrement; the tick at
        // 4s sees 0, cancels and calls toMain, so the ad lasts about four seconds.
        timer.schedule(timerTask, 1000, 1000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ad:
                toWebAD();
                break;
            case R.id.ll_skip_ad:
            case R.id.tv_skip_ad:
                // Cancelling first keeps a later tick from calling toMain a second time.
                timer.cancel();
                toMain();
                break;
        }
    }

    private void toMain() {
        startActivity(new Intent(HomeADActivity.this, MainActivity.class));
        finish();
    }

    private void toWebAD() {
        if (!"1".equals(urlAd)) {
            timer.cancel();
            Intent intent = new Intent(HomeADActivity.this, MainActivity.class);
            Intent intent1 = new Intent(this, WebViewCommonActivity.class);
            intent1.putExtra("bannerTitle", bannerTitle);
            intent1.putExtra("share_title", share_title);
            intent1.putExtra("banner_content", banner_content);
            intent1.putExtra("url", urlAd);
            intent1.putExtra("imgUrl", imgUrl);
            // Started as one back stack with the web page on top, so leaving it returns to
            // MainActivity rather than to this ad.
            startActivities(new Intent[]{intent, intent1});
            finish();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        tvSkipAD.setText(countdownSeconds + "s");
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("全屏广告");
        MobclickAgent.onResume(this);
        BigDataUtil2.onEvent(this, "in", "全屏广告");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("全屏广告");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this, "out", "全屏广告");
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks when the screen closes some other way, such as back; cancelling an
        // already cancelled Timer has no effect.
        timer.cancel();
        super.onDestroy();
    }
}
