package com.jalvatia.monitor;

import android.content.Context;

import com.jalvatia.util.Preferences;

/** The monitor's settings; "switch" (the server's scan.up) turns the install monitor on. */
public class MonitorSettings extends Preferences {
	private MonitorSettings(Context context) {
		super(context);
	}

	public static MonitorSettings getInstance(Context context) {
		return new MonitorSettings(context);
	}

	public boolean getBoolean(String key, boolean def) {
		return prefs.getBoolean(key, def);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}
}
