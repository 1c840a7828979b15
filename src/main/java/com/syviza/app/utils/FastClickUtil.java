/*
 * Debounces taps with one timestamp that every caller in the process shares.
 */
package com.syviza.app.utils;

public class FastClickUtil {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * True for a tap that comes within a second of the last one taken.
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first tap always passes. A rejected tap does not move
        // the window, so steady tapping is let through once a second.
        if (time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
