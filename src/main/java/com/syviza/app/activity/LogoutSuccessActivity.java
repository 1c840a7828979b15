/*
 * Shows a fixed account-deletion success page; its title is set in code and the back button only
 * finishes it.
 */
package com.syviza.app.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.syviza.app.R;

/**
 * Description 注销结果 Activity
 */
public class LogoutSuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_logout_success);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.txt_title_simple)).setText("注销成功");
        // 点击返回按钮关闭页面
        findViewById(R.id.ib_left_simple).setOnClickListener(v -> finish());
    }
}
