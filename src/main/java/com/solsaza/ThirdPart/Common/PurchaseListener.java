package com.solsaza.ThirdPart.Common;

import java.util.Map;

public interface PurchaseListener
{
	void onPurchaseResult(String paymentID, String amount, boolean result, Map<String,String> userInfo);
}
