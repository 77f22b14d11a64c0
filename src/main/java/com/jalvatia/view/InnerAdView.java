package com.jalvatia.view;

import android.app.Activity;

import com.jalvatia.JalvaTia;

/** A FullScreenAdView that shows itself once loaded and leaves the window when closed. */
public class InnerAdView extends FullScreenAdView {
	public InnerAdView(Activity activity) {
		super(activity);
		autoShow = true;
	}

	@Override
	void dismiss() {
		super.dismiss();
		JalvaTia.getInstance(activity).closeInnerAd(activity, this);
	}
}
