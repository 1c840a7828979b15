/*
 * Moves the first child down or up with the finger when it cannot scroll further in that
 * direction, shows a tip text above or below it, and starts a refresh or a load when released past
 * triggerDistance. dispatchTouchEvent tracks the pull, onLayout moves the content and the tips by
 * pullDownY + pullUpY, and the state field blocks new pulls while an action is running. Results
 * come back through refreshFinish or loadmoreFinish. After a short pause both distances return to
 * 0 and state returns to INIT.
 */
package com.syviza.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器。内容视图是布局里的第一个子视图：实现了 Pullable 就按它的判断，
 * 否则滚到顶才能下拉、滚到底才能上拉。拉过一定距离松手就回调 OnRefreshListener，
 * 调用方完成后用 refreshFinish / loadmoreFinish 告知结果（0 成功，其他失败）。
 */
public class PullToRefreshLayout extends RelativeLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public static final int SUCCEED = 0;

    private static final int INIT = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    private static final long RESULT_SHOW_TIME = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final float triggerDistance;
    private OnRefreshListener onRefreshListener;
    private View contentView;
    private TextView headView;
    private TextView loadMoreView;
    /**
     * INIT allows new pulls; REFRESHING and LOADING hold the layout open until hideAfterResult
     * runs.
     */
    private int state = INIT;
    /**
     * Downward pull in pixels, never negative. pullUpY is the upward pull, never positive. At most
     * one of them is non-zero at a time.
     */
    private float pullDownY;
    private float pullUpY;
    private float lastY;
    /**
     * Set on the first move that pulls; it stays true until the next ACTION_DOWN.
     */
    private boolean pulling;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp in pixels. It is both the release distance that starts an action and the height of
        // each tip view.
        triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content is taken before the tip views are added, so child 0 is the content from the
        // layout file and not a tip.
        contentView = getChildAt(0);
        headView = newTipView("下拉刷新");
        loadMoreView = newTipView("上拉加载更多");
    }

    private TextView newTipView(String text) {
        TextView tip = new TextView(getContext());
        tip.setText(text);
        tip.setTextColor(Color.parseColor("#999999"));
        tip.setGravity(Gravity.CENTER);
        // Added on top of the content; onLayout moves them outside the visible area while nothing
        // is pulled.
        addView(tip, new LayoutParams(LayoutParams.MATCH_PARENT, (int) triggerDistance));
        return tip;
    }

    private boolean canPullDown() {
        if (contentView instanceof Pullable) {
            return ((Pullable) contentView).canPullDown();
        }
        // Without Pullable, a pull down needs a content that cannot scroll further up, meaning it
        // is at its top.
        return !contentView.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        if (contentView instanceof Pullable) {
            return ((Pullable) contentView).canPullUp();
        }
        return !contentView.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The pull moves half as far as the finger: a 120 px drag adds 60 px, so reaching
                // the 60 dp trigger takes twice that distance.
                float dy = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                if (state == INIT) {
                    // A downward pull starts only when there is no upward pull and the content is
                    // at its top; once started, it keeps taking every move, and the max at 0 lets
                    // it shrink back. The upward branch is the same in reverse.
                    if (pullUpY == 0 && (pullDownY > 0 || (dy > 0 && canPullDown()))) {
                        pullDownY = Math.max(0, pullDownY + dy);
                        pulling = true;
                    } else if (pullDownY == 0 && (pullUpY < 0 || (dy < 0 && canPullUp()))) {
                        pullUpY = Math.min(0, pullUpY + dy);
                        pulling = true;
                    }
                }
                if (pulling) {
                    headView.setText(pullDownY >= triggerDistance ? "释放立即刷新" : "下拉刷新");
                    loadMoreView.setText(-pullUpY >= triggerDistance ? "释放立即加载" : "上拉加载更多");
                    requestLayout();
                    // Once pulling, the child gets this and every later event of the gesture as
                    // ACTION_CANCEL. The content then stops its own scroll or click and does not
                    // move under the finger.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing past the trigger starts the action. Below it, the pull just snaps back
                // to 0. While an action runs, release changes nothing.
                if (state == INIT && pullDownY >= triggerDistance) {
                    startRefresh();
                } else if (state == INIT && -pullUpY >= triggerDistance) {
                    startLoadMore();
                } else if (state == INIT) {
                    pullDownY = 0;
                    pullUpY = 0;
                    requestLayout();
                }
                break;
            default:
                break;
        }
        super.dispatchTouchEvent(ev);
        // Always true, so this layout keeps getting the whole gesture even when no child takes the
        // down event.
        return true;
    }

    private void startRefresh() {
        state = REFRESHING;
        // The pull is held at exactly the trigger distance, which keeps the header fully visible
        // while the listener's work runs.
        pullDownY = triggerDistance;
        headView.setText("正在刷新...");
        requestLayout();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = LOADING;
        pullUpY = -triggerDistance;
        loadMoreView.setText("正在加载...");
        requestLayout();
        if (onRefreshListener != null) {
            onRefreshListener.onLoadMore(this);
        }
    }

    /** 刷新完毕：0 成功，其他失败 */
    public void refreshFinish(int refreshResult) {
        // Any value other than SUCCEED counts as a failure. The state is not checked, so calling
        // this when no refresh is running still shows the text and schedules a reset.
        headView.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        hideAfterResult();
    }

    /** 加载完毕：0 成功，其他失败 */
    public void loadmoreFinish(int loadResult) {
        loadMoreView.setText(loadResult == SUCCEED ? "加载成功" : "加载失败");
        hideAfterResult();
    }

    private void hideAfterResult() {
        // The result text stays up for RESULT_SHOW_TIME ms, then the reset hides both tips. The
        // state stays non-INIT until then, so no new pull can start during that pause.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                state = INIT;
                pullDownY = 0;
                pullUpY = 0;
                requestLayout();
            }
        }, RESULT_SHOW_TIME);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentView == null) {
            return;
        }
        // Only one of the two distances is non-zero, so the offset is positive for a pull down and
        // negative for a pull up.
        int offset = (int) (pullDownY + pullUpY);
        // Applied after the normal layout, so each layout pass moves the content from its usual
        // place by the current pull.
        contentView.offsetTopAndBottom(offset);
        // The header sits right above the content's top edge, so it only comes into view as the
        // content moves down.
        headView.layout(0, offset - headView.getMeasuredHeight(), getWidth(), offset);
        // The load-more tip sits right below the bottom edge and slides up into view as the
        // content moves up.
        loadMoreView.layout(0, getHeight() + offset, getWidth(), getHeight() + offset + loadMoreView.getMeasuredHeight());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a reset still waiting in the main-thread handler, so it cannot run after the view
        // has left the window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
