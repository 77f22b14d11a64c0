/*
 * Presents an ImmobView ad wall on a white full-screen mask added to the activity's content. It
 * also runs a score check that deducts any positive score and reports the outcome to the
 * AppNetworkListener. show builds a spinner and a new ImmobView each time; close removes both and
 * hides the mask, and the view's callbacks either show the failure hint or close the mask.
 * checkSorce starts a query, onReceiveScore turns a positive result into a deduction, and
 * mCheckingScore blocks overlapping checks until a result or failure clears it.
 */
package com.solsaza.ThirdPart.Limei;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.immob.sdk.AdUtility;
import cn.immob.sdk.ImmobView;
import cn.immob.sdk.LMAdListener;
import cn.immob.sdk.listener.AdUtilityListener;

import com.solsaza.ThirdPart.Common.AppNetworkBase;
import com.solsaza.ThirdPart.Common.AppNetworkListener;

public class LimeiAppNetwork extends AppNetworkBase implements LMAdListener, AdUtilityListener{
	private FrameLayout mMaskLayout;
	private ProgressBar mProgress;
	private TextView mFailedHint;
	
	private Activity mActivity;
	private ImmobView lmView;
	private String adID;
	private boolean mCheckingScore;
	private AppNetworkListener mListener;
	
	public LimeiAppNetwork(Activity activity, AppNetworkListener listener) {
		super(activity, listener);
		mActivity = activity;
		mListener = listener;
		try{
			PackageManager pManager = mActivity.getPackageManager();
			String pName = mActivity.getPackageName();
			ApplicationInfo appInfo = pManager.getApplicationInfo(pName, PackageManager.GET_META_DATA);
			// If the meta-data bundle or entry is absent, adID stays null, and the view and score
			// calls still receive it.
			adID = appInfo.metaData.getString("limei_id");
		}catch (Exception e){
			
		}
		mMaskLayout = new FrameLayout(activity);
		mMaskLayout.setBackgroundColor(Color.WHITE);
		mActivity.addContentView(mMaskLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The mask starts hidden, and close uses this visibility to tell whether the wall is open.
		mMaskLayout.setVisibility(View.GONE);
		
		mFailedHint = new TextView(activity);
		mFailedHint.setText("加载失败,请稍后重试");
		mFailedHint.setVisibility(View.GONE);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		mMaskLayout.addView(mFailedHint, lp);
		
		mCheckingScore = false;
	}

	@Override
	public boolean show() {
		mMaskLayout.setVisibility(View.VISIBLE);
		
		// The spinner sits under the ad view, which is added after it and so draws on top.
		mProgress = new ProgressBar(mActivity);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		mMaskLayout.addView(mProgress, lp);
		
		lmView = new ImmobView(mActivity, adID);
		lmView.setAdListener(this);
		mMaskLayout.addView(lmView);
		lmView.display();
		return true;
	}

	@Override
	public boolean close() {
		if(mMaskLayout.getVisibility() == View.GONE)
			return false;
		
		// mProgress and lmView are set only by show. The visibility check above keeps close from
		// running before show has set them.
		mProgress.setVisibility(View.GONE);
		mMaskLayout.removeView(mProgress);
		mProgress = null;
		
		mFailedHint.setVisibility(View.GONE);
		mMaskLayout.setVisibility(View.GONE);
		mMaskLayout.removeView(lmView);
		lmView = null;
		return true;
	}

	@Override
	public void checkSorce() {
		if(!mCheckingScore){
			mCheckingScore = true;
			AdUtility.getScore(adID, mActivity, this, null);
		}
	}

	@Override
	public boolean isCheckingSorce() {
		return mCheckingScore;
	}

	@Override
	public void onAdReceived(ImmobView view) {
		
	}

	@Override
	public void onFailedToReceiveAd(ImmobView view, int errorCode) {
		mFailedHint.setVisibility(View.VISIBLE);		
	}

	@Override
	public void onPresentScreen(ImmobView view) {		
	}

	@Override
	public void onDismissScreen(ImmobView view) {	
		// Runs close on the UI thread, because close changes views.
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				close();
			}
		});
	}

	@Override
	public void onLeaveApplication(ImmobView view) {
		
	}

	// type 1: query score, type 2: reduce score
	@Override
	public void onReceiveScore(int type, int score) {
		if(type == 1){
			if(score > 0){
				// Example: a query returning 30 asks to deduct all 30, and the type 2 callback
				// then passes its score to the listener. A query returning 0 or less is reported
				// at once.
				AdUtility.reducScore(adID, mActivity, this, score, null);
			}else{
				mListener.onCheckAppNetworkSorce(score);
				mCheckingScore = false;
			}
		}else if (type == 2) {
			mListener.onCheckAppNetworkSorce(score);
			mCheckingScore = false;			
		}		
	}

	@Override
	public void onReceiveScoreFailed(int type, int code) {
		// Failures clear the flag so a new check can start, but the listener is not told.
		if(type == 1){
			Log.i("Limei AppNetwork", "query score failed(" + type + ":" + code + ")");
			mCheckingScore = false;
		}else if (type == 2) {
			Log.i("Limei AppNetwork", "reduce score failed(" + type + ":" + code + ")");
			mCheckingScore = false;
		}		
	}

}
