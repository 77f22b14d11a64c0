package com.solsaza.ThirdPart.Common;

public interface AppNetworkListener
{
	/** The points collected from the offer wall by one checkSorce round. */
	void onCheckAppNetworkSorce(int sorce);
}
