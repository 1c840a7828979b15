// Stand-in for maxwin's XListView (the variant with stopLoadMoreAndNoMore): a ListView with a refresh header row at
// position 0 (out of sight until the list is pulled down at its top; released past its height it refreshes) and a
// load-more footer row (a tap on it, or a pull up at the end, loads more while pull-load is on). Both call the
// IXListViewListener; stopRefresh()/stopLoadMore() put the rows back, stopLoadMoreAndNoMore() shows there is no more.
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView mHeaderView;
    private final TextView mFooterView;
    private final int mHeaderHeight;
    private IXListViewListener mListener;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMore;
    private String mRefreshTime = "";
    private float mLastY;
    private boolean mPullingUp;

    /**
     * The only constructor here is the layout-inflation one, whereas XListView also offers
     * (Context) and (Context, AttributeSet, int) constructors.
     */
    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The trigger height is a fixed 60dp here, whereas XListView takes it from its header
        // content's laid-out height.
        mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mHeaderView = addRow(true);
        mFooterView = addRow(false);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    /** A header or footer row: a text of 0 height (out of sight) in a container that wraps it. */
    private TextView addRow(boolean header) {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        LinearLayout container = new LinearLayout(getContext());
        container.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        if (header) {
            addHeaderView(container, null, false);
        } else {
            addFooterView(container, null, false);
        }
        return text;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mNoMore = false;
        mLoading = false;
        mFooterView.setText("查看更多");
        setRowHeight(mFooterView, enable ? mHeaderHeight : 0);
    }

    public void setRefreshTime(String time) {
        mRefreshTime = time;
    }

    public void stopRefresh() {
        mRefreshing = false;
        // The header closes at once here, while XListView's own rows slide back through a
        // Scroller.
        setRowHeight(mHeaderView, 0);
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooterView.setText(mNoMore ? "没有更多了" : "查看更多");
    }

    public void stopLoadMoreAndNoMore() {
        mNoMore = true;
        stopLoadMore();
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mLoading || mNoMore) {
            return;
        }
        mLoading = true;
        mFooterView.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private void setRowHeight(View row, int height) {
        ViewGroup.LayoutParams params = row.getLayoutParams();
        params.height = height;
        row.setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPullingUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                int height = mHeaderView.getLayoutParams().height;
                if (mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
                    height = Math.max(0, height + (int) (dy / 1.8f));
                    mHeaderView.setText((height > mHeaderHeight ? "松开刷新数据" : "下拉刷新")
                            + (mRefreshTime.isEmpty() ? "" : "\n上次更新时间：" + mRefreshTime));
                    setRowHeight(mHeaderView, height);
                    return true;
                }
                mPullingUp = dy < 0 && getLastVisiblePosition() == getCount() - 1;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mRefreshing && mHeaderView.getLayoutParams().height > 0) {
                    if (mHeaderView.getLayoutParams().height > mHeaderHeight) {
                        mRefreshing = true;
                        mHeaderView.setText("正在刷新...");
                        setRowHeight(mHeaderView, mHeaderHeight);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        setRowHeight(mHeaderView, 0);
                    }
                    return true;
                }
                // Any upward move that ends at the last row loads more here, whereas XListView
                // first needs its footer pulled past a set distance.
                if (mPullingUp) {
                    startLoadMore();
                }
                break;
            default:
        }
        return super.onTouchEvent(ev);
    }
}
