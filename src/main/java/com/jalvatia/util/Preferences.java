package com.jalvatia.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's own shared preferences ("jalvatia"). */
public class Preferences {
	protected final SharedPreferences prefs;

	public Preferences(Context context) {
		prefs = context.getSharedPreferences("jalvatia", Context.MODE_PRIVATE);
	}

	public int getInt(String key, int def) {
		return prefs.getInt(key, def);
	}

	public String getString(String key, String def) {
		return prefs.getString(key, def);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
}
