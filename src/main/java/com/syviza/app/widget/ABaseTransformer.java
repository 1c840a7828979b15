/*
 * Gives every ViewPager page transformer the same starting point: on each call it resets the
 * page's horizontal translation, scale and alpha, then lets the subclass apply its own effect, so
 * values left over from an earlier position never build up.
 */
package com.syviza.app.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager 翻页效果的基类：先把页面的位移、缩放和透明度复原，再交给子类的 onTransform。
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    protected abstract void onTransform(View page, float position);

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setAlpha(1);
        onTransform(page, position);
    }
}
