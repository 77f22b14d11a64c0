/*
 * Wraps a share library behind one shared instance that native code drives through static methods.
 * init must run first, and the share backend comes from ThirdPartConstructor with this object as
 * its listener. shareTo loads a bitmap on the UI thread, turns the platform number into a
 * ShareMedia target and content URL, and stores the caller's flags in userInfo as "1"/"0" strings.
 * The library hands that map back to onShareResult, which decodes the flags to choose which native
 * callback, if any, to fire. onActivityResult and onHandleIntent pass the host Activity's results
 * and incoming intents through to the library.
 */
package com.pritenia.SwayTwinOarsNewYear.ThirdPart;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.solsaza.ThirdPart.Common.ShareBase;
import com.solsaza.ThirdPart.Common.ShareListener;
import com.solsaza.ThirdPart.Common.ShareMedia;
import com.solsaza.ThirdPart.ThirdPartConstructor;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class Share implements ShareListener
{
	Activity mActivity;
	ShareBase mShare;
	/**
	 * Replaced on every init call, unlike Purchase, which keeps its first instance.
	 */
	private static Share s_singleShare = null;
	
	public static void init(Activity activity)
	{
		s_singleShare = new Share(activity);
	}
	
	public static void share(int platform,String title,String shareContent,String imageFile_absolutePath,boolean isAssetFile,boolean shareIfFailThenSMS,boolean autoSendApp,boolean saveResult)
	{
		s_singleShare.shareTo(platform, title, shareContent,imageFile_absolutePath,isAssetFile,shareIfFailThenSMS,autoSendApp,saveResult);
	}
	
	/**
	 * The host Activity must forward its results here so the share library sees replies from the
	 * apps it launched.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		s_singleShare.activityResult(requestCode, resultCode, data);
	}
	
	public static void onHandleIntent(Intent intent)
	{
		s_singleShare.handleIntent(intent);
	}
	
	public Share(Activity activity)
	{
		
		//1.实例化share library
		mActivity = activity;	
		mShare = ThirdPartConstructor.createShare(mActivity,this);
	}
	
	public void activityResult(int requestCode, int resultCode, Intent data)
	{
		 mShare.onActivityResult(requestCode, resultCode, data);
	}
	
	public void handleIntent(Intent intent)
	{
		mShare.handleIntent(intent);
	}
	
	public void shareTo(final int platform,final String title,final String shareContent,final String img,final boolean imgFromAsset,final boolean shareIfFailThenSMS,final boolean autoSendApp,final boolean saveResult)
	{
		mActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				// The bitmap can end up null when the asset cannot be opened or the file cannot be
				// decoded; the share is still sent with a null image.
				Bitmap bmp;
				if(imgFromAsset)
			{
				InputStream is = null;
				try {
							is = mActivity.getResources().getAssets().open(img);
						} catch (Exception e) {
							System.out.println("can not found "+img);
						}
						bmp = BitmapFactory.decodeStream(is);
						if (is != null) {
							try {
								is.close();
							} catch (Exception e) {
							}
						}
					}
				else
				{
					bmp = BitmapFactory.decodeFile(img);	
					if(bmp==null)
					{
						System.out.println("can not found "+img);
					}
				}
					
				
					// The default is SMS with an empty URL for any platform number outside 0 to 7.
					// The checks are separate ifs, but each tests a different value, so at most
					// one applies. For example, 5 gives RENRENFRIEND with RENREN_CONTENT_URL,
					// while 2 gives SINA and keeps the empty URL.
					ShareMedia toTopic = ShareMedia.SMS;
					String url = "";
					if(platform==0)
					{
						Log.i("share","weixin friends share");
						toTopic = ShareMedia.WEIXINCERCLE;
						url = WX_CONTENT_URL;
					}

					if(platform==1)
					{
						Log.i("share","weixin share");
						toTopic = ShareMedia.WEIXIN;
						url = WX_CONTENT_URL;
					}
					
					if(platform==2)
					{
						toTopic = ShareMedia.SINA;
					}

					if(platform==3)
					{
						toTopic = ShareMedia.TENCENT;
					}

					if(platform==4)
					{
						toTopic = ShareMedia.RENREN;
					}

					if(platform==5)
					{
						toTopic = ShareMedia.RENRENFRIEND;
						url = RENREN_CONTENT_URL;
					}

					if(platform==6)
					{
						toTopic = ShareMedia.QZONE;
						url = QQ_CONTENT_URL;
					}

					if(platform==7)
					{
						toTopic = ShareMedia.QQ;
						url = QQ_CONTENT_URL;
					}
					// This map travels through the share library and returns in onShareResult.
					// "callback" holds saveResult and "reward" holds shareIfFailThenSMS.
					Map<String,String> userInfo = new HashMap<String,String>();
					userInfo.put("platform",""+platform);
					userInfo.put("callback",saveResult?"1":"0");
					userInfo.put("reward",shareIfFailThenSMS?"1":"0");

					mShare.ShareTo(toTopic, title, shareContent, bmp, autoSendApp,url,userInfo);
				
			}
		});
	}
	
	@Override
	public void onShareResult(ShareMedia media,boolean success,Map<String,String> userInfo)
	{
		// All three keys are set in shareTo, so they are present for any share that shareTo
		// started.
		int platform = Integer.parseInt(userInfo.get("platform"));
		boolean needCallback = userInfo.get("callback").equals("1");
		boolean reward = userInfo.get("reward").equals("1");
		// Nothing reaches native code when saveResult was false. Otherwise the reward flag picks
		// the callback: saveResult true with shareIfFailThenSMS false calls nativeAskResult.
		if(needCallback)
		{
			if(reward)
			{
				
				nativeShareResult(platform, success);
			}
			else
			{
				nativeAskResult(platform, success);
			}
		}
	}
	public static native void nativeShareResult(int platform,boolean result);	
	public static native void nativeAskResult(int platform,boolean result);
	
	/**
	 * Per-platform content URLs that shareTo attaches only for the platforms that set url.
	 */
	private final static String WX_CONTENT_URL = "http://www.studio.example/SwayTwinOarsNewYear/share/weixin/";
	private final static String RENREN_CONTENT_URL = "http://www.studio.example/SwayTwinOarsNewYear/share/renren/";
	private final static String QQ_CONTENT_URL = "http://www.studio.example/SwayTwinOarsNewYear/share/qq/";
}
