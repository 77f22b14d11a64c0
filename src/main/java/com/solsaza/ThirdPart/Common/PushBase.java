package com.solsaza.ThirdPart.Common;

import android.app.Activity;

/** A push service; the subclass starts it for the app when it is created. */
public abstract class PushBase
{
	public PushBase(Activity activity)
	{
	}
}
