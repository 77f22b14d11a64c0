package com.jalvatia.listener;

import com.jalvatia.exception.PBException;

/** Told the server's reply as text, or the error. Called on JalvaTia's pool. */
public interface RequestListener {
	void onComplete(String reply);

	void onError(PBException e);
}
