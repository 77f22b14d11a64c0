// Stand-in for Limei's ad SDK (not served by any registry): points answers, type 1 query, type 2 spend.
package cn.immob.sdk.listener;

public interface AdUtilityListener {
	void onReceiveScore(int type, int score);

	void onReceiveScoreFailed(int type, int code);
}
