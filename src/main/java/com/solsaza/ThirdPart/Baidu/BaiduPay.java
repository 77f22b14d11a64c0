/*
 * Implements PurchaseBase as a two-step login-then-pay flow on an external payment SDK. The
 * constructor reads BAIDU_ID and BAIDU_KEY from the application's manifest meta-data and
 * initialises SDKApi. puchase stores the payment ID, amount and userInfo in fields, then on the UI
 * thread calls firstLogin. The login callback checks the returned sign by recomputing an MD5 over
 * the app ID, key, time, user name and Uid; only on a match does buySecond start payment. Every
 * outcome goes to the listener with those stored fields, so starting a second purchase before the
 * first finishes overwrites what the first one reports.
 */
package com.solsaza.ThirdPart.Baidu;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.baifubao.mpay.ifmgr.ILoginCallback;
import com.baifubao.mpay.ifmgr.IPayResultCallback;
import com.baifubao.mpay.ifmgr.SDKApi;
import com.baifubao.mpay.tools.PayRequest;
import com.solsaza.ThirdPart.Common.PurchaseBase;
import com.solsaza.ThirdPart.Common.PurchaseListener;

import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;

public class BaiduPay extends PurchaseBase {

	
	private Activity mActivity = null;
	private PurchaseListener mListener = null;
	/**
	 * Stays null if the meta-data lookup throws, and SDKApi.init then receives null.
	 */
	private String mAppID = null;
	private String mAppKey = null;
	/**
	 * Set by puchase and read later by the login and payment callbacks to build the listener
	 * result.
	 */
	private String mPaymentID = null;
	private String mAmount = null;
	private Map<String,String> mUserInfo = null;
	 

	public BaiduPay(Activity activity, PurchaseListener listener) {
		super(activity, listener);
		mActivity = activity;
		mListener = listener;
		//1.初始化appid，appkey,以及SDK环境
		try
		{
			PackageManager pManager = mActivity.getPackageManager();
			String pName = mActivity.getPackageName();
			ApplicationInfo appInfo = pManager.getApplicationInfo(pName, PackageManager.GET_META_DATA);
			// Bundle.getInt returns 0 for a missing key, so an absent BAIDU_ID yields "0" rather
			// than null.
			mAppID = ""+appInfo.metaData.getInt("BAIDU_ID");
			mAppKey = appInfo.metaData.getString("BAIDU_KEY");
		}
		catch(Exception e)
		{
		}
		
		SDKApi.init(mActivity,0,mAppID);
	}
	

	/**
	 * Returns at once; the outcome arrives later through the listener's onPurchaseResult.
	 */
	@Override
	public void puchase(final String paymentID,final String amount,String title, String content,
			Map<String,String> userInfo) {
		mPaymentID = paymentID;
		mAmount = amount;
		mUserInfo = userInfo;
		//2.发起支付请求
		mActivity.runOnUiThread(new Runnable(){
			public void run(){
				firstLogin();
			}
		});
	}

	@Override
	public String getPaymentPlatformName() {
		return "BaiduPay";
	}
	
	/**
	 * Produces 32 lowercase hex digits, or "" if MD5 is unavailable. Each char is cast to a byte,
	 * so only its low 8 bits are hashed. A byte below 16 gets a leading zero, so 0x0a becomes "0a"
	 * and every byte gives two digits.
	 */
	public static String MD5(String str)
    {
    	MessageDigest md5 = null;
        try 
        {
            md5 = MessageDigest.getInstance("MD5");
        } 
        catch (Exception e) 
        {
        	e.printStackTrace();
        	return "";
        }
         
        char[] charArray = str.toCharArray();
        byte[] byteArray = new byte[charArray.length];
        
        for (int i = 0; i < charArray.length; i++)
         byteArray[i] = (byte) charArray[i];
        byte[] md5Bytes = md5.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++)
        {
         int val = ((int) md5Bytes[i]) & 0xff;
         if (val < 16)
             hexValue.append("0");
         hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }
	
	/**
	 * Builds "ARD" followed by 12 random characters from the 36-symbol alphabet, 15 characters in
	 * all. nextInt() % 36 ranges from -35 to 35, and negating a negative index folds it into 0 to
	 * 35.
	 */
	private String getOutTradeNo() 
	{
		String sourceString = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		String tradeNo = "";
		
		
		Random r = new Random();
		for (int i = 0; i < 12; i++)
		{
			int index = r.nextInt()%sourceString.length();
			if(index<0)
			{
				index = -index;
			}
			tradeNo += sourceString.substring(index,index+1);
		}
		
		return "ARD" + tradeNo;
	}
	
	private void firstLogin() 
	{
		// 组装登陆请求有效参数
		final String time = System.currentTimeMillis() + "";
		// time is final so the login callback can rebuild the same string, extended with userName
		// and Uid, to check the returned sign.
		String sign = MD5(mAppID + mAppKey + time);

		SDKApi.loginUI(mActivity, mAppID, time, sign, new ILoginCallback() {

			@Override
			public void onCallBack(int ret, String userName, long Uid,
					String sign) {

				// 登陆成功
				if (ret == 34950) 
				{
					// 验证登陆请求的返回结果是否合法，以防登陆信息被篡改

					String selfsign = MD5(mAppID + mAppKey + time + userName
							+ Uid);
					if (selfsign.equalsIgnoreCase(sign))
					{
						// Payment starts on the UI thread like the login did.
						mActivity.runOnUiThread(new Runnable(){
							public void run(){
								buySecond();
							}
						});
					}
					else
					{
						mListener.onPurchaseResult(mPaymentID, mAmount, false,mUserInfo);
					}

				} else
					// 登陆失败
				{
					mListener.onPurchaseResult(mPaymentID, mAmount, false,mUserInfo);
				}

			}
		}, true, false);
	}
    
	private void buySecond()
	{
			// mAmount must be an integer string or parseInt throws; Purchase always passes one,
			// for example "25" becomes a price of 2500.
			int money= Integer.parseInt(mAmount);
			
			
			money *= 100;
			
			// A final copy is needed so the local Pay class can capture the scaled price.
			final int price = money;
	
				class Pay{
					public void buy() {
						
						PayRequest reqParams = new PayRequest();
						 
				        reqParams.addParam("notifyurl","");// 支付结果的通知url，不需要通知也可以不填 或者填空字符串

				        //2 收银台需要的参数
				        reqParams.addParam("appid", mAppID);            // appid
				        reqParams.addParam("appkey", mAppKey);
				        reqParams.addParam("waresid", 1);                    					//商品编号(指这次消费的商品)
				        reqParams.addParam("exorderno", getOutTradeNo());   				//订单号，应用生成
				        reqParams.addParam("price", price);                       					//单位为分
				        // The signed parameter string built with the app key is what startPay
				        // receives.
				        String sign = reqParams.genSignedUrlParamString(mAppKey); 				//请求url
						
				        SDKApi.startPay(mActivity , sign,
								new IPayResultCallback() 
				        		{
									@Override
									public void onPayResult(int arg, String signValue, String resultInfo) 
									{
										if (arg == 1001) 
										{
											// 支付成功
											mListener.onPurchaseResult(mPaymentID, mAmount, PayRequest.isLegalSign(signValue, resultInfo, mAppKey),mUserInfo);
										} 
										else 
										{
											// 支付失败
											mListener.onPurchaseResult(mPaymentID, mAmount, false,mUserInfo);
										}

									}
						});
					}
				};
				
				Pay pay = new Pay();
				pay.buy();
	}	
}
