package com.syviza.app.widget;

import android.view.View;

/**
 * ViewPager transformer that keeps pages stacked in place while swiping.
 */
public class StackTransformer extends ABaseTransformer {
	@Override
	protected void onTransform(View view, float position) {
		// Pages on the left (position < 0) move normally. Pages on the right are shifted back by
		// width * position to cancel the pager's slide, so they stay in place underneath. For
		// example, width 400 at position 0.5 gives -200.
		view.setTranslationX(position < 0 ? 0f : -view.getWidth() * position);
	}
}
