/*
 * Shows a static help page locked to portrait, with a back button that closes it, and reports page
 * resume and pause to the MobclickAgent analytics library.
 */
package com.syviza.app.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.base.FatherActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 使用帮助页面
 */
public class UserHelpActivity extends FatherActivity implements View.OnClickListener {
    private ImageButton btnBack;
    private void initView() {
        btnBack = (ImageButton) findViewById(R.id.imgbtn_left);
        TextView tv_title = (TextView) findViewById(R.id.txt_title);
        tv_title.setText("使用帮助");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are called as a pair, so the analytics session for
        // this page opens and closes with it.
        MobclickAgent.onResume(this);
    }

    private void registerListener() {
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_userhelp);
        // initView must run after setContentView so the views exist, and registerListener must run
        // after initView because it uses btnBack.
        initView();
        registerListener();
    }


}
