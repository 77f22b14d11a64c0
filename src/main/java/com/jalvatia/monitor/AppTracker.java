package com.jalvatia.monitor;

import android.content.Context;

/** The ids that install reports carry. */
public class AppTracker {
	static String appId = "";
	static String version = "";

	public static void setApp(Context context, String appId, String version) {
		AppTracker.appId = appId;
		AppTracker.version = version;
	}
}
