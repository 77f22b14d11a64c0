package com.jalvatia.request;

import android.net.Uri;

import com.jalvatia.JalvaTia;
import com.jalvatia.config.AdConfig;
import com.jalvatia.util.ClientContext;
import com.jalvatia.util.DeviceUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/** A call to the ad server at path, with its own params. */
public class BaseRequest {
	public static final String BASE = "http://api.atm.jalvatia.org/v1/";
	private final String path;
	private final Map<String, String> params = new LinkedHashMap<>();

	public BaseRequest(String path) {
		this.path = path;
	}

	public BaseRequest put(String key, String value) {
		params.put(key, value);
		return this;
	}

	/** The url: the path, then appid, ckid, test mode and the device facts, then the own params. */
	public String getUrl() {
		Map<String, String> q = new LinkedHashMap<>();
		q.put("appid", JalvaTia.getAppID());
		ClientContext client = ClientContext.getInstance();
		q.put("ckid", client == null ? "" : client.getCkid());
		q.put("test", AdConfig.testMode ? "1" : "0");
		q.putAll(DeviceUtil.facts);
		q.putAll(params);
		StringBuilder url = new StringBuilder(BASE).append(path);
		char sep = '?';
		for (Map.Entry<String, String> e : q.entrySet()) {
			url.append(sep).append(e.getKey()).append('=').append(Uri.encode(e.getValue()));
			sep = '&';
		}
		return url.toString();
	}
}
