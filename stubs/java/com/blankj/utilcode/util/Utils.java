// Stand-in for blankj utilcode 1.x's Utils: the application the other utils work with (the app never calls init).
package com.blankj.utilcode.util;

import android.app.ActivityThread;
import android.app.Application;

public class Utils {

    public static Application getApp() {
        return ActivityThread.currentApplication();
    }
}
