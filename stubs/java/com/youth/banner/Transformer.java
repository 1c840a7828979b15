// Stand-in for youth banner's Transformer: the page animations the app picks (DepthPage: the leaving page shrinks and
// fades while the next one slides over it).
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Holds only DepthPage of the library's many page animations.
 */
public class Transformer {

    public static Class<? extends ViewPager.PageTransformer> DepthPage = DepthPageTransformer.class;

    public static class DepthPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            if (position > 0 && position < 1) {
                float scale = 0.75f + 0.25f * (1 - position);
                page.setAlpha(1 - position);
                page.setTranslationX(page.getWidth() * -position);
                page.setScaleX(scale);
                page.setScaleY(scale);
            } else {
                page.setAlpha(1);
                page.setTranslationX(0);
                page.setScaleX(1);
                page.setScaleY(1);
            }
        }
    }
}
