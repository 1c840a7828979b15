/*
 * Shows a full-screen guide image over the current activity at most once per image, keyed by the
 * resource's entry name in SharedPreferencesUtil1. The constructor does all the work, so creating
 * an instance is the whole call.
 */
package com.syviza.app.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 新手指导: lays the guide picture over the whole screen the first time a screen shows it; a tap
 * removes it.
 */
public class GuideViewUtil {
    public GuideViewUtil(Activity activity, int guideRes) {
        String key = "guide_" + activity.getResources().getResourceEntryName(guideRes);
        if (!SharedPreferencesUtil1.getBooleanData(key, true)) {
            return;
        }
        // The flag is cleared before the overlay is added, so the guide counts as seen even if the
        // user never taps it.
        SharedPreferencesUtil1.saveBooleanData(key, false);
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final ImageView guide = new ImageView(activity);
        guide.setImageResource(guideRes);
        guide.setScaleType(ImageView.ScaleType.FIT_XY);
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decor.removeView(guide);
            }
        });
        decor.addView(guide, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
