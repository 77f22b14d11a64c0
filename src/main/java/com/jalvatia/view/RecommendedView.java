package com.jalvatia.view;

import android.app.Activity;

/** A FullScreenAdView at the window's bottom: renewed only after a close. */
public class RecommendedView extends FullScreenAdView {
	public RecommendedView(Activity activity) {
		super(activity);
	}

	public void setReloadMode(boolean renew) {
		setReloadMode(renew, 0);
	}
}
