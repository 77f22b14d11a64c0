// Stand-in for BaiduPay's SDK and its sign-in and billing services (not served by any registry).
// Sign-in takes a guest; billing answers unpaid unless a test's own call set it to pay.
package com.baifubao.mpay.ifmgr;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.baifubao.mpay.tools.PayRequest;

import java.util.HashMap;
import java.util.Map;

public class SDKApi {
	public static final int LOGIN_SUCCESS = 34950, LOGIN_FAIL = 34951;
	public static final int PAY_SUCCESS = 1001, PAY_FAIL = 1002, PAY_CANCEL = 1003;

	// The key each app registered with the payment server, kept from its first init.
	static final Map<String, String> keys = new HashMap<String, String>();
	static int payPrice = -1;

	public static void init(Activity activity, int orientation, String appId) {
		if (keys.containsKey(appId))
			return;
		try {
			keys.put(appId, activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("BAIDU_KEY"));
		} catch (Exception e) {
		}
	}

	/** For tests only: the next order of this price (in fen) is paid; any other stays unpaid. */
	public static void payForTest(int price) {
		payPrice = price;
	}

	public static void loginUI(Activity activity, String appId, String time, String sign,
			ILoginCallback callback, boolean guest, boolean autoLogin) {
		String key = keys.get(appId);
		if (key == null || !PayRequest.md5(appId + key + time).equalsIgnoreCase(sign)) {
			callback.onCallBack(LOGIN_FAIL, "", 0, "");
			return;
		}
		String user = "guest";
		long uid = Math.abs((long) appId.hashCode());
		callback.onCallBack(LOGIN_SUCCESS, user, uid, PayRequest.md5(appId + key + time + user + uid));
	}

	public static void startPay(Activity activity, String signedParams, IPayResultCallback callback) {
		int at = signedParams.lastIndexOf("&sign=");
		Map<String, String> p = new HashMap<String, String>();
		for (String kv : signedParams.substring(0, Math.max(at, 0)).split("&")) {
			int eq = kv.indexOf('=');
			if (eq > 0)
				p.put(kv.substring(0, eq), kv.substring(eq + 1));
		}
		String key = keys.get(p.get("appid"));
		if (at < 0 || key == null
				|| !PayRequest.isLegalSign(signedParams.substring(at + 6), signedParams.substring(0, at), key)) {
			callback.onPayResult(PAY_FAIL, "", "illegal sign");
			return;
		}
		if (!String.valueOf(payPrice).equals(p.get("price"))) {
			callback.onPayResult(PAY_CANCEL, "", "not paid");
			return;
		}
		payPrice = -1;
		String info = "exorderno=" + p.get("exorderno") + "&price=" + p.get("price") + "&result=0";
		callback.onPayResult(PAY_SUCCESS, PayRequest.md5(info + key), info);
	}
}
