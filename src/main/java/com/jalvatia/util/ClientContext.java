package com.jalvatia.util;

import android.content.Context;

import java.util.UUID;

/** The client: its id (ckid), made once and kept in the preferences across starts. */
public class ClientContext {
	private static ClientContext instance;
	private final String ckid;

	private ClientContext(Context context) {
		Preferences p = new Preferences(context);
		String id = p.getString("ckid", "");
		if (id.isEmpty()) {
			id = UUID.randomUUID().toString();
			p.putString("ckid", id);
		}
		ckid = id;
	}

	/** Sets up the client; one already set up is kept unless reload. */
	public static synchronized void init(Context context, boolean reload) {
		if (instance == null || reload)
			instance = new ClientContext(context);
	}

	public static ClientContext getInstance() {
		return instance;
	}

	public String getCkid() {
		return ckid;
	}
}
