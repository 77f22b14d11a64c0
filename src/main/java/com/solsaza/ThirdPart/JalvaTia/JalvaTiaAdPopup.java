/*
 * Shows a full-screen ad as a popup over an activity. A half-transparent black mask in the content
 * view holds a centered wrapper with its own FullScreenAdView, separate from the view JalvaTia
 * caches. The ad view reloads by itself and reports back through this class's AdListener methods,
 * which set the ready flag or close the popup. Getting the JalvaTia singleton first also
 * initializes the SDK and queues the switch fetch.
 */
package com.solsaza.ThirdPart.JalvaTia;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.solsaza.ThirdPart.Common.AdBase;
import com.jalvatia.JalvaTia;
import com.jalvatia.exception.PBException;
import com.jalvatia.listener.AdListener;
import com.jalvatia.view.FullScreenAdView;

import java.util.Timer;
import java.util.TimerTask;

public class JalvaTiaAdPopup extends AdBase implements AdListener{
	private Activity mActivity = null;
	private FullScreenAdView mAdView = null;
	private boolean mPrepared = false;
	private FrameLayout mAdLayout = null;
	private FrameLayout mAdViewWrapper = null;
	private JalvaTia mJalvaTia = null;
	private Timer mTimer = new Timer();

	public JalvaTiaAdPopup(Activity activity) {
		super(activity);
		mActivity = activity;
		mJalvaTia = JalvaTia.getInstance(activity);
		mJalvaTia.enableLogging(true);
		mAdLayout = new FrameLayout(activity);
		mAdLayout.setBackgroundColor(Color.BLACK);
		// Alpha 128 of 255 lets about half of the activity show through the black mask.
		mAdLayout.getBackground().setAlpha(128);
		mActivity.addContentView(mAdLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mAdLayout.setVisibility(View.GONE);
		
		// Transparent full-size button on the mask
		Button idleButton = new Button(activity);
		// Taps that land on this button are consumed by it rather than by the activity views
		// beneath the mask.
		idleButton.getBackground().setAlpha(0);
		idleButton.setWidth(LayoutParams.MATCH_PARENT);
		idleButton.setHeight(LayoutParams.MATCH_PARENT);
		mAdLayout.addView(idleButton);
		
		mAdViewWrapper = new FrameLayout(activity);
		mAdViewWrapper.setBackgroundColor(Color.RED);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		mAdLayout.addView(mAdViewWrapper, lp);
		
		mAdView = new FullScreenAdView(activity);
		mAdView.setAdListener(this);
		mAdView.setReloadMode(true, 1);
		mPrepared = false;
		mAdViewWrapper.addView(mAdView);
	}

	@Override
	public boolean isReady() {
		return mPrepared;
	}

	@Override
	public boolean show() {
		mAdLayout.setVisibility(View.VISIBLE);
		// show does not check isReady, so it can open the mask before any ad has arrived.
		mAdView.show();
		return true;
	}

	@Override
	public boolean close() {
		// Returns false when the popup is already hidden, so the timer's close after a failure
		// does nothing once the popup was closed.
		if(mAdLayout.getVisibility() == View.GONE)
			return false;
		else{
			mAdLayout.setVisibility(View.GONE);
			mAdView.setReloadMode(true, 1);
			return true;
		}
	}

	@Override
	public void onReceiveAd() {
		mPrepared = true;
	}

	@Override
	public void onFailedToReceiveAd(PBException e) {
		mPrepared = false;
		//加载失败时，一分钟后关闭广告
		TimerTask task = new TimerTask() {          
		    @Override  
		    public void run() {  
		    	mActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						close();						
					}
				});
		    }  
		 };          
		// Each failure schedules its close on the popup's one Timer thread. 1*60*1000 = 60000 ms.
		// close() is posted to the UI thread because the timer thread must not touch views.
		mTimer.schedule(task, 1*60*1000);  
	}

	@Override
	public void onPresentScreen() {		
	}

	@Override
	public void onDismissScreen() {
		close();		
	}
}
