/*
 * Shows one notice handed over in the launching Intent under the "noticesItem" extra. onCreate
 * locks portrait, inflates the layout, reads the extra and sets the title, then initView binds the
 * two TextViews before initData fills them. initData shows the formatted send time only when it is
 * non-empty and the content whenever an item exists. onPause and onResume report to MobclickAgent.
 */
package com.syviza.app.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.NoticesBean;
import com.syviza.app.utils.CommonUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 通知详细
 */
public class NoticesDetailActivity extends FatherActivity {

    private TextView activity_notices_detail_tv_desc;
    private TextView activity_notices_detail_tv_time;
    private NoticesBean.NoticesItem noticesItem;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_notices_detail);
        // Null when the extra is absent, which initData checks before touching any field.
        noticesItem = (NoticesBean.NoticesItem) getIntent().getSerializableExtra("noticesItem");
        ((TextView) findViewById(R.id.txt_title)).setText("消息详情");
        // initView must run before initData, or the TextView fields are still null when initData
        // writes to them.
        initView();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    private void initView() {
        activity_notices_detail_tv_time = (TextView) findViewById(R.id.activity_notices_detail_tv_time);
        activity_notices_detail_tv_desc = (TextView) findViewById(R.id.activity_notices_detail_tv_desc);
    }

    /**
     * Closes the screen; the public single-View signature is the form a layout onClick attribute
     * calls.
     */
    public void imgbtn_left(View v) {
        finish();
    }
    public void initData() {
        // A null or empty send_time leaves the time view with whatever text the layout gives it.
        if (noticesItem != null && !TextUtils.isEmpty(noticesItem.send_time)) {
            activity_notices_detail_tv_time.setText(CommonUtil.getSimpleTimeNoChinese(noticesItem.send_time));
        }
        if (noticesItem != null) {
            activity_notices_detail_tv_desc.setText(noticesItem.content);
        }
    }
}
