// Stand-in for BaiduPay's SDK (not served by any registry): the sign-in answer.
package com.baifubao.mpay.ifmgr;

public interface ILoginCallback {
	void onCallBack(int ret, String userName, long uid, String sign);
}
