package com.solsaza.ThirdPart.Common;

import android.app.Activity;

/** An ad shown over the game: ready once loaded, then shown and closed. */
public abstract class AdBase
{
	protected Activity mActivity;

	public AdBase(Activity activity)
	{
		mActivity = activity;
	}

	public abstract boolean isReady();

	public abstract boolean show();

	public abstract boolean close();
}
