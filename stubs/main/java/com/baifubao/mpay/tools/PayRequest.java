// Stand-in for BaiduPay's SDK (not served by any registry): signs an order and checks a signed answer.
package com.baifubao.mpay.tools;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class PayRequest {
	private final Map<String, String> params = new TreeMap<String, String>();

	public void addParam(String name, String value) {
		params.put(name, value);
	}

	public void addParam(String name, int value) {
		params.put(name, String.valueOf(value));
	}

	/** The params ordered by name, then "&sign=" and the MD5 of that text and the key. */
	public String genSignedUrlParamString(String key) {
		StringBuilder s = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet())
			s.append(s.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
		return s + "&sign=" + md5(s + key);
	}

	public static boolean isLegalSign(String sign, String content, String key) {
		return sign != null && content != null && md5(content + key).equalsIgnoreCase(sign);
	}

	public static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")))
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
