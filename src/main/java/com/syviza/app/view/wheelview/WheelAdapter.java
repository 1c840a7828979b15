package com.syviza.app.view.wheelview;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter {
    /**
     * Gets wheel item count
     * @return the wheel item count
     */
    int getItemsCount();

    /**
     * Gets wheel maximum length
     * @return the wheel maximum length
     */
    int getMaximumLength();

    /**
     * Gets a wheel item by index
     * @param index the item index
     * @return the wheel item text or null
     */
    String getItem(int index);
}
