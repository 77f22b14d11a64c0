/*
 * Bridges native game code to a payment backend through one shared instance. init builds that
 * instance, and its constructor asks ThirdPartConstructor for the "BaiduPay" PurchaseBase,
 * registering itself as the listener. buy turns an item ID into a price string and title, then
 * starts the purchase with the item ID packed into userInfo. When the backend reports back,
 * onPurchaseResult reads the item ID out of that same map and forwards it to native code, so init
 * must run before any buy call.
 */
package com.pritenia.SwayTwinOarsNewYear.ThirdPart;

import android.app.Activity;

import com.solsaza.ThirdPart.Common.PurchaseBase;
import com.solsaza.ThirdPart.Common.PurchaseListener;
import com.solsaza.ThirdPart.ThirdPartConstructor;

import java.util.HashMap;
import java.util.Map;

public class Purchase implements PurchaseListener
{
	private static final int RQF_PAY = 1;
	Activity mActivity = null;
	/**
	 * Created only by the first init call; later init calls keep the first Activity and backend.
	 */
	private static Purchase sSinglePurchase = null;
	private PurchaseBase mPurchase = null;
	
	public static void init(Activity activity)
	{
		if(sSinglePurchase==null)
		{
			sSinglePurchase = new Purchase(activity);
		}
	}
	
	/**
	 * Dereferences the instance that init creates, so it needs init to have run first.
	 */
	public static void buy(int payType,int itemID)
	{
		sSinglePurchase.buyItem(payType,itemID);
	}
	
	public Purchase(Activity activity)
	{
		mActivity = activity;
	
		// createPurchase is a static method; the first parameter is the payment platform name.
		// The only supported platform name is BaiduPay.
		String platform = "BaiduPay"; 
		mPurchase = ThirdPartConstructor.createPurchase(platform, mActivity, this);
		
	}
	

	/**
	 * The item ID chooses the amount and title, for example itemID 3 gives amount "25"; any
	 * unlisted ID, such as 0 or 6, falls to "100" with an empty title. Both IDs go into userInfo
	 * as decimal strings so the asynchronous result can be tied back to the item.
	 */
	public void buyItem(int payType,int itemID)
	{
		String buyContent = "小红花";
		Map<String,String> userInfo = new HashMap<String,String>();
		userInfo.put("platformID",""+payType);
		userInfo.put("itemID", ""+itemID);
		String amountString;
		String title;
		if(itemID==1)
		{
			amountString = "6";
			title = "60朵小红花";
		}
		else if(itemID==2)
		{
			amountString = "12";
			title = "140朵小红花";
		}
		else if(itemID==3)
		{
			amountString = "25";
			title = "300朵小红花";
		}
		else if(itemID==4)
		{
			amountString = "30";
			title = "460朵小红花";
		}
		else if(itemID==5)
		{
			amountString = "45";
			title = "700朵小红花";
		}
		else
		{
			amountString = "100";
			title = "";
		}
		
		// The payment ID is null here; the backend stores it and echoes it back unchanged in
		// onPurchaseResult.
		mPurchase.puchase(null, amountString, title, buyContent, userInfo);
	}
	
	@Override
	public void onPurchaseResult(String paymentID,String amount,boolean result,Map<String,String> userInfo)
	{
		// Reads back the "itemID" string written in buyItem; parseInt throws if a result arrives
		// whose map lacks that key.
		int itemID = Integer.parseInt(userInfo.get("itemID"));
		nativeDidPaid(result,itemID);
	}
	public static native void nativeDidPaid(boolean result,int itemID);
}
