package com.jalvatia.monitor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.jalvatia.JalvaTia;
import com.jalvatia.listener.RequestListener;
import com.jalvatia.request.BaseRequest;
import com.jalvatia.util.LogUtil;

/** Opens ads' urls, and while started with the "switch" setting on, reports app installs. */
public class MonitorManager extends BroadcastReceiver {
	private static MonitorManager instance;
	private final Context context;
	private boolean running;

	private MonitorManager(Context context) {
		this.context = context;
	}

	/** One per application. */
	public static synchronized MonitorManager getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app)
			instance = new MonitorManager(app);
		return instance;
	}

	public synchronized void start() {
		if (running || !MonitorSettings.getInstance(context).getBoolean("switch", false))
			return;
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		context.registerReceiver(this, filter);
		running = true;
	}

	public synchronized void stop() {
		if (running)
			context.unregisterReceiver(this);
		running = false;
	}

	/** An app was installed: report it with AppTracker's ids. */
	@Override
	public void onReceive(Context c, Intent intent) {
		BaseRequest report = new BaseRequest("install").put("appid", AppTracker.appId)
				.put("ver", AppTracker.version).put("pkg", intent.getData().getSchemeSpecificPart());
		JalvaTia.getInstance(c).request(report, "GET", (RequestListener) null);
	}

	/** Hands url to the system: an .apk to be installed, anything else to be viewed. */
	public void open(Activity activity, String url, int flags) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		if (url.endsWith(".apk"))
			intent.setDataAndType(Uri.parse(url), "application/vnd.android.package-archive");
		else
			intent.setData(Uri.parse(url));
		intent.addFlags(flags);
		try {
			activity.startActivity(intent);
		} catch (RuntimeException e) {
			LogUtil.debug("Jalvatia", "no app opens " + url);
		}
	}
}
