package com.solsaza.ThirdPart.JPush;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;

import com.solsaza.ThirdPart.Common.PushBase;

public class JPush extends PushBase {

	public JPush(Activity activity) {
		super(activity);
		// 启动推送服务
		JPushInterface.init(activity.getApplicationContext());
	}
}
