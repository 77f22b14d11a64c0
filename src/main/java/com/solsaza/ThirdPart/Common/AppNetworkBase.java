package com.solsaza.ThirdPart.Common;

import android.app.Activity;

/** An offer wall: shows its offers and pays out the points the player earned there. */
public abstract class AppNetworkBase
{
	public AppNetworkBase(Activity activity, AppNetworkListener listener)
	{
	}

	public abstract boolean show();

	public abstract boolean close();

	public abstract void checkSorce();

	public abstract boolean isCheckingSorce();
}
