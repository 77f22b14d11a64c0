package com.jalvatia.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** The device facts that every request carries. */
public class DeviceUtil {
	public static final Map<String, String> facts = new LinkedHashMap<>();

	public static void prepare(Context context) {
		DisplayMetrics m = context.getResources().getDisplayMetrics();
		facts.put("model", Build.MODEL);
		facts.put("os", Build.VERSION.RELEASE);
		facts.put("sdk", "" + Build.VERSION.SDK_INT);
		facts.put("w", "" + m.widthPixels);
		facts.put("h", "" + m.heightPixels);
		facts.put("lang", Locale.getDefault().getLanguage());
	}
}
