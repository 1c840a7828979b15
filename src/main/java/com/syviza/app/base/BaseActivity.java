/*
 * Base for activities that handle clicks in their own onClick, with a helper for exiting on a
 * double Back press.
 */
package com.syviza.app.base;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

/**
 * 资料库、教育头条等页面的基类，点击事件由子类的 onClick 处理。
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private static long exitTime;

    /**
     * 两秒内连按两次返回键才退出。
     */
    public static void doubleBackHandler(Activity activity) {
        // exitTime is static and starts at 0, so the first press always shows the toast. A second
        // press within 2000 ms finishes the given activity.
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            activity.finish();
        }
    }
}
