package com.syviza.app.view.wheelview;

/**
 * Wheel scrolling listener interface.
 * <p>The onScrollingStarted() method is called when wheel view is started scrolling.
 * <p>The onScrollingFinished() method is called when wheel view is finished scrolling.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started
     *
     * @param wheel
     *          current WheelView object;
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling finished
     *
     * @param wheel
     *          current WheelView object;
     */
    void onScrollingFinished(WheelView wheel);
}
