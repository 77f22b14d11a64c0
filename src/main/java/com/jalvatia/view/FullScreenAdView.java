package com.jalvatia.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalvatia.JalvaTia;
import com.jalvatia.exception.PBException;
import com.jalvatia.listener.AdListener;
import com.jalvatia.listener.RequestListener;
import com.jalvatia.monitor.MonitorManager;
import com.jalvatia.net.HttpRequester;
import com.jalvatia.request.BaseRequest;
import com.solsaza.ThirdPart.JalvaTia.R;

import org.json.JSONObject;

/**
 * An ad from the ad server: its image (a click opens the ad's url) and a close control. Hidden
 * until show(); the listener is told on the main thread.
 */
public class FullScreenAdView extends FrameLayout implements RequestListener {
	final Activity activity;
	final Handler handler = new Handler(Looper.getMainLooper());
	final ImageView image;
	final Runnable next = this::loadAd;
	AdListener listener;
	boolean renew, loading, loaded, autoShow;
	int interval;
	String click;

	public FullScreenAdView(Activity activity) {
		super(activity);
		this.activity = activity;
		image = new ImageView(activity);
		image.setOnClickListener(v -> {
			if (click != null)
				MonitorManager.getInstance(activity).open(activity, click, 0);
		});
		addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		ImageView close = new ImageView(activity);
		close.setImageResource(R.drawable.jalvatia_btn_close);
		close.setOnClickListener(v -> dismiss());
		addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT));
		setVisibility(INVISIBLE);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Loads an ad; when renew, the next one follows a close or interval seconds after a load. */
	public void setReloadMode(boolean renew, int interval) {
		this.renew = renew;
		this.interval = interval;
		loadAd();
	}

	public void show() {
		setVisibility(VISIBLE);
		if (loaded && listener != null)
			listener.onPresentScreen();
	}

	void dismiss() {
		setVisibility(INVISIBLE);
		if (listener != null)
			listener.onDismissScreen();
		if (renew)
			loadAd();
	}

	/** Out of the window: no more timed reloads. */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(next);
	}

	/** Asks the ad server for an ad, unless one is on its way. */
	public void loadAd() {
		if (loading)
			return;
		loading = true;
		handler.removeCallbacks(next);
		JalvaTia.getInstance(activity).request(new BaseRequest("ad"), "GET", this);
	}

	/** The ad's reply, on the pool: its image is fetched here too. */
	@Override
	public void onComplete(String reply) {
		try {
			JSONObject ad = new JSONObject(reply);
			byte[] b = (byte[]) HttpRequester.getInstance(activity).request(byte[].class,
					ad.getString("img"), "GET", null);
			Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
			if (bitmap == null)
				throw new PBException(-2, "not an image");
			handler.post(() -> {
				loading = false;
				loaded = true;
				click = ad.optString("click", null);
				image.setImageBitmap(bitmap);
				if (listener != null)
					listener.onReceiveAd();
				if (autoShow)
					show();
				if (renew && interval > 0 && getWindowToken() != null)
					handler.postDelayed(next, interval * 1000L);
			});
		} catch (Exception e) {
			onError(e instanceof PBException ? (PBException) e : new PBException(-2, e.getMessage()));
		}
	}

	@Override
	public void onError(PBException e) {
		handler.post(() -> {
			loading = false;
			loaded = false;
			if (listener != null)
				listener.onFailedToReceiveAd(e);
		});
	}
}
