// Stand-in for Limei's ad SDK and its offer-wall service (not served by any registry): a plain wall
// with a close button; an empty ad id fails to load.
package cn.immob.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ImmobView extends LinearLayout {
	public static final int ERROR_NO_AD_ID = 1;
	private final String adId;
	private LMAdListener listener;

	public ImmobView(Context context, String adId) {
		super(context);
		this.adId = adId;
		setOrientation(VERTICAL);
	}

	public void setAdListener(LMAdListener listener) {
		this.listener = listener;
	}

	public void display() {
		if (TextUtils.isEmpty(adId)) {
			listener.onFailedToReceiveAd(this, ERROR_NO_AD_ID);
			return;
		}
		TextView offers = new TextView(getContext());
		offers.setText("Offer wall " + adId);
		addView(offers);
		Button close = new Button(getContext());
		close.setText("Close");
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				listener.onDismissScreen(ImmobView.this);
			}
		});
		addView(close);
		listener.onAdReceived(this);
		listener.onPresentScreen(this);
	}
}
