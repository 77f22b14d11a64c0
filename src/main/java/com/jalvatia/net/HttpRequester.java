package com.jalvatia.net;

import android.content.Context;

import com.jalvatia.exception.PBException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** HTTP calls (the JVM's or the system's proxy settings apply). */
public class HttpRequester {
	private static final HttpRequester instance = new HttpRequester();

	public static HttpRequester getInstance(Context context) {
		return instance;
	}

	/**
	 * Calls url with method, sending body when not null, and gives the reply as a String, or as a
	 * byte[] when type is byte[].class. A failure or a status other than 200 throws PBException.
	 */
	public Object request(Class<?> type, String url, String method, String body) throws PBException {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setRequestMethod(method);
			c.setConnectTimeout(10000);
			c.setReadTimeout(10000);
			if (body != null) {
				c.setDoOutput(true);
				c.getOutputStream().write(body.getBytes("UTF-8"));
			}
			if (c.getResponseCode() != 200)
				throw new PBException(c.getResponseCode(), c.getResponseMessage());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			InputStream in = c.getInputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;)
				out.write(b, 0, n);
			in.close();
			return type == byte[].class ? out.toByteArray() : out.toString("UTF-8");
		} catch (IOException e) {
			throw new PBException(-1, String.valueOf(e));
		}
	}
}
