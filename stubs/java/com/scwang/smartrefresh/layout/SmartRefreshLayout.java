// Stand-in for SmartRefreshLayout 1.1's SmartRefreshLayout: a ViewGroup that lays out its header (a ClassicsHeader or
// TwoLevelHeader child, else a ClassicsHeader made here) above its content and its footer (a ClassicsFooter, likewise)
// below it, both out of sight at rest. Pulling the content down past the header height refreshes, past twice that
// opens a TwoLevelHeader's second floor; pulling it up at its end loads more. The listeners are called on the main
// looper; finishRefresh()/finishLoadMore() bring the content back.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final int mHeaderHeight;
    private View mHeader;
    private ClassicsHeader mClassicsHeader;
    private ClassicsFooter mFooter;
    private View mContent;
    private RefreshState mState = RefreshState.None;
    private int mOffset;
    private float mDownY;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnMultiPurposeListener mMultiPurposeListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only these classes count as a header or footer here. The library takes any view that
            // implements its RefreshHeader or RefreshFooter.
            if (child instanceof ClassicsHeader || child instanceof TwoLevelHeader) {
                mHeader = child;
            } else if (child instanceof ClassicsFooter) {
                mFooter = (ClassicsFooter) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        if (mHeader == null) {
            mHeader = new ClassicsHeader(getContext());
            addView(mHeader);
        }
        if (mHeader instanceof ClassicsHeader) {
            mClassicsHeader = (ClassicsHeader) mHeader;
        } else {
            for (int i = 0; i < ((ViewGroup) mHeader).getChildCount(); i++) {
                if (((ViewGroup) mHeader).getChildAt(i) instanceof ClassicsHeader) {
                    mClassicsHeader = (ClassicsHeader) ((ViewGroup) mHeader).getChildAt(i);
                }
            }
        }
        if (mFooter == null) {
            mFooter = new ClassicsFooter(getContext());
            addView(mFooter);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mContent != null) {
            measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = mContent.getMeasuredHeight();
            }
        }
        int barSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        if (mHeader != null) {
            measureChild(mHeader, widthMeasureSpec, barSpec);
        }
        if (mFooter != null) {
            measureChild(mFooter, widthMeasureSpec, barSpec);
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (mContent != null) {
            mContent.layout(0, mOffset, width, mOffset + height);
        }
        if (mHeader != null) {
            mHeader.layout(0, mOffset - mHeader.getMeasuredHeight(), width, mOffset);
        }
        if (mFooter != null) {
            mFooter.layout(0, mOffset + height, width, mOffset + height + mFooter.getMeasuredHeight());
        }
    }

    /**
     * Claims the gesture only by intercepting touches. The library also works through nested
     * scrolling.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mState == RefreshState.None && mContent != null) {
            float dy = ev.getY() - mDownY;
            return dy > mTouchSlop && mEnableRefresh && !mContent.canScrollVertically(-1)
                    || dy < -mTouchSlop && canLoadMore() && !mContent.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - mDownY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return mState == RefreshState.None;
            case MotionEvent.ACTION_MOVE:
                if (dy > 0 && mEnableRefresh) {
                    moveTo((int) (dy / 2));
                    if (mOffset >= 2 * mHeaderHeight && mHeader instanceof TwoLevelHeader) {
                        setState(RefreshState.ReleaseToTwoLevel);
                    } else {
                        setState(mOffset >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    }
                } else if (dy < 0 && canLoadMore()) {
                    moveTo((int) Math.max(dy / 2, -mFooter.getMeasuredHeight()));
                    setState(RefreshState.PullUpToLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == RefreshState.ReleaseToTwoLevel && ((TwoLevelHeader) mHeader).openTwoLevel(this)) {
                    moveTo(getHeight());
                    setState(RefreshState.TwoLevel);
                } else if (mState == RefreshState.ReleaseToRefresh) {
                    autoRefresh();
                } else if (mState == RefreshState.PullUpToLoad && mOffset <= -mFooter.getMeasuredHeight()) {
                    autoLoadMore();
                } else {
                    moveTo(0);
                    setState(RefreshState.None);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Shows the header and calls the refresh listeners, as a pull released past the header does. */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState == RefreshState.Refreshing || mState == RefreshState.Loading) {
            return false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                moveTo(mHeaderHeight);
                setState(RefreshState.Refreshing);
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
                if (mMultiPurposeListener != null) {
                    mMultiPurposeListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    /** Shows the footer and calls the load-more listeners, as a pull up at the content's end does. */
    public boolean autoLoadMore() {
        if (!canLoadMore() || mState == RefreshState.Refreshing || mState == RefreshState.Loading) {
            return false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                moveTo(-mFooter.getMeasuredHeight());
                setState(RefreshState.Loading);
                if (mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
                }
                if (mMultiPurposeListener != null) {
                    mMultiPurposeListener.onLoadMore(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData && mFooter != null;
    }

    /**
     * Jumps to the offset with no animation; SmartRefreshLayout animates these moves.
     */
    private void moveTo(int offset) {
        mOffset = offset;
        requestLayout();
    }

    private void setState(RefreshState state) {
        if (state == mState) {
            return;
        }
        RefreshState oldState = mState;
        mState = state;
        if (mClassicsHeader != null) {
            mClassicsHeader.onStateChanged(this, oldState, state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, oldState, state);
        }
        // Here the multi-purpose listener learns only of state changes, refreshes and loads. The
        // library also reports the header's and footer's moves.
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onStateChanged(this, oldState, state);
        }
    }

    /** After delayed ms, ends a refresh or load (or an open second floor) and brings the content back. */
    private void finish(int delayed, final RefreshState from, final RefreshState alsoFrom) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == from || mState == alsoFrom) {
                    moveTo(0);
                    setState(RefreshState.None);
                }
            }
        }, delayed);
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        finish(delayed, RefreshState.Refreshing, RefreshState.TwoLevel);
        return this;
    }

    /**
     * success is ignored here. In SmartRefreshLayout, false shows the header's failed state.
     */
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishLoadMore() {
        finish(0, RefreshState.Loading, RefreshState.Loading);
        return this;
    }

    /**
     * success is ignored here. In SmartRefreshLayout, false shows the footer's failed state.
     */
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore();
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        return setNoMoreData(true);
    }
}
