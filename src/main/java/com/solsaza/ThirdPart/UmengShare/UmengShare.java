package com.solsaza.ThirdPart.UmengShare;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.solsaza.ThirdPart.Common.ShareBase;
import com.solsaza.ThirdPart.Common.ShareListener;
import com.solsaza.ThirdPart.Common.ShareMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** Shares through each platform's own app (SMS through smsto:) with Android's share intents. */
public class UmengShare extends ShareBase
{
	static final int REQUEST_SHARE = 0x5a5e;
	/** WeChat's reply carries its error code (0 is success) as this int extra. */
	static final String WX_ERRCODE = "_wxapi_baseresp_errcode";
	// the apps, in ShareMedia's order; SMS has none
	private static final String[] APPS = {null, "com.tencent.mm", "com.tencent.mm", "com.sina.weibo",
		"com.tencent.WBlog", "com.renren.mobile.android", "com.renren.mobile.android", "com.qzone",
		"com.tencent.mobileqq"};

	// the share that waits for its result
	private ShareMedia mMedia;
	private Map<String,String> mUserInfo;

	public UmengShare(Activity activity, ShareListener listener)
	{
		super(activity, listener);
	}

	@Override
	public void ShareTo(ShareMedia media, String title, String content, Bitmap image,
			boolean autoSendApp, String url, Map<String,String> userInfo)
	{
		String text = url.length() > 0 ? content + " " + url : content;
		Intent it;
		if (media == ShareMedia.SMS)
		{
			it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text);
		}
		else
		{
			it = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(APPS[media.ordinal()])
				.putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text);
			if (image != null)
			{
				try
				{
					File f = new File(mActivity.getExternalCacheDir(), "share.png");
					FileOutputStream out = new FileOutputStream(f);
					image.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
					it.setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
				}
				catch (Exception e)
				{
					// not saved: the text goes alone
				}
			}
		}
		if (mActivity.getPackageManager().resolveActivity(it, 0) == null)
		{
			mListener.onShareResult(media, false, userInfo);
			return;
		}
		mMedia = media;
		mUserInfo = userInfo;
		mActivity.startActivityForResult(it, REQUEST_SHARE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == REQUEST_SHARE && mMedia != null)
			done(resultCode == Activity.RESULT_OK);
	}

	@Override
	public void handleIntent(Intent intent)
	{
		if ((mMedia == ShareMedia.WEIXIN || mMedia == ShareMedia.WEIXINCERCLE) && intent.hasExtra(WX_ERRCODE))
			done(intent.getIntExtra(WX_ERRCODE, -1) == 0);
	}

	private void done(boolean success)
	{
		ShareMedia media = mMedia;
		mMedia = null;
		mListener.onShareResult(media, success, mUserInfo);
	}
}
