/*
 * Runs on the JalvaTia worker pool. It fetches the switch URL as text, and any non-empty reply
 * marks the settings as fetched before parsing begins. Three independent parse steps then fill
 * impressInterval, scan and the monitor's switch flag, and the listener hears only of a non-empty
 * reply.
 */
package com.jalvatia;

import android.content.Context;
import android.text.TextUtils;

import com.jalvatia.exception.PBException;
import com.jalvatia.listener.InfoListener;
import com.jalvatia.monitor.MonitorSettings;
import com.jalvatia.net.HttpRequester;
import com.jalvatia.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the switch settings and copies Impress-Interval and scan into the JalvaTia instance.
 */
class SwitchTask implements Runnable {

	SwitchTask(JalvaTia jalvaTia, String url, Context context,	InfoListener listener) {
		this.jalvaTia = jalvaTia;
		this.url = url;
		this.context = context;
		this.listener = listener;
	}

	final JalvaTia jalvaTia;
	final String url;
	final Context context;
	final InfoListener listener;

	@Override
	public void run() {
		String result = "";
		JSONObject json = null;

		try {
			result = (String) HttpRequester.getInstance(jalvaTia.context).request(String.class, url, "GET", null);
		} catch (PBException e) {
			e.printStackTrace();
		}

		// An empty or failed fetch leaves switchFetched false, so a later getInstance queues
		// another attempt.
		if (!TextUtils.isEmpty(result)) {
			LogUtil.debug("Jalvatia", result);
			JalvaTia.switchFetched = true;

			try {
				json = new JSONObject(result);
				
				JSONObject jalvaTiaJson = json.getJSONObject("JalvaTia");
				jalvaTia.impressInterval = jalvaTiaJson.optInt(
						"Impress-Interval",
						JalvaTia.DEFAULT_REQUEST_INTERVAL);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (json != null) {
				try {
					JSONObject otherSdks = json
							.getJSONObject("other-sdks");
					jalvaTia.scan = otherSdks.optInt("scan", 0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}


			// A top-level scan object overrides the value just read from other-sdks. A missing
			// scan or up reads as 0, and up equal to 1 stores true.
			if (json != null) {
				try {
					JSONObject scanJson = json.getJSONObject("scan");
					jalvaTia.scan = scanJson.optInt("scan");
					int up = scanJson.optInt("up");
					
					MonitorSettings.getInstance(context).putBoolean("switch", up == 1);
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
			

			if (listener != null)
				listener.onComplete();
		}
	}
}
