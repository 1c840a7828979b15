/*
 * A ListView that keeps a footer row holding a frame-animated loading image and a text line, and
 * asks a listener for more data when the user scrolls to the end. Once setonBottomLoadMoreListener
 * enables loading, onScrollStateChanged calls the listener and sets scrollBottomState, so further
 * scrolls do nothing until onBottomLoadMoreComplete clears it. onBottomLoadMoreFailed keeps the
 * flag set, shows the failure text and turns that text into a tap-to-retry button; removeBottom
 * builds on it to stop loading from the footer.
 */
package com.syviza.app.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviza.app.R;

/**
 * list加载更多
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    //底部视图
    private RelativeLayout bottomView;

    //加载图片
    private ImageView bottomProgressBar;

    /**
     * The frame animation is taken from the background of the loading image, so the footer layout
     * must give that image an AnimationDrawable background or the cast in setupView throws.
     */
    private AnimationDrawable routeAnimation;

    //加载文字
    private TextView bottomText;

    //是否可以加载更多
    private boolean isBottomLoadmore;

    //底部加载对象
    private OnBottomLoadMoreListener bottomLoadMoreListener;

    //滑动到底部
    private boolean scrollBottomState;

    //最大行数
    private int maxVisible = 0;

    private LayoutInflater inflater;

    private onImageTopListener imgListener;

    public interface onImageTopListener {
        //图片变大事件
        void imgTopListener();

        //图片变小事件
        void imgDownListener();
    }

    public interface OnBottomLoadMoreListener {
        //滚动加载事件
        void onRefreshListener();

        //主动点击加载
        void onClickListener();
    }

    public void setImageTopListener(onImageTopListener listener) {
        imgListener = listener;
    }

    public LoadMoreListView(Context context) {
        super(context);
        setupView();
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    private void setupView() {
        inflater = LayoutInflater.from(getContext());
        // The footer is added during construction, before any adapter, so getCount() includes it:
        // 10 data rows give a count of 11.
        bottomView = (RelativeLayout) inflater.inflate(R.layout.item_loadmore_list, null);
        bottomProgressBar = (ImageView) bottomView.findViewById(R.id.bottom_progressBar);
        bottomText = (TextView) bottomView.findViewById(R.id.bottom_text);
        routeAnimation = (AnimationDrawable) bottomProgressBar.getBackground();
        this.setOnScrollListener(this);
        this.addFooterView(bottomView);
    }

    public void setonBottomLoadMoreListener(OnBottomLoadMoreListener listener) {
        bottomLoadMoreListener = listener;
        isBottomLoadmore = true;
        scrollBottomState = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The footer is the last position, so this fires when the footer itself comes into view;
        // with 10 rows the check is lastVisible == 10. It runs on every scroll state change, so
        // scrollBottomState is what stops a second request.
        if (isBottomLoadmore && getLastVisiblePosition() == getCount() - 1) {
            if (!scrollBottomState) {
                bottomLoadMoreListener.onClickListener();
                scrollBottomState = true;

                bottomProgressBar.setVisibility(View.VISIBLE);
                bottomText.setVisibility(View.INVISIBLE);
                routeAnimation.start();
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, final int i, int i1, final int i2) {
    }

    public void onBottomLoadMoreComplete() {
        bottomProgressBar.clearAnimation();
        bottomProgressBar.setVisibility(View.GONE);
        bottomText.setVisibility(View.GONE);
        scrollBottomState = false;
    }

    //显示加载失败信息
    public void onBottomLoadMoreFailed(String failText) {
        // Leaving scrollBottomState true means scrolling no longer retries. Only a tap on the
        // failure text calls the listener again, and the flag stays set until
        // onBottomLoadMoreComplete.
        bottomText.setVisibility(View.VISIBLE);
        bottomProgressBar.clearAnimation();
        bottomProgressBar.setVisibility(View.GONE);
        bottomText.setText(failText);
        scrollBottomState = true;
        bottomText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomLoadMoreListener.onClickListener();
                bottomText.setVisibility(View.INVISIBLE);
                bottomProgressBar.setVisibility(View.VISIBLE);
                routeAnimation.start();
            }
        });
    }

    public boolean getAnimationState() {
        return routeAnimation.isVisible();
    }

    /**
     * Starts a load directly, without the isBottomLoadmore and scrollBottomState checks, so a
     * listener must already be set.
     */
    public void onBottomLoadMore() {
        bottomLoadMoreListener.onClickListener();
        scrollBottomState = true;

        bottomProgressBar.setVisibility(View.VISIBLE);
        bottomText.setVisibility(View.INVISIBLE);
        routeAnimation.start();
    }

    /**
     * Goes through onBottomLoadMoreFailed to leave scrollBottomState true and then hides the
     * footer, so reaching the end of the list no longer triggers loads.
     */
    public void removeBottom() {
        onBottomLoadMoreFailed("");
        bottomView.setVisibility(View.GONE);
    }


}
