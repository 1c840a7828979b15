/*
 * Application class that stores itself, the default SharedPreferences and the screen size in
 * static fields during onCreate, and tracks open activities through lifecycle callbacks. It also
 * owns at most one eye-protection overlay: createEyeProtectDialog replaces any existing one, and
 * the overlay is dismissed when its owner activity is destroyed. The static getters return null
 * until onCreate has run.
 */
package com.syviza.app.base;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存全局的配置、屏幕宽高和当前打开的页面。
 */
public class MyApplicationLike extends Application {

    private static MyApplicationLike myApplicationLike;
    public static SharedPreferences sharedPreferences;
    /**
     * Both sizes are read once in onCreate, and nothing here updates them afterwards.
     */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * 已创建且未销毁的页面，按打开顺序。
     */
    public List<Activity> activityList = new ArrayList<>();
    private Dialog eyeProtectDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        myApplicationLike = this;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Activities are added on creation and removed on destruction, so the list holds
                // only live activities, in creation order.
                activityList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityList.remove(activity);
                // The owner was set in createEyeProtectDialog. Dismissing here keeps the overlay
                // from outliving the activity it covers.
                if (eyeProtectDialog != null && eyeProtectDialog.getOwnerActivity() == activity) {
                    dismissDialog();
                }
            }
        });
    }

    public static Context getInstance() {
        return myApplicationLike;
    }

    public static MyApplicationLike getMyApplicationLike() {
        return myApplicationLike;
    }

    /**
     * 用户同意协议、授予权限后再初始化第三方SDK。
     */
    public void initSDK() {
        // FileDownloader.setup must run before FileDownloader is used.
        FileDownloader.setup(this);
    }

    /**
     * 护眼模式：在页面上盖一层暖色半透明遮罩，不拦截触摸。
     */
    public void createEyeProtectDialog(Activity activity) {
        // Dismissing first keeps at most one overlay alive.
        dismissDialog();
        eyeProtectDialog = new Dialog(activity);
        eyeProtectDialog.setOwnerActivity(activity);
        eyeProtectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window is configured after show(), so the layout and flags below take the place of
        // the dialog's default size and dim.
        eyeProtectDialog.show();
        Window window = eyeProtectDialog.getWindow();
        // An alpha of 60 out of 255 gives the warm tint about 24% opacity.
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(60, 255, 170, 0)));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // NOT_TOUCHABLE lets touches pass through to the activity below, and NOT_FOCUSABLE leaves
        // key input, including Back, with it.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public void dismissDialog() {
        if (eyeProtectDialog != null) {
            eyeProtectDialog.dismiss();
            // Setting the field to null makes repeated calls no-ops, and the onActivityDestroyed
            // check then finds no overlay.
            eyeProtectDialog = null;
        }
    }
}
