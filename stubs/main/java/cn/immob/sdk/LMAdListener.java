// Stand-in for Limei's ad SDK (not served by any registry): what the offer wall tells its host.
package cn.immob.sdk;

public interface LMAdListener {
	void onAdReceived(ImmobView view);

	void onFailedToReceiveAd(ImmobView view, int errorCode);

	void onPresentScreen(ImmobView view);

	void onDismissScreen(ImmobView view);

	void onLeaveApplication(ImmobView view);
}
