// Stand-in for the JPush push SDK and service (not served by any registry): registers the app and
// keeps its registration id in the app's SharedPreferences "jpush".
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
	public static void init(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
		// The id is made locally from a random UUID and reused once stored, whereas JPush itself
		// gets the registration id from its server.
		String id = prefs.getString(context.getPackageName(), UUID.randomUUID().toString());
		prefs.edit().putString(context.getPackageName(), id).commit();
		Log.i("JPush", "registered " + context.getPackageName() + " as " + id);
	}
}
