/*
 * Runs a process-wide ad SDK singleton. On first construction it reads the ids from manifest
 * meta-data and initializes the client context, device info, tracking and monitoring. While
 * switchFetched is false, each getInstance call queues a switch fetch. Full-screen and recommended
 * views are created once, attached as separate windows of the top-level parent activity, and then
 * shown, hidden or removed through this object. Network work goes to a two-thread pool through
 * request, whose overloads differ only in which task wraps the listener. SwitchTask writes
 * impressInterval, scan and switchFetched from a worker thread, and FullAdListener reads
 * adTimeout.
 */
package com.jalvatia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.jalvatia.config.AdConfig;
import com.jalvatia.exception.PBException;
import com.jalvatia.listener.AdListener;
import com.jalvatia.listener.InfoListener;
import com.jalvatia.listener.RequestListener;
import com.jalvatia.listener.ResultListener;
import com.jalvatia.monitor.AppTracker;
import com.jalvatia.monitor.MonitorManager;
import com.jalvatia.request.BaseRequest;
import com.jalvatia.request.InfoRequest;
import com.jalvatia.request.PurchaseVGRequest;
import com.jalvatia.request.VGRequest;
import com.jalvatia.util.ClientContext;
import com.jalvatia.util.DeviceUtil;
import com.jalvatia.util.LogUtil;
import com.jalvatia.util.Preferences;
import com.jalvatia.view.FullScreenAdView;
import com.jalvatia.view.InnerAdView;
import com.jalvatia.view.RecommendedView;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JalvaTia {

	/**
	 * Starting value of impressInterval, and the fallback SwitchTask uses when the response has no
	 * Impress-Interval.
	 */
	public static final int DEFAULT_REQUEST_INTERVAL = 75;

	/**
	 * Static, so getAppID can read it without an instance. The constructor reads the manifest only
	 * while this is empty.
	 */
	private static String appId = "";
	private static String admobId = "";

	private String appVersion = "";
	/**
	 * Created by getInstance on first use and never cleared here; release keeps it.
	 */
	private static JalvaTia instance = null;
	/**
	 * Set by init. It stays null when init returns early on old API levels or when the constructor
	 * skips init, and methods that check it then skip their work.
	 */
	Context context = null;

	// 发送广告展示统计的间隔
	int impressInterval = DEFAULT_REQUEST_INTERVAL;

	// switch接口返回的scan值
	int scan = 0;

	// 决定广告View的缩放
	AppInfo appInfo;

	// 广告超时间(第一次广告展示),超过则不显示
	long adTimeout = 10000;

	// 是否启动Server模式
	private boolean serverMode = false;

	/**
	 * Two worker threads run the RequestTask, ResultRequestTask and SwitchTask jobs. At most two
	 * run at once and the rest wait in the queue.
	 */
	private ExecutorService executor;

	/**
	 * Cached full-screen view. setFullAdReloadMode creates it once, and destroyFullAd nulls it so
	 * the next call builds a new one.
	 */
	FullScreenAdView fullAdView;
	/**
	 * Cached bottom view, created by setRecAdReloadMode and cleared by destroyRecommendedAd.
	 */
	RecommendedView recommendedView;
	/**
	 * Set by SwitchTask on a non-empty response and cleared by release. While it is false, each
	 * getInstance queues another fetch.
	 */
	static boolean switchFetched = false;

	/**
	 * Reads jalvatia_adid and jalvatia_admobid from the application meta-data and passes them to
	 * init. If the app has no meta-data bundle, getString throws, and the catch turns that into
	 * empty ids as well.
	 */
	private JalvaTia(Context context) {
		fullAdView = null;
		recommendedView = null;
		executor = Executors.newFixedThreadPool(2);
		if (TextUtils.isEmpty(appId)) {
			try {
				ApplicationInfo appInfo = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);

				appId = appInfo.metaData.getString("jalvatia_adid");
				admobId = appInfo.metaData.getString("jalvatia_admobid");
				// An empty jalvatia_adid is handled like a read failure. Both ids become "" and
				// init still runs.
				if (TextUtils.isEmpty(appId)) {
					throw new Exception(
							"Illegal Meta Data in AndroidManifest.xml,jalvatia_adid must can not be empty");
				}

			} catch (Exception e) {
				appId = "";
				admobId = "";
			}
			init(context, appId, admobId);
		}

	}

	/**
	 * 把广告View添加到Activity的窗口中,View已有父窗口时先将其移除
	 * 
	 * @param activity
	 * @param adView
	 * @param isFocused
	 */
	private void addViewToWindow(Activity activity, View adView,
			boolean isFocused) {
		// A null or finishing activity gets no window, so the view stays unattached.
		if (activity == null || activity.isFinishing())
			return;
		WindowManager windowManager = activity.getWindowManager();
		DisplayMetrics metrics = new DisplayMetrics();
		LayoutParams layoutParams = new LayoutParams();
		layoutParams.type = LayoutParams.TYPE_APPLICATION;
		// FLAG_NOT_FOCUSABLE keeps key input with the activity's own window. Android also lets
		// touches outside this window reach the windows behind it.
		layoutParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;

		// Focused windows (the full-screen and inner ads) are centered; the recommended view sits
		// at the bottom.
		if (isFocused) {
			layoutParams.gravity = Gravity.CENTER;
		} else {
			layoutParams.gravity = Gravity.BOTTOM;
		}

		layoutParams.format = PixelFormat.TRANSPARENT;
		double zoom = 1.0D;

		// Zoom stays 1.0 unless appInfo reports that the app is not full size. In that case the
		// focused or bottom factor from appInfo scales the size.
		if (appInfo != null) {
			if (!appInfo.isFullSize()) {
				if (isFocused) {
					zoom = appInfo.getFocusedZoom();
				} else {
					zoom = appInfo.getBottomZoom();
				}
			}
		}

		Resources resources = activity.getResources();
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();

		// Get the size of the content area
		int w = 0;
		int h = 0;
		
		if (activity instanceof Activity) {
			// The size starts from the content view's current pixel size times zoom. Before layout
			// that size is 0.
			View contentView = activity.getWindow().findViewById(
					android.R.id.content);
			w = (int) (contentView.getWidth() * zoom);
			h = (int) (contentView.getHeight() * zoom);
		} else {
			w = (int) (displayMetrics.widthPixels * zoom);
			h = (int) (displayMetrics.heightPixels * zoom);
		}
		
		// Focused windows are capped at 900×600 dp (600×900 in portrait) and trimmed to 3:2.
		// Bottom windows keep the zoomed content size.
		if (isFocused) {
			float density = displayMetrics.density;
			// 限制最大尺寸并保持3:2的比例
			if (isFocused) {
				// Equal sides take the portrait branch because the test is strictly greater.
				if (w > h) {
					// landscape
					if (w > 900 * density) {
						w = (int) (900 * density);
					}
					if (h > 600 * density) {
						h = (int) (600 * density);
					}

					// Example at density 2 with content 1920×1080: w caps to 1800 and h stays
					// 1080. Since 1800/1080 ≈ 1.67 > 1.5, w becomes 1620, giving 1620×1080.
					if ((double) w / h > 1.5) {
						w = (int) (h * 1.5);
					} else {
						// Otherwise the width is the limiting side and the height follows from it.
						// At density 2, 1500×1200 becomes 1500×1000.
						h = w * 2 / 3;
					}

				} else {
					// portrait
					if (h > 900 * density) {
						h = (int) (900 * density);
					}
					if (w > (int) (600 * density)) {
						w = (int) (600 * density);
					}

					// Example at density 2 with content 1080×1920: h caps to 1800 and w stays
					// 1080. Since 1800/1080 ≈ 1.67 > 1.5, h becomes 1620, giving 1080×1620.
					if ((double) h / w > 1.5) {
						h = w * 3 / 2;
					} else {
						w = h * 2 / 3;
					}
				}
			}
		}

		layoutParams.width = w;
		layoutParams.height = h;

		// 先从View的父窗口里面移除
		if (adView != null && adView.getParent() != null)
			windowManager.removeView(adView);

		// A view that already had a parent was removed just above, because addView rejects a view
		// that is already attached. Any failure here is swallowed and leaves the view unattached.
		try {
			windowManager.addView(adView, layoutParams);
			adView.postInvalidate();

		} catch (Throwable e) {

		}

	}

	/**
	 * @param context
	 *            上下文(Activiry,Service it 's OK看自己的需求)
	 * @param appId
	 *            PunchBox网站提供的appId
	 * @param pubId
	 *            admobId
	 */
	private void init(Context context, String appId, String pubId) {
		// Below API 10 (Android 2.3.3), init returns before storing anything, leaving context and
		// appInfo null.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
			return;
		}
		if (context == null) {
			throw new IllegalArgumentException(
					"parameter activity must be not null");
		}

		this.context = context;
		JalvaTia.appId = appId;
		JalvaTia.admobId = pubId;

		// If the package lookup fails, the version falls back to 1.0.0, so tracking and the switch
		// request still get a value.
		try {
			this.appVersion = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			this.appVersion = "1.0.0";
			e.printStackTrace();
		}
		// A fresh AppInfo supplies the zoom settings that addViewToWindow reads.
		appInfo = new AppInfo();

		// 初始化ClientContext
		ClientContext.init(context.getApplicationContext(), true);

		DeviceUtil.prepare(context.getApplicationContext());

		// Only the application context is handed on, so these helpers are not given the caller's
		// activity.
		AppTracker.setApp(context.getApplicationContext(), appId, appVersion);

		// 启动监测
		MonitorManager.getInstance(context.getApplicationContext()).start();
	}

	/**
	 * Queries every launcher activity and returns true as soon as one belongs to a fixed package;
	 * showInnerAd then shows nothing. Without a context it returns false.
	 */
	private boolean isAppMarketInstalled() {

		if (context != null) {
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> list = context.getPackageManager()
					.queryIntentActivities(mainIntent, PackageManager.GET_ACTIVITIES);
			for (Iterator<ResolveInfo> ite = list.iterator(); ite.hasNext();) {
				ResolveInfo resolveInfo = ite.next();
				if (resolveInfo.activityInfo.applicationInfo.packageName
						.equals("com.anzhuoshangdian.market")) {
					return true;
				}
			}

			return false;
		} else {
			return false;
		}
	}

	public static String getAppID() {
		return JalvaTia.appId;
	}

	/**
	 * Reads the version through the instance, so it returns an empty string before getInstance has
	 * run.
	 */
	public static String getAppVersion() {
		if (JalvaTia.instance != null) {
			return JalvaTia.instance.appVersion;
		} else {
			return "";
		}
	}

	/**
	 * Creates the singleton on first use with the passed context. Every call then asks for the
	 * switch settings, which requestSwitch skips once a fetch has succeeded. Later calls do not
	 * use their context for construction but still pass it to SwitchTask.
	 */
	public static JalvaTia getInstance(Context context) {
		if (instance == null) {
			instance = new JalvaTia(context);
		}
		instance.requestSwitch(context, getAppID(), getAppVersion(), null);
		return instance;
	}

	public static String getSDKVersion() {
		return "3.2.3";
	}

	/**
	 * 
	 * 关闭全屏广告,activity参数不使用
	 * 
	 * @param activity
	 * @return
	 */
	public boolean closeFullAd(Activity activity) {
		// Only a visible view is hidden, and the return value says whether anything changed. The
		// window stays attached for a later showFullAd.
		if (fullAdView != null && fullAdView.getVisibility() == View.VISIBLE) {
			fullAdView.setVisibility(View.INVISIBLE);

			return true;
		}

		return false;
	}

	/**
	 * 关闭内页广告
	 * 
	 * @param activity
	 * @param innerAdView
	 */
	public void closeInnerAd(Activity activity, InnerAdView innerAdView) {

		// The inner view is not cached here, so the caller must pass the view it got from
		// showInnerAd.
		if (innerAdView != null && innerAdView.getParent() != null) {

			WindowManager wm;
			try {
				wm = activity.getWindowManager();
				// Walks up to the top-level parent activity, because showInnerAd attached the view
				// through that activity's window manager.
				while (activity.getParent() != null) {
					activity = activity.getParent();
					wm = activity.getWindowManager();
				}
				wm.removeView(innerAdView);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 关闭推荐页窗口,activity参数此时已不使用
	 * 
	 * @param activity
	 */
	public boolean closeRecommendedAd(Activity activity) {
		// Returns false when there is no view or it is not visible, so of repeated calls only the
		// first reports true.
		if (recommendedView == null
				|| recommendedView.getVisibility() != View.VISIBLE)
			return false;

		recommendedView.setVisibility(View.INVISIBLE);
		return true;

	}

	/**
	 * 彻底销毁掉全屏页广告
	 * 
	 * @param activity
	 */
	public void destroyFullAd(Activity activity) {
		// Removes the window through the top-level activity, which is the one setFullAdReloadMode
		// added it to. It then nulls the cache so the next setFullAdReloadMode builds a new view;
		// on failure the cached view is kept.
		if (fullAdView != null && fullAdView.getParent() != null) {

			WindowManager wm;
			try {
				wm = activity.getWindowManager();

				while (activity.getParent() != null) {
					activity = activity.getParent();
					wm = activity.getWindowManager();
				}
				wm.removeView(fullAdView);
				fullAdView = null;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * 销毁推荐窗口
	 * 
	 * @param activity
	 */
	public void destroyRecommendedAd(Activity activity) {
		// Uses the same walk to the top-level activity as destroyFullAd. The field is cleared only
		// after removeView succeeds.
		if (recommendedView != null && recommendedView.getParent() != null) {
			try {
				while (activity.getParent() != null) {
					activity = activity.getParent();
				}

				WindowManager wm = activity.getWindowManager();
				wm.removeView(recommendedView);
				recommendedView = null;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * 是否打开log
	 * 
	 * @param enabled
	 */
	public void enableLogging(boolean enabled) {
		LogUtil.setEnabled(enabled);
	}

	/**
	 * 获取admobId
	 * 
	 * @return String
	 */

	public String getAdMobID() {
		return admobId;

	}

	/**
	 * 获取应用信息
	 * 
	 * @return AppInfo
	 */

	public AppInfo getAppInfo() {
		return appInfo;
	}

	/**
	 * 获取CKID
	 * 
	 * @return ckid
	 */
	public String getCKID() {
		// Returns an empty string when ClientContext has not been initialized yet.
		if (null != ClientContext.getInstance()) {
			return ClientContext.getInstance().getCkid();
		}

		return "";

	}

	/**
	 * 获取统计展示的间隔
	 * 
	 * @return impressInterval
	 */
	public int getImpressInterval() {
		// Stays at 75 until SwitchTask writes the server value.
		return this.impressInterval;
	}

	/**
	 * 获取switch接口返回的scan值
	 * 
	 * @return scan
	 */
	public int getScan() {
		// Stays 0 until SwitchTask writes a value from the switch response.
		return this.scan;
	}

	/**
	 * @param cb
	 *            入参是回调方法
	 * @description 获取VG信息
	 */
	public void getVG(ResultListener cb) {
		// Queued on the worker pool; the result reaches cb through a ResultRequestTask.
		request(new VGRequest(), "GET", cb);
	}

	/**
	 * 判断是否是Server模式
	 * 
	 * @return serverMode
	 */
	public boolean isServerMode() {
		return serverMode;
	}

	/*
	 * 购买VG, cb 回调callback
	 */
	public void purchaseVG(String amount, ResultListener cb) {
		request(new PurchaseVGRequest(amount), "GET", cb);
	}

	/**
	 * 
	 * 此方法用于系统销毁后做一些清理的工作，或者做一些业务释放的工作，一般在activity的onDestroy()中调用。
	 */
	public void release() {
		// Does nothing without a context. Otherwise it stops monitoring and clears switchFetched,
		// so the next getInstance fetches the switch settings again. The singleton, its views and
		// the thread pool are kept.
		if (context != null) {
			MonitorManager monitor = MonitorManager.getInstance(context);
			if (monitor != null) {
				monitor.stop();
			}

			switchFetched = false;
		}

	}

	/**
	 * @param baseRequest
	 *            参数基类
	 * @param method
	 *            参数为get/post等
	 * @param cb
	 *            回调
	 * @description 封装的请求方法,请用此方法
	 */
	public void request(BaseRequest baseRequest, String method, RequestListener cb) {
		// Creates the pool if it is missing and initializes ClientContext on demand when init has
		// not done so. It then hands the work to a RequestTask on the pool.
		if (executor == null) {
			executor = Executors.newFixedThreadPool(2);
		}

		// 初始化ClientContext
		if (ClientContext.getInstance() == null && context != null) {
			ClientContext.init(context.getApplicationContext(), false);
		}
		executor.execute(new RequestTask(this, baseRequest, method, cb));
	}

	/**
	 * Same steps as the RequestListener overload, but the work runs in a ResultRequestTask.
	 */
	public void request(BaseRequest baseRequest, String method, ResultListener cb) {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(2);
		}

		// 初始化ClientContext
		if (ClientContext.getInstance() == null && context != null) {
			ClientContext.init(context.getApplicationContext(), false);
		}
		executor.execute(new ResultRequestTask(this, baseRequest, method, cb));

	}

	public void requestInfo(InfoListener cb) {
		// cb is wrapped in an InfoResponseHandler, and that handler is what receives the request's
		// outcome.
		InfoResponseHandler handler = new InfoResponseHandler(this, cb);
		request(new InfoRequest(), "GET", handler);
	}

	/**
	 * 获取switch参数信息
	 */
	public void requestSwitch(Context context, String appid,
			String appversion, InfoListener listener) {
		// The request is skipped once switchFetched is true. Until then each call queues one more
		// SwitchTask, so calls made before the first response arrives can queue several.
		if (!switchFetched) {
			String url = "https://switching.atm.jalvatia.org/v1/?appid="
					+ appid + "&ver=" + appversion;
			executor.execute(new SwitchTask(this, url, context, listener));
		}
	}

	/*
	 * 设置admobID
	 */
	public void setAdMobID(String pubId) {
		admobId = pubId;
	}

	/**
	 * 单机版中的app设置动态设置appid
	 * 
	 * @param context
	 * @param newappid
	 */
	public void setAppID(Context context, String newappid) {
		// Only the static id and the tracker registration change. init does not run again, and the
		// id read from the manifest is simply overwritten.
		appId = newappid;

		AppTracker.setApp(context.getApplicationContext(), appId, appVersion);
	}

	/**
	 * 创建FullScreenAdView并添加到窗口,已创建时直接返回缓存的FullScreenAdView
	 * 
	 * @param reloadInterval
	 *            the FullScreenAdView reload interval
	 * @param activity
	 *            the Activity whose window holds the FullScreenAdView
	 * @param adListener
	 *            AdListener
	 * @param renew
	 *            passed to the reload mode of the FullScreenAdView
	 */
	public FullScreenAdView setFullAdReloadMode(int reloadInterval,
			Activity activity, AdListener adListener, boolean renew) {

		// Below API 10, the listener gets a PBException with code -700 and no view is made.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
			if (adListener != null) {
				adListener.onFailedToReceiveAd(new PBException(
						-700, "lowest support level 2.3.3"));
			}
			return null;
		}

		if (activity == null) {
			throw new IllegalArgumentException(
					"parameter activity must be not null");
		}
		// Captured before the view is built; FullAdListener measures its timeout from this moment.
		final long currentTime = System.currentTimeMillis();

		// Ads are attached to the top-level parent activity, the same one the destroy methods walk
		// up to.
		while (activity.getParent() != null) {
			activity = activity.getParent();
		}

		// An existing view is returned as is. reloadInterval, adListener and renew from later
		// calls are ignored until destroyFullAd clears the cache.
		if (fullAdView == null) {

			fullAdView = new FullScreenAdView(activity);

			addViewToWindow(activity, fullAdView, true);
			fullAdView.setAdListener(new FullAdListener(this, currentTime,
					adListener));
			fullAdView.setReloadMode(renew, reloadInterval);
		}

		return fullAdView;
	}

	/**
	 * 创建RecommendedView并添加到窗口底部
	 * 
	 * @param activity
	 *            the Activity whose window holds the RecommendedView
	 * @param adListener
	 *            AdListener
	 * @param renew
	 *            passed to the reload mode of the RecommendedView
	 */
	public void setRecAdReloadMode(Activity activity, AdListener adListener,
			boolean renew) {

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
			if (adListener != null) {
				adListener.onFailedToReceiveAd(new PBException(
						-700, "lowest support level 2.3.3"));
			}
			return;
		}

		if (activity == null) {
			throw new IllegalArgumentException(
					"parameter activity must be not null");
		}
		// Passed to RecommendedAdListener as its start time.
		final long currentTime = System.currentTimeMillis();

		while (activity.getParent() != null) {
			activity = activity.getParent();
		}

		// As with the full-screen view, only the first call builds and attaches the view. Later
		// arguments are ignored until destroyRecommendedAd runs.
		if (recommendedView == null) {
			recommendedView = new RecommendedView(activity);
			addViewToWindow(activity, recommendedView, false);

			recommendedView.setAdListener(new RecommendedAdListener(this, currentTime,
					adListener));
			recommendedView.setReloadMode(renew);
		}

	}

	/**
	 * 是否启动serverMode，默认为否
	 * 
	 * @param enable
	 */
	public void setServerMode(boolean enable) {
		if (enable) {
			serverMode = true;
			// Enabling also fires an info request at once, with a null listener inside the
			// handler.
			requestInfo(null);
		} else {
			serverMode = false;
		}
	}

	/**
	 * 是否启用TestMode
	 * 
	 * @param test
	 */
	public void setTestMode(boolean test) {
		AdConfig.testMode = test;
	}

	/**
	 * 显示全屏广告,activity参数不使用
	 * 
	 * @param activity
	 * @return
	 */
	public FullScreenAdView showFullAd(Activity activity) {
		// Does nothing and returns null until setFullAdReloadMode has created the view.
		if (fullAdView != null)
			fullAdView.show();

		return fullAdView;
	}

	/**
	 * 显示内页广告,总共最多5次,每天最多1次
	 * 
	 * @param activity
	 * @return InnerAdView
	 */
	public InnerAdView showInnerAd(Activity activity) {
		// Nothing is shown when the fixed package is installed, when five inner ads have been
		// shown in total, or when one was already shown today.
		if (isAppMarketInstalled()) {
			return null;
		}

		String todaystr = (String) DateFormat.format("yyyy-MM-dd",
				System.currentTimeMillis());
		Preferences settings = new Preferences(
				activity);
		int count = settings.getInt(
				"count", 0);

		int todayCount = settings.getInt("todayCount",
				0);

		String oldtimestr = settings.getString("time", "");

		if (count >= 5) {
			return null;
		}

		if ((todayCount >= 1) && todaystr.equals(oldtimestr)) {
			return null;
		}

		InnerAdView innerAdView = null;

		while (activity.getParent() != null) {
			activity = activity.getParent();
		}

		innerAdView = new InnerAdView(activity);

		addViewToWindow(activity, innerAdView, true);

		// The counters are updated right after loadAd is called, so the attempt counts whether or
		// not an ad later arrives.
		innerAdView.loadAd();

		// Example: stored count 4, todayCount 1, time yesterday. Both checks pass and the view is
		// added; count becomes 5, todayCount is reset to 1 and time becomes today, so every later
		// call returns null.
		count++;

		todayCount++;
		if (todaystr.equals(oldtimestr)) {
			settings.putInt("todayCount", todayCount);
		} else {
			settings.putInt("todayCount", 1);
		}

		settings.putInt("count", count);

		settings.putString("time", todaystr);

		return innerAdView;
	}

	/**
	 * 为首页添加推荐页,legacyFlag 1 -PunchBox推荐页 2 -交给监测模块处理anzhuoshangdian.apk
	 * 
	 * @param activity
	 */
	public void showInnerRecommend(Activity activity, AdListener adListener,
			int legacyFlag) {

		// Any flag other than 1 or 2 does nothing. Flag 1 reuses a cached recommended view,
		// because setRecAdReloadMode builds one only when none exists.
		if (legacyFlag == 1) {
			setRecAdReloadMode(activity, adListener, true);
			showRecommendedAd(activity);
		} else if (legacyFlag == 2) {

			MonitorManager.getInstance(activity).open(activity,
					"file:///anzhuoshangdian.apk", 0);
		}
	}

	/**
	 * 显示推荐页,activity参数不使用
	 * 
	 * @param activity
	 * @return
	 */
	public RecommendedView showRecommendedAd(Activity activity) {

		// Returns null until setRecAdReloadMode has built the view.
		if (recommendedView != null)
			recommendedView.show();

		return recommendedView;
	}

}
