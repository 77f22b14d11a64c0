package com.solsaza.ThirdPart.Common;

import android.app.Activity;

import java.util.Map;

/** A payment platform; every purchase ends in PurchaseListener.onPurchaseResult. */
public abstract class PurchaseBase
{
	public PurchaseBase(Activity activity, PurchaseListener listener)
	{
	}

	public abstract void puchase(String paymentID, String amount, String title, String content,
			Map<String,String> userInfo);

	public abstract String getPaymentPlatformName();
}
