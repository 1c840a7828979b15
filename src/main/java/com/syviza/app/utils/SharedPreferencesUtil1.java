/*
 * Thin static wrappers that read and write single typed values in the SharedPreferences instance
 * held in MyApplicationLike.sharedPreferences, which must be set before any method here runs.
 * Writes use apply(), which updates the in-memory map at once and saves to disk in the background.
 * A get right after a save therefore already sees the new value.
 */
package com.syviza.app.utils;

import android.content.SharedPreferences;

import com.syviza.app.base.MyApplicationLike;

public class SharedPreferencesUtil1 {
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


    /**
     * Reading a key stored under a different type throws ClassCastException. A key that is absent,
     * for instance after clean, returns defValue.
     */
    public static String getStringData(String key, String defValue) {
        return MyApplicationLike.sharedPreferences.getString(key, defValue);
    }

    public static void saveBooleanData(String key, boolean value) {
        MyApplicationLike.sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanData(String key, boolean defValue) {
        return MyApplicationLike.sharedPreferences.getBoolean(key, defValue);
    }

    public static void clean(String key) {
        SharedPreferences.Editor editor = MyApplicationLike.sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }
}
