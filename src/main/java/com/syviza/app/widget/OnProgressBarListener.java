/*
 * Callback that reports the current progress together with its maximum.
 */
package com.syviza.app.widget;

public interface OnProgressBarListener {
	
	//max是最大进度，progress为当前进度
	public void onProgressChange(int max, int progress);
	
}
