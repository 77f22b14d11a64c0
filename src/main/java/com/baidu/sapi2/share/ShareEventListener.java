package com.baidu.sapi2.share;

public interface ShareEventListener
{
	void onShareEvent(ShareEvent ev);
}
