package com.solsaza.ThirdPart.Common;

public enum ShareMedia
{
	SMS, WEIXINCERCLE, WEIXIN, SINA, TENCENT, RENREN, RENRENFRIEND, QZONE, QQ
}
