/*
 * Acts as a static factory that hands each service interface its concrete implementation. The
 * private constructor prevents instances. Each create method hard-wires one class and passes the
 * caller's Activity and listener straight into its constructor. Only createPurchase chooses by
 * name, and Purchase passes "BaiduPay".
 */
package com.solsaza.ThirdPart;

import android.app.Activity;

import com.solsaza.ThirdPart.Baidu.BaiduPay;
import com.solsaza.ThirdPart.Common.AdBase;
import com.solsaza.ThirdPart.Common.AppNetworkBase;
import com.solsaza.ThirdPart.Common.AppNetworkListener;
import com.solsaza.ThirdPart.Common.PurchaseBase;
import com.solsaza.ThirdPart.Common.PurchaseListener;
import com.solsaza.ThirdPart.Common.PushBase;
import com.solsaza.ThirdPart.Common.ShareBase;
import com.solsaza.ThirdPart.Common.ShareListener;
import com.solsaza.ThirdPart.JPush.JPush;
import com.solsaza.ThirdPart.Limei.LimeiAppNetwork;
import com.solsaza.ThirdPart.JalvaTia.JalvaTiaAdPopup;
import com.solsaza.ThirdPart.UmengShare.UmengShare;

public class ThirdPartConstructor
{
	private ThirdPartConstructor()
	{
		
	}
	
	public static AdBase createAdPopup(Activity activity)
	{
		return new JalvaTiaAdPopup(activity);
	}
	
	public static AppNetworkBase createAppNetwork(Activity activity,AppNetworkListener listener)
	{
		return new LimeiAppNetwork(activity,listener);
	}
	
	public static PushBase createPush(Activity activity)
	{
		return new JPush(activity);
	}
	
	public static ShareBase createShare(Activity activity,ShareListener listener)
	{
		return new UmengShare(activity,listener);
	}
	
	public static PurchaseBase createPurchase(String paymentPlatformName,Activity activity,PurchaseListener listener)
	{
		// The name match ignores case, so "baidupay" also selects BaiduPay. Any other name returns
		// null, and a null name throws on this call.
		if(paymentPlatformName.equalsIgnoreCase("BaiduPay"))
		{
			return new BaiduPay(activity, listener);
		}
		else
		{
			return null;
		}
	}
	
}
