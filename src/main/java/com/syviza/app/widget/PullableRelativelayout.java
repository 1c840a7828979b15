/*
 * Tells the Pullable contract whether a pull may start by checking two ListView children of this
 * layout. Only the first visible one is checked, child 0 before child 1, and a visible empty list
 * always allows the pull. A pull down needs the first row at the very top, and a pull up needs the
 * last row fully shown.
 */
package com.syviza.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

public class PullableRelativelayout extends RelativeLayout implements Pullable {

	public PullableRelativelayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableRelativelayout(Context context) {
		super(context);
	}

	public PullableRelativelayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean canPullDown() {
		try {
			// Children 0 and 1 must be ListViews. A wrong type, or a null child or row that gets
			// used, throws, and the catch below turns that into false.
			ListView lv0 = (ListView) getChildAt(0);
			ListView lv1 = (ListView) getChildAt(1);
			if (lv0.getVisibility() == View.VISIBLE) {
				if (lv0.getCount() == 0) {
					// 没有item的时候也可以下拉刷新
					return true;
				} else if (lv0.getFirstVisiblePosition() == 0
						&& lv0.getChildAt(0).getTop() >= 0) {
					// 滑到ListView的顶部了
					return true;
				} else
					return false;
			} else if (lv1.getVisibility() == View.VISIBLE) {
				if (lv1.getCount() == 0) {
					// 没有item的时候也可以下拉刷新
					return true;
				} else if (lv1.getFirstVisiblePosition() == 0
						&& lv1.getChildAt(0).getTop() >= 0) {
					// 滑到ListView的顶部了
					return true;
				} else
					return false;
			}
		} catch (Exception e) {
		}
		return false;
	}

	@Override
	public boolean canPullUp() {
		try {
			ListView lv0 = (ListView) getChildAt(0);
			ListView lv1 = (ListView) getChildAt(1);
			if (lv0.getVisibility() == View.VISIBLE) {
				// ListView holds views only for visible rows, so row last is child last minus
				// first. With rows 5 to 9 visible, the last row is child 4, and its bottom must
				// not pass the measured height.
				if (lv0.getCount() == 0) {
					// 没有item的时候也可以上拉加载
					return true;
				} else if (lv0.getLastVisiblePosition() == (lv0.getCount() - 1)) {
					// 滑到底部了
					if (lv0.getChildAt(
							lv0.getLastVisiblePosition()
									- lv0.getFirstVisiblePosition()).getBottom() <= lv0
							.getMeasuredHeight())
						return true;
				}
			} else if (lv1.getVisibility() == View.VISIBLE) {
				if (lv1.getCount() == 0) {
					// 没有item的时候也可以上拉加载
					return true;
				} else if (lv1.getLastVisiblePosition() == (lv1.getCount() - 1)) {
					// 滑到底部了
					if (lv1.getChildAt(
							lv1.getLastVisiblePosition()
									- lv1.getFirstVisiblePosition()).getBottom() <= lv1
							.getMeasuredHeight())
						return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

}
