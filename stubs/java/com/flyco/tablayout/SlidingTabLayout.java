// Stand-in for FlycoTabLayout's SlidingTabLayout: a HorizontalScrollView holding one text tab per page of a ViewPager,
// the current one in dark bold text over a line. A tap turns the pager to its page (or tells the listener it was
// tapped again); turning the pager moves the current tab.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint();
    private ViewPager mViewPager;
    private OnTabSelectListener mListener;
    private int mCurrentTab;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Fixed indicator color here; the tl_ styling attributes in attrs are never read, while
        // FlycoTabLayout takes its indicator, text colors and sizes from them.
        mIndicatorPaint.setColor(Color.parseColor("#FF7B00"));
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only restyles the tabs; FlycoTabLayout also scrolls the strip to keep the
                // current tab in view.
                mCurrentTab = position;
                updateTabs();
            }
        });
        mTabsContainer.removeAllViews();
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            addTab(i, viewPager.getAdapter().getPageTitle(i));
        }
        mCurrentTab = viewPager.getCurrentItem();
        updateTabs();
    }

    /** Gives the pager an adapter over these fragments, titled by titles, then makes its tabs. */
    public void setViewPager(ViewPager viewPager, final String[] titles, FragmentActivity fa, final ArrayList<Fragment> fragments) {
        viewPager.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        setViewPager(viewPager);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tab.setPadding(padding, 0, padding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentTab == position) {
                    if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                } else {
                    mViewPager.setCurrentItem(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                }
            }
        });
        // Each tab gets an equal share of the width here; FlycoTabLayout sizes tabs to their text
        // plus padding unless tl_tab_space_equal is set.
        mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    private void updateTabs() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            // Fixed grey and dark text with bold for the current tab; FlycoTabLayout takes these
            // from tl_textSelectColor, tl_textUnselectColor and tl_textBold.
            tab.setTextColor(i == mCurrentTab ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            tab.setTypeface(Typeface.DEFAULT, i == mCurrentTab ? Typeface.BOLD : Typeface.NORMAL);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab != null) {
            float height = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft() + tab.getPaddingLeft(), getHeight() - height,
                    tab.getRight() - tab.getPaddingRight(), getHeight(), mIndicatorPaint);
        }
    }
}
