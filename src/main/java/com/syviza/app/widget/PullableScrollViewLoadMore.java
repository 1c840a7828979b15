/*
 * Allows a pull-up load only once the scroll view reaches its end and never allows a pull-down.
 * The pull-up test holds when the first child's height is at most view height plus scroll offset,
 * e.g. 1500 <= 800 + 700.
 */
package com.syviza.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullableScrollViewLoadMore extends ScrollView implements Pullable {

	public PullableScrollViewLoadMore(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullDown() {
		return false;

	}

	@Override
	public boolean canPullUp() {
		View contentView0 = getChildAt(0);
		// 如果scrollview的子View的高度，小于或者等于scrollview的高度，
		// 则表明子view的底部在scrollview的底部之上，此时继续上拉则可以触发“上拉加载事件”
		if (contentView0.getMeasuredHeight() <= getHeight() + getScrollY()) {
			return true;
		} else {
			return false;
		}
	}
}
