package com.jalvatia.util;

import android.util.Log;

/** The SDK's log, silent until enabled. */
public class LogUtil {
	private static boolean enabled;

	public static void setEnabled(boolean on) {
		enabled = on;
	}

	public static void debug(String tag, String msg) {
		if (enabled)
			Log.d(tag, msg);
	}
}
