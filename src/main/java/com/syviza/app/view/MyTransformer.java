/*
 * Scales each ViewPager page by its distance from the centre: scale 1 at position 0, falling to
 * minScale at one page away or more. For example, minScale 0.8 at position 0.5 gives 0.9.
 */
package com.syviza.app.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 轮播图翻页效果：当前页原大小，两侧的页按 minScale 缩小。
 */
public class MyTransformer implements ViewPager.PageTransformer {

    private final float minScale;

    public MyTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - minScale) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
