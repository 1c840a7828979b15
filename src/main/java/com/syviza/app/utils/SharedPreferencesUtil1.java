package com.syviza.app.utils;

import android.content.SharedPreferences;

import com.syviza.app.base.MyApplicationLike;

public class SharedPreferencesUtil1 {
    /**
     * apply writes asynchronously. All methods require MyApplicationLike.sharedPreferences to be
     * set first, or they throw NullPointerException.
     */
    public static void saveStringData(String key, String value) {
        MyApplicationLike.sharedPreferences.edit().putString(key, value).apply();
    }

    public static void saveIntData(String key, int value) {
        MyApplicationLike.sharedPreferences.edit().putInt(key, value).apply();
    }

    public static void saveLongData(String key, long value) {
        MyApplicationLike.sharedPreferences.edit().putLong(key, value).apply();
    }

    public static int getIntData(String key, int defValue) {
        return MyApplicationLike.sharedPreferences.getInt(key, defValue);
    }

    public static long getLongData(String key, long defValue) {
        return MyApplicationLike.sharedPreferences.getLong(key, defValue);
    }


    public static String getStringData(String key, String defValue) {
        return MyApplicationLike.sharedPreferences.getString(key, defValue);
    }

    /**
     * Despite the parameter names, the first argument is the key and the second is the stored
     * value.
     */
    public static void saveBooleanData(String KEY_MIAN_STATE, boolean key) {
        MyApplicationLike.sharedPreferences.edit().putBoolean(KEY_MIAN_STATE, key).apply();
    }

    public static boolean getBooleanData(String key, boolean defValue) {
        return MyApplicationLike.sharedPreferences.getBoolean(key, defValue);
    }

    /**
     * Removes one key only, not the whole file.
     */
    public static void clean(String paramString) {
        SharedPreferences.Editor localEditor = MyApplicationLike.sharedPreferences.edit();
        localEditor.remove(paramString);
        localEditor.apply();
    }
}
