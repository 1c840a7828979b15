/*
 * A ToggleButton whose on/off labels are cleared, so its text stays as set, and which gets a
 * default tag background. Checking can be switched off.
 */
package com.norvitia.lib.tagview.widget3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.syviza.app.R;

/**
 * 单个的Tag
 *
 */
public class TagView3 extends ToggleButton {

	public TagView3(Context context) {
		super(context);
		init();
	}

	public TagView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TagView3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, 0);
		init();
	}

	/**
	 * Field initializers run after the super constructor returns, so this is still false while
	 * super builds the view, and setChecked ignores any calls made then.
	 */
	private boolean mCheckEnable = true;

	private void init() {
		setTextOn(null);
		setTextOff(null);

		// Clear text when setting textOn=null
		setText("");
		//设置默认背景色
		setBackgroundResource(R.drawable.tag_bg3);
	}

	public void setCheckEnable(boolean checkEnable) {
		this.mCheckEnable = checkEnable;
		if (!checkEnable) {
			super.setChecked(false);
		}
	}

	@Override
	public void setChecked(boolean checked) {
		if(mCheckEnable){
			super.setChecked(checked);
		}
	}
}
