/*
 * Static helpers for the display and device settings: pixel size and status bar height,
 * screenshots of an activity's decor view, a storage directory path, window and system brightness,
 * and media and call volume. The screenshot methods reuse the size helpers to crop the drawing
 * cache. Each volume or brightness method talks directly to the matching system service or
 * settings store on each call, and no state is kept between calls.
 */
package com.syviza.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;

/**
 * 屏幕相关工具类
 */
public class ScreenUtils {

    /**
     * Throws even when reached through reflection, so the class stays a static-only holder.
     */
    private ScreenUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Reads the default display's metrics on each call, so the value follows the current
        // orientation. getScreenHeight uses the same path for heightPixels.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int getStatusHeight(Context context) {
        int statusHeight = -1;
        try {
            // Looks up the platform's internal dimension class by reflection, reads its
            // status_bar_height field as a resource id and converts that id to pixels. Any failure
            // along the way leaves the result at -1, so callers must treat -1 as unknown.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * 获取当前屏幕截图，包含状态栏
     */
    public static Bitmap snapShotWithStatusBar(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bmp = view.getDrawingCache();
        int width = getScreenWidth(activity);
        int height = getScreenHeight(activity);
        // Crops from the top-left corner to the screen size. Bitmap.createBitmap throws if the
        // drawing cache is smaller than that area.
        Bitmap bp = Bitmap.createBitmap(bmp, 0, 0, width, height);
        view.destroyDrawingCache();
        return bp;

    }

    /**
     * 获取当前屏幕截图，不包含状态栏
     */
    public static Bitmap snapShotWithoutStatusBar(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bmp = view.getDrawingCache();
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame is taken as the status bar height, independent of
        // getStatusHeight. For example, on a 1080x1920 screen with frame.top at 72, the crop
        // starts at row 72 and yields a 1080x1848 bitmap.
        int statusBarHeight = frame.top;

        int width = getScreenWidth(activity);
        int height = getScreenHeight(activity);
        Bitmap bp = Bitmap.createBitmap(bmp, 0, statusBarHeight, width, height - statusBarHeight);
        view.destroyDrawingCache();
        return bp;

    }

    /**
     * 获取SD路径
     */
    public static String getSDCardPath(Context context) {
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        File sdDir;
        // When external storage is not in the MEDIA_MOUNTED state, returns the app's private files
        // directory instead.
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        } else {
            sdDir = context.getFilesDir();
        }
        return sdDir.toString();
    }

    public static int getSystemBrightness(Context context) {
        int systemBrightness = 0;
        try {
            // Returns 0 if the setting is missing. The stored value is the system brightness on
            // the 0 to 255 scale that changeAppBrightness expects.
            systemBrightness = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;


    }

    /**
     * 手动设置当前窗口亮度，-1 表示跟随系统
     */
    public static void changeAppBrightness(Activity activity, int brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 leaves the window following the system brightness. Other values are scaled from
        // 0..255 to a fraction, with 0 and below raised to 1: 128 gives 128/255 ≈ 0.502, and 0
        // gives 1/255 ≈ 0.004.
        if (brightness == -1) {
            lp.screenBrightness = -1;
        } else {
            lp.screenBrightness = (brightness <= 0 ? 1 : brightness) / 255f;
        }
        window.setAttributes(lp);
    }

    /**
     * 修改系统亮度
     * 记得添加权限
     * <uses-permission android:name="android.permission.WRITE_SETTINGS" />
     */
    public static void saveBrightness(Activity activity, int brightness) {
        Uri uri = Settings.System.getUriFor("screen_brightness");
        Settings.System.putInt(activity.getContentResolver(), "screen_brightness", brightness);
        // Notifying the setting's URI lets content observers of screen_brightness pick up the new
        // value.
        activity.getContentResolver().notifyChange(uri, null);
    }

    public static int getMaxVoice(Context mContext) {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getCurrentVoice(Context mContext) {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setVoice(Context mContext, int volume) {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Flags 0 sets the media stream volume silently, without showing the system volume panel.
        // The volume must lie between 0 and getMaxVoice.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public static int getMaxCall(Context mContext) {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
    }

    public static int getCurrentCall(Context mContext) {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
    }

    public static void setCall(Context mContext, int volume) {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Same as setVoice but for the voice call stream, bounded by getMaxCall.
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volume, 0);
    }
}
