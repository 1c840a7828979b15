/*
 * Hosts the course schedule view on a portrait, immersive-mode screen. onCreate places a
 * ScheduleViewListEdition in the container and shows a guide overlay. It calls the view's yueke
 * method when the Activity extra is "PaySuccessActivity". A result for request code 100 reloads
 * the view's data, and page enter and leave events go to MobclickAgent and BigDataUtil2.
 */
package com.syviza.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syviza.app.R;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GuideViewUtil;
import com.syviza.app.view.ScheduleViewListEdition;
import com.umeng.analytics.MobclickAgent;

public class ScheduleNewActivity extends Activity {
    private ScheduleViewListEdition mScheduleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_schedule_new);
        CommonUtil.setImmerseMode(getWindow());

        String activity = getIntent().getStringExtra("Activity");
        LinearLayout viewContainer =
                (LinearLayout) findViewById(R.id.activity_schedule_new_viewContainer);
        // The container is emptied so that the schedule view, sized to fill it, is its only child.
        viewContainer.removeAllViews();
        mScheduleView = new ScheduleViewListEdition(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mScheduleView.setLayoutParams(layoutParams);
        viewContainer.addView(mScheduleView);

        // Calling equalsIgnoreCase on the literal means a missing (null) extra does not throw.
        if ("PaySuccessActivity".equalsIgnoreCase(activity)) {
            mScheduleView.yueke();
        }
        new GuideViewUtil(this,R.drawable.guide_course_book);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for request 100 reloads the view's data and then refreshes its adapter
        // through the public mAdapter field.
        if (requestCode == 100) {
            mScheduleView.initData(false);
            mScheduleView.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("课程表");
        MobclickAgent.onResume(this);
        BigDataUtil2.onEvent(this, "in", "ClassSchedule");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("课程表");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this, "out", "ClassSchedule");
    }
}
