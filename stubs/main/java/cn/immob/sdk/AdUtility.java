// Stand-in for Limei's points service (not served by any registry): each ad id's balance lives in the
// app's SharedPreferences "immob", where a run or test credits it; answers come later on the main thread.
package cn.immob.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.immob.sdk.listener.AdUtilityListener;

public class AdUtility {
	public static final int ERROR_NO_AD_ID = 1, ERROR_SHORT = 2;

	public static void getScore(String adId, Context context, AdUtilityListener listener, Object tag) {
		answer(listener, 1, TextUtils.isEmpty(adId) ? -ERROR_NO_AD_ID : balance(context).getInt(adId, 0));
	}

	public static void reducScore(String adId, Context context, AdUtilityListener listener, int score, Object tag) {
		if (TextUtils.isEmpty(adId)) {
			answer(listener, 2, -ERROR_NO_AD_ID);
			return;
		}
		int held = balance(context).getInt(adId, 0);
		if (held < score) {
			answer(listener, 2, -ERROR_SHORT);
			return;
		}
		balance(context).edit().putInt(adId, held - score).commit();
		answer(listener, 2, score);
	}

	static SharedPreferences balance(Context context) {
		return context.getSharedPreferences("immob", Context.MODE_PRIVATE);
	}

	// A negative score is the code of a failure.
	static void answer(final AdUtilityListener listener, final int type, final int score) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (score < 0)
					listener.onReceiveScoreFailed(type, -score);
				else
					listener.onReceiveScore(type, score);
			}
		});
	}
}
