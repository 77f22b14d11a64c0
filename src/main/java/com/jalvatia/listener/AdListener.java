package com.jalvatia.listener;

import com.jalvatia.exception.PBException;

/** Told of an ad view's life: loaded or not, shown, dismissed. Called on the main thread. */
public interface AdListener {
	void onReceiveAd();

	void onFailedToReceiveAd(PBException e);

	void onPresentScreen();

	void onDismissScreen();
}
