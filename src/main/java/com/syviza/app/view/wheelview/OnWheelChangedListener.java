package com.syviza.app.view.wheelview;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() method is called whenever current wheel positions is changed:
 * <li> New Wheel position is set
 * <li> Wheel view is scrolled
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     *
     * @param wheel
     *          current WheelView object;
     * @param oldValue
     *          Old wheel value;
     * @param newValue
     *          New wheel value;
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
