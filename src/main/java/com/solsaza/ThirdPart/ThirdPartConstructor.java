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
		AdBase ad = new JalvaTiaAdPopup(activity);
		return ad;
	}
	
	public static AppNetworkBase createAppNetwork(Activity activity,AppNetworkListener listener)
	{
		AppNetworkBase appNetwork = new LimeiAppNetwork(activity,listener);
		return appNetwork;
	}
	
	public static PushBase createPush(Activity activity)
	{
		PushBase push = new JPush(activity);
		return push;
	}
	
	public static ShareBase createShare(Activity activity,ShareListener listener)
	{
		ShareBase share = new UmengShare(activity,listener);
		return share;
	}
	
	public static PurchaseBase createPurchase(String paymentPlatformName,Activity activity,PurchaseListener listener)
	{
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
