/*
 * Wraps a caller's AdListener for the cached full-screen view. Dismiss and present events pass
 * straight through, and a failed load also hides the view. A received ad is forwarded only while
 * it is still within the instance's timeout, counted from when this wrapper was made.
 */
package com.jalvatia;

import android.view.View;

import com.jalvatia.exception.PBException;
import com.jalvatia.listener.AdListener;

class FullAdListener implements AdListener {
	FullAdListener(JalvaTia jalvaTia, long startTime, AdListener listener) {
		this.jalvaTia = jalvaTia;
		this.startTime = startTime;
		this.listener = listener;
	}

	final JalvaTia jalvaTia;
	final long startTime;
	final AdListener listener;

	@Override
	public void onDismissScreen() {
		// 如果广告被关闭了，判断listener是否存在
		if (listener != null) {
			listener.onDismissScreen();
		}
	}

	@Override
	public void onFailedToReceiveAd(PBException e) {
		// 如果广告拉取失败,隐藏View
		if (jalvaTia.fullAdView != null) {
			jalvaTia.fullAdView.setVisibility(View.INVISIBLE);
		}

		// 将PBException递交上层调用者
		if (listener != null) {
			listener.onFailedToReceiveAd(e);
		}
	}

	@Override
	public void onPresentScreen() {
		// 如果广告被展示, 将onPresentScreen递交上层调用者
		if (listener != null) {
			listener.onPresentScreen();
		}
	}

	@Override
	public void onReceiveAd() {

		long currentTime = System.currentTimeMillis();
		long deltaTime = currentTime - startTime;

		// startTime is fixed at construction. With adTimeout 10000, an ad arriving 12000 ms later
		// is dropped, and so is every later reload.
		if (deltaTime > jalvaTia.adTimeout) {
			return;
		}

		// 广告成功获取,将onReceiveAd递交上层调用者
		if (listener != null) {
			listener.onReceiveAd();
		}
	}
}
