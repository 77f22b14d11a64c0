package com.solsaza.ThirdPart.Common;

import java.util.Map;

public interface ShareListener
{
	void onShareResult(ShareMedia media, boolean success, Map<String,String> userInfo);
}
