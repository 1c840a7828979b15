/*
 * Keeps one instance at a time, tied to the activity passed last. It sets that activity's
 * requested orientation from two sources: toggleScreen for the button, and an
 * OrientationEventListener that turns the screen to landscape when the phone is tilted.
 * isPortrait, isFullScreen and isSensorSwitch are shared by both. The sensor only undoes a
 * landscape it made itself, and only while full screen is off. Callers keep isFullScreen and
 * isPortrait current through the setters.
 */
package com.syviza.app.huantuo.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * 播放页的横竖屏切换：全屏按钮切换方向；重力感应把手机横过来时也转成横屏（非全屏），竖回来再转回竖屏。
 */
public class ScreenSwitchUtils {

    /**
     * Static, so it holds the last activity until getInstance is called with a different one.
     */
    private static ScreenSwitchUtils mInstance;

    private Activity mActivity;
    private boolean isPortrait = true;
    private boolean isFullScreen;
    /**
     * 当前横屏是重力感应转过来的
     */
    private boolean isSensorSwitch;
    private OrientationEventListener orientationListener;

    private ScreenSwitchUtils(Activity activity) {
        mActivity = activity;
        orientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Reported when the device lies nearly flat and no direction can be read.
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Landscape means angles 61 to 119 or 241 to 299, and portrait means below 30 or
                // above 330. Angles between these bands change nothing, so small wobbles do not
                // flip the screen. An upside-down angle such as 180 is ignored.
                boolean landscape = (orientation > 60 && orientation < 120) || (orientation > 240 && orientation < 300);
                boolean portrait = orientation < 30 || orientation > 330;
                // A sensor landscape can happen from any portrait state, including one the button
                // returned to.
                if (isPortrait && landscape) {
                    isPortrait = false;
                    isSensorSwitch = true;
                    // For example, orientation 90 requests REVERSE_LANDSCAPE and orientation 270
                    // requests LANDSCAPE.
                    mActivity.setRequestedOrientation(orientation < 180
                            ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                            : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (!isPortrait && isSensorSwitch && !isFullScreen && portrait) {
                    // The screen returns to portrait here only when the landscape came from the
                    // sensor and full screen is off. A landscape chosen by the button, or shown
                    // full screen, stays.
                    isPortrait = true;
                    isSensorSwitch = false;
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        };
        // Enabled at once, so sensor switching is on from creation until isOpenSwitchAuto(false)
        // is called.
        orientationListener.enable();
    }

    /**
     * 每个播放页一个实例，换页面时重新创建。
     */
    public static ScreenSwitchUtils getInstance(Activity activity) {
        // A different activity gets a new instance. The old listener is disabled first, so it
        // stops changing the previous activity's orientation.
        if (mInstance == null || mInstance.mActivity != activity) {
            if (mInstance != null) {
                mInstance.isOpenSwitchAuto(false);
            }
            mInstance = new ScreenSwitchUtils(activity);
        }
        return mInstance;
    }

    /**
     * 是否随重力感应自动切换横竖屏
     */
    public void isOpenSwitchAuto(boolean open) {
        if (open) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    /**
     * 按钮切换横竖屏
     */
    public void toggleScreen() {
        // Clearing the flag stops the sensor from undoing the landscape this button chose.
        isSensorSwitch = false;
        isPortrait = !isPortrait;
        // The button always picks plain LANDSCAPE, never the reversed one.
        mActivity.setRequestedOrientation(isPortrait
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    public void setIsPortrait(boolean isPortrait) {
        // Only updates the flag the listener and toggleScreen read; the requested orientation is
        // not changed here.
        this.isPortrait = isPortrait;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void setIsFullScreen(boolean isFullScreen) {
        // While this is true, the listener never returns a sensor-made landscape to portrait.
        this.isFullScreen = isFullScreen;
    }

    /**
     * 重力感应转成的横屏
     */
    public boolean isSensorSwitchLandScreen() {
        return !isPortrait && isSensorSwitch;
    }

    /**
     * 重力感应转成的横屏，且不是全屏
     */
    public boolean isSensorNotFullLandScreen() {
        return isSensorSwitchLandScreen() && !isFullScreen;
    }
}
