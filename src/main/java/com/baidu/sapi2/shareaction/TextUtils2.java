package com.baidu.sapi2.shareaction;

final class TextUtils2
{
	static boolean isValidAction(String action)
	{
		return action != null && action.startsWith(ShareLoginManager.ACTION);
	}
}
