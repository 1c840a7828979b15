/*
 * Shows an activity-rules page in portrait with a back button, and reports each visit to
 * MobclickAgent and BigDataUtil2 by page name.
 */
package com.syviza.app.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.syviza.app.R;
import com.syviza.app.utils.BigDataUtil2;
import com.umeng.analytics.MobclickAgent;

//活动规则
public class RecommendRulesActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_recommend_rules);
       initView();
    }

    private void initView() {
        //沉浸式状态栏
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
        // Here the back control is an ImageView, and the cast must match the view type in the
        // layout.
        ImageView finish_back =(ImageView) findViewById(R.id.finish_back_recommend_rules);
        finish_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.finish_back_recommend_rules:
                finish();
                break;
        }
    }
    @Override
    protected void onResume() {
        // The analytics calls run before super.onResume, and onPause reports the same page name so
        // the start and end events pair up.
        MobclickAgent.onPageStart("活动规则");
        MobclickAgent.onResume(this);          //统计时长
        BigDataUtil2.onEvent(this,"in","活动规则");
        super.onResume();
    }
    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("活动规则");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this,"out","活动规则");
        super.onPause();
    }
}
