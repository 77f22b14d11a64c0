package com.solsaza.ThirdPart.Common;

import android.app.Activity;

/** An ad shown over the game: ready once loaded, then shown and closed. */
public abstract class AdBase
{
	public AdBase(Activity activity)
	{
	}

	public abstract boolean isReady();

	public abstract boolean show();

	public abstract boolean close();
}
