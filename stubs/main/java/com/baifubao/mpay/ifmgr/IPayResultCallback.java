// Stand-in for BaiduPay's SDK (not served by any registry): the payment answer.
package com.baifubao.mpay.ifmgr;

public interface IPayResultCallback {
	void onPayResult(int result, String signValue, String resultInfo);
}
