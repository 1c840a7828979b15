/*
 * Shows a four-page swipeable intro of full-screen images, then opens MainActivity and closes
 * itself. A page listener shows the skip label on the first three pages and swaps it for the enter
 * label on the last one; both labels start MainActivity in the same way. onResume and onPause
 * report page start and end, and the session, to MobclickAgent analytics under a fixed page name.
 */
package com.syviza.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.utils.CommonUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页
 */
public class GuideActivity extends Activity {

    public static final String tag = null;
    private TextView guide_skip;
    private TextView enter;

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause so the analytics record the time spent on this screen.
        MobclickAgent.onPageStart("引导页面");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("引导页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.guide);
        ViewPager view_pager = (ViewPager) findViewById(R.id.view_pager);
        view_pager.setPageMargin(0);
        view_pager.setBackgroundColor(ContextCompat.getColor(this,R.color.white));


        enter = (TextView) findViewById(R.id.enter);
        guide_skip = (TextView) findViewById(R.id.guide_skip);
        // Skip and enter both start MainActivity and call finish, so Back does not return to the
        // guide.
        guide_skip.setOnClickListener(v -> {
            startActivity(new Intent(GuideActivity.this, MainActivity.class));
            finish();
        });
        final List<View> pages = new ArrayList<View>();

        // CommonUtil.readBitMap decodes each bitmap from the drawable resource; FIT_XY stretches
        // it to fill the page whatever its aspect ratio.
        ImageView page01 = new ImageView(this);
        page01.setImageBitmap(CommonUtil.readBitMap(this, R.mipmap.guide_one));
        page01.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageView page02 = new ImageView(this);
        page02.setImageBitmap(CommonUtil.readBitMap(this, R.mipmap.guide_two));
        page02.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageView page03 = new ImageView(this);
        page03.setImageBitmap(CommonUtil.readBitMap(this, R.mipmap.guide_three));
        page03.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageView page04 = new ImageView(this);
        page04.setImageBitmap(CommonUtil.readBitMap(this, R.mipmap.guide_four));
        page04.setScaleType(ImageView.ScaleType.FIT_XY);
        pages.add(page01);
        pages.add(page02);
        pages.add(page03);
        pages.add(page04);
        // The adapter keeps these four views for the pager's whole life, so pages are only
        // re-attached, never rebuilt.
        view_pager.setAdapter(new ViewPagerAdapter(pages));

        enter.setOnClickListener(v -> {
            startActivity(new Intent(GuideActivity.this, MainActivity.class));
            finish();
        });
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Runs only when the selection changes, so visibility on first display comes from
                // the layout. Index 3 is the last page and is tied to the four pages added above.
                if (position == 0) {
                    enter.setVisibility(View.GONE);
                    guide_skip.setVisibility(View.VISIBLE);
                }
                if (position == 1) {
                    enter.setVisibility(View.GONE);
                    guide_skip.setVisibility(View.VISIBLE);
                }
                if (position == 2) {
                    enter.setVisibility(View.GONE);
                    guide_skip.setVisibility(View.VISIBLE);
                }
                if (position == 3) {
                    enter.setVisibility(View.VISIBLE);
                    guide_skip.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    /**
     * Pager adapter over a fixed list of prebuilt views. instantiateItem attaches the view at a
     * position and returns that view as the page key, destroyItem detaches it, and
     * isViewFromObject matches by identity because the key is the view itself.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        private List<View> pages;

        ViewPagerAdapter(List<View> list) {
            pages = list;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Log.i(tag, "destroyItem   " + position);
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            container.addView(pages.get(position));
            Log.i(tag, "instantiateItem   " + position);
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
