package com.solsaza.ThirdPart.Common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import java.util.Map;

/** Shares to a ShareMedia; every share ends in ShareListener.onShareResult. */
public abstract class ShareBase
{
	protected Activity mActivity;
	protected ShareListener mListener;

	public ShareBase(Activity activity, ShareListener listener)
	{
		mActivity = activity;
		mListener = listener;
	}

	public abstract void ShareTo(ShareMedia media, String title, String content, Bitmap image,
			boolean autoSendApp, String url, Map<String,String> userInfo);

	/** The result of a share that went through another activity. */
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	/** A platform's reply that reached the app as an intent (WeChat's WXEntryActivity). */
	public abstract void handleIntent(Intent intent);
}
