package com.jalvatia.listener;

import com.jalvatia.exception.PBException;

/** Told the server's reply as JSON (error null), or the error (reply null). Called on JalvaTia's pool. */
public interface ResultListener {
	void onResult(org.json.JSONObject reply, PBException error);
}
