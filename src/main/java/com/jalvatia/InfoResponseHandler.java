package com.jalvatia;

import com.jalvatia.exception.PBException;
import com.jalvatia.listener.InfoListener;
import com.jalvatia.listener.RequestListener;
import com.jalvatia.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads an info reply into jalvaTia.appInfo, then tells the listener when there is one. */
class InfoResponseHandler implements RequestListener {
	final JalvaTia jalvaTia;
	final InfoListener listener;

	InfoResponseHandler(JalvaTia jalvaTia, InfoListener listener) {
		this.jalvaTia = jalvaTia;
		this.listener = listener;
	}

	@Override
	public void onComplete(String reply) {
		try {
			JSONObject json = new JSONObject(reply);
			AppInfo info = new AppInfo();
			info.fullSize = json.optInt("full-size", 1) == 1;
			info.focusedZoom = json.optDouble("focused-zoom", 1);
			info.bottomZoom = json.optDouble("bottom-zoom", 1);
			jalvaTia.appInfo = info;
		} catch (JSONException e) {
			onError(new PBException(-2, reply));
			return;
		}
		if (listener != null)
			listener.onComplete();
	}

	@Override
	public void onError(PBException e) {
		LogUtil.debug("Jalvatia", "info: " + e.getMessage());
	}
}
