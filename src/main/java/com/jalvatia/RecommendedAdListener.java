package com.jalvatia;

import android.view.View;

import com.jalvatia.exception.PBException;
import com.jalvatia.listener.AdListener;

/** FullAdListener's rules for the recommended view. */
class RecommendedAdListener extends FullAdListener {
	RecommendedAdListener(JalvaTia jalvaTia, long startTime, AdListener listener) {
		super(jalvaTia, startTime, listener);
	}

	@Override
	public void onFailedToReceiveAd(PBException e) {
		if (jalvaTia.recommendedView != null)
			jalvaTia.recommendedView.setVisibility(View.INVISIBLE);
		if (listener != null)
			listener.onFailedToReceiveAd(e);
	}
}
