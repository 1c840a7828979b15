/*
 * Static logging front end over android.util.Log that is silenced when the public isDebug flag is
 * false. Empty messages are replaced with a fixed placeholder and, in the two-argument forms,
 * empty tags with LogShow. Messages then go through show, which splits them into pieces of at most
 * 4000 characters before logging at the chosen level.
 */
package com.syviza.app.huantuo.util;

import android.text.TextUtils;
import android.util.Log;

public class LogTools {
	
	private static final String TAG = "LogShow";
	private static final String MSG = "Null_Default: Data is null!";
	/**
	 * Public and mutable, so any caller can switch all output off or on at run time.
	 */
	public static boolean isDebug = true;
	

	/**
	 * Constructing throws, leaving the static methods as the only way to use the class.
	 */
	private LogTools()
	{
		throw new UnsupportedOperationException("cannot be instantiated");
	}
	
	public static void i(String msg)
	{
		if (isDebug)
		{
			if (TextUtils.isEmpty(msg)) {
				Log.i(TAG, MSG);
			} else {
				show(msg, "i", TAG);
			}
		}			
	}
	
	public static void d(String msg)
	{
		if (isDebug)
		{
			if (TextUtils.isEmpty(msg)) {
				Log.d(TAG, MSG);
			} else {
				show(msg, "d", TAG);
			}
		}			
	}

	public static void e(String msg)
	{
		if (isDebug)
		{
			if (TextUtils.isEmpty(msg)) {
				Log.e(TAG, MSG);
			} else {
				show(msg, "e", TAG);
			}
		}
	}
	
	public static void w(String msg)
	{
		if (isDebug)
		{
			if (TextUtils.isEmpty(msg)) {
				Log.v(TAG, MSG);
			} else {
				show(msg, "w", TAG);
			}
		}
	}
	
	public static void v(String msg)
	{
		if (isDebug)
		{
			if (TextUtils.isEmpty(msg)) {
				Log.v(TAG, MSG);
			} else {
				show(msg, "v", TAG);
			}
		}
	}
	
	public static void i(String tag, String msg)
	{
		if (isDebug)
		{
			// An empty tag falls back to LogShow and an empty message to the placeholder, so show
			// receives non-empty strings from here.
			if (TextUtils.isEmpty(tag)) {
				tag = TAG;
			}
			if (TextUtils.isEmpty(msg)) {
				msg = MSG;
			}
			show(msg, "i", tag);
		}			
	}
	
	public static void d(String tag, String msg)
	{
		if (isDebug)
		{
			if (TextUtils.isEmpty(tag)) {
				tag = TAG;
			}
			if (TextUtils.isEmpty(msg)) {
				msg = MSG;
			}
			show(msg, "d", tag);
		}			
	}

	public static void e(String tag, String msg)
	{
		if (isDebug)
		{
			if (TextUtils.isEmpty(tag)) {
				tag = TAG;
			}
			if (TextUtils.isEmpty(msg)) {
				msg = MSG;
			}
			show(msg, "e", tag);
		}
	}
	
	public static void w(String tag, String msg)
	{
		if (isDebug)
		{
			if (TextUtils.isEmpty(tag)) {
				tag = TAG;
			}
			if (TextUtils.isEmpty(msg)) {
				msg = MSG;
			}
			show(msg, "w", tag);
		}
	}
	
	public static void v(String tag, String msg)
	{
		if (isDebug)
		{
			if (TextUtils.isEmpty(tag)) {
				tag = TAG;
			}
			if (TextUtils.isEmpty(msg)) {
				msg = MSG;
			}
			show(msg, "v", tag);
		}
	}
	
	public static void show(String content, String typeStr, String tag)
	{
		int maxLength = 4000;
		// Steps through the text 4000 characters at a time. A 9000-character message is logged as
		// pieces 0 to 4000, 4000 to 8000 and 8000 to 9000, the last taken with substring(i).
		for (int i = 0; i < content.length(); i += maxLength) {
			String showString;
			if (content.length() <= i + maxLength) {
				showString = content.substring(i);
			} else {
				showString = content.substring(i, i + maxLength);
			}
			// Any typeStr other than i, d, e or w is logged at verbose level.
			if ("i".equals(typeStr)) {
				Log.i(tag, showString);
			} else if ("d".equals(typeStr)) {
				Log.d(tag, showString);
			} else if ("e".equals(typeStr)) {
				Log.e(tag, showString);
			} else if ("w".equals(typeStr)) {
				Log.w(tag, showString);
			} else {
				Log.v(tag, showString);
			}
		}
	}
}
