// Stand-in for XBanner 1.x's XBanner: a FrameLayout holding a ViewPager with one page per model, each inflated from the
// given layout and filled by the app's XBannerAdapter. Taps call the OnItemClickListener; auto play turns the page
// every 5 s; clip-children mode shows the edges of the neighbouring pages.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * No indicator dots or tip text here, and the pager holds exactly one page per model, so swiping
 * stops at both ends; the library's XBanner shows points and loops on past the last page.
 */
public class XBanner extends FrameLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private static final int AUTO_PLAY_INTERVAL = 5000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ViewPager mViewPager;
    private boolean mAutoPlayAble = true;
    private int mLayoutResId;
    private List<? extends SimpleBannerInfo> mModels = new ArrayList<>();
    private XBannerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;

    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            if (mModels.size() > 1) {
                // From the last page this animates straight back across every page to page 0,
                // where the library's banner scrolls on to the next looped page.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mModels.size());
                mHandler.postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        mAutoPlayAble = autoPlayAble;
    }

    public void setIsClipChildrenMode(boolean clipChildrenMode) {
        // A fixed tenth of the screen width on each side, e.g. 108 px on a 1080 px wide screen,
        // with a page gap of 27 px; the library takes this side margin from its layout attribute
        // instead.
        int padding = clipChildrenMode ? getResources().getDisplayMetrics().widthPixels / 10 : 0;
        mViewPager.setClipToPadding(!clipChildrenMode);
        mViewPager.setPadding(padding, 0, padding, 0);
        mViewPager.setPageMargin(padding / 4);
    }

    public void setBannerData(int layoutResId, List<? extends SimpleBannerInfo> models) {
        mLayoutResId = layoutResId;
        mModels = models;
        showPages();
        if (mAutoPlayAble) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
        showPages();
    }

    public void setCustomPageTransformer(ViewPager.PageTransformer transformer) {
        mViewPager.setPageTransformer(true, transformer);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private void showPages() {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mModels.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final View page = LayoutInflater.from(getContext()).inflate(mLayoutResId, container, false);
                container.addView(page);
                if (mAdapter != null) {
                    mAdapter.loadBanner(XBanner.this, mModels.get(position), page, position);
                }
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(XBanner.this, mModels.get(position), page, position);
                        }
                    }
                });
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void startAutoPlay() {
        mHandler.removeCallbacks(mNextPage);
        if (mAutoPlayAble) {
            mHandler.postDelayed(mNextPage, AUTO_PLAY_INTERVAL);
        }
    }

    public void stopAutoPlay() {
        mHandler.removeCallbacks(mNextPage);
    }
}
