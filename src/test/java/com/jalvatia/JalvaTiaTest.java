package com.jalvatia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.*;
import android.net.Uri;
import android.os.SystemClock;
import android.view.*;
import android.widget.ImageView;

import com.jalvatia.config.AdConfig;
import com.jalvatia.exception.PBException;
import com.jalvatia.listener.*;
import com.jalvatia.monitor.MonitorSettings;
import com.jalvatia.util.*;
import com.jalvatia.view.*;
import com.solsaza.ThirdPart.Common.AdBase;
import com.solsaza.ThirdPart.ThirdPartConstructor;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.util.function.*;

import stubs.AdServer;

/** The JalvaTia SDK and its popup against the ad server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JalvaTiaTest {
	Activity a;
	JalvaTia j;
	int[] n = new int[3]; // received, presented, dismissed
	AdListener l = new AdListener() {
		public void onReceiveAd() { n[0]++; }
		public void onFailedToReceiveAd(PBException e) {}
		public void onPresentScreen() { n[1]++; }
		public void onDismissScreen() { n[2]++; }
	};

	@Before
	public void setUp() throws Exception {
		AdServer.start();
		AdServer.down = AdConfig.testMode = false;
		AdServer.log.clear();
		a = Robolectric.buildActivity(Activity.class).setup().get();
		restart();
	}

	/** A new JalvaTia, as at the app's next start. */
	void restart() throws Exception {
		for (String f : "instance appId admobId".split(" ")) {
			Field x = JalvaTia.class.getDeclaredField(f);
			x.setAccessible(true);
			x.set(null, f.equals("instance") ? null : "");
		}
		JalvaTia.switchFetched = false;
		j = JalvaTia.getInstance(a);
	}

	static void until(BooleanSupplier c, int ms) {
		for (int t = 0; t < ms && !c.getAsBoolean(); t += 20) {
			ShadowLooper.idleMainLooper();
			java.util.concurrent.locks.LockSupport.parkNanos(20_000_000);
		}
		assertTrue(c.getAsBoolean());
	}

	static void until(BooleanSupplier c) {
		until(c, 5000);
	}

	static int asked(String s) {
		return (int) AdServer.log.stream().filter(u -> u.contains(s)).count();
	}

	static Object ask(Consumer<ResultListener> call) {
		Object[] r = {null};
		call.accept((reply, e) -> r[0] = reply != null ? reply : e);
		until(() -> r[0] != null);
		return r[0];
	}

	@Test
	public void adPopupShowsClosesAndReloads() {
		AdBase p = ThirdPartConstructor.createAdPopup(a);
		until(p::isReady);
		ViewGroup mask = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup v = (ViewGroup) ((ViewGroup) mask.getChildAt(1)).getChildAt(0);
		ImageView img = (ImageView) v.getChildAt(0);
		assertTrue(p.show());
		assertTrue(mask.isShown() && v.isShown());
		Object[] d = {img.getDrawable()};
		v.getChildAt(1).performClick(); // the close control
		assertFalse(mask.isShown());
		assertFalse(p.close());
		until(() -> img.getDrawable() != d[0]); // the next ad
		d[0] = img.getDrawable();
		SystemClock.sleep(1000);
		until(() -> img.getDrawable() != d[0]); // a second on, the next
		AdServer.down = true;
		SystemClock.sleep(1000);
		until(() -> !p.isReady());
		p.show();
		until(() -> !mask.isShown(), 65000); // a minute after the failure
	}

	@Test
	public void startFetchesSwitchAndMonitorsInstalls() throws Exception {
		assertEquals("admob-swaytwinoars", j.getAdMobID());
		until(() -> MonitorSettings.getInstance(a).getBoolean("switch", false));
		assertEquals(30, j.getImpressInterval());
		assertEquals(3, j.getScan());
		JalvaTia.getInstance(a);
		assertEquals(1, asked("https://switching.atm.jalvatia.org/v1/?appid=swaytwinoars&ver="));
		j.release();
		restart(); // the monitor starts now that the switch is on
		Intent i = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.x"));
		a.sendBroadcast(i);
		until(() -> asked("/install?appid=swaytwinoars") + asked("ver=1.0.0&pkg=com.x") == 2);
		j.release();
		assertFalse(shadowOf(a.getApplication()).hasReceiverForIntent(i));
	}

	@Test
	public void switchRetriedAfterFailure() {
		until(() -> JalvaTia.switchFetched);
		JalvaTia.switchFetched = false;
		AdServer.down = true;
		JalvaTia.getInstance(a);
		until(() -> asked("switching") == 2);
		AdServer.down = false;
		JalvaTia.getInstance(a);
		until(() -> asked("switching") == 3 && JalvaTia.switchFetched);
	}

	@Test
	public void fullAd() {
		FullScreenAdView v = j.setFullAdReloadMode(0, a, l, false);
		WindowManager.LayoutParams p = (WindowManager.LayoutParams) v.getLayoutParams();
		assertEquals(Gravity.CENTER, p.gravity);
		assertTrue(p.width > 0 && Math.abs(p.width * 3 - p.height * 2) < 3);
		until(() -> n[0] == 1);
		assertSame(v, j.showFullAd(a));
		assertTrue(v.isShown() && n[1] == 1);
		v.getChildAt(0).performClick();
		assertEquals("http://www.jalvatia.org/ad/1", shadowOf(a).getNextStartedActivity().getDataString());
		assertTrue(j.closeFullAd(a));
		assertFalse(j.closeFullAd(a));
		j.destroyFullAd(a);
		assertNull(v.getParent());
		// a load more than 10 s after the start is not told
		new FullAdListener(j, System.currentTimeMillis() - 10500, l).onReceiveAd();
		new RecommendedAdListener(j, System.currentTimeMillis() - 9500, l).onReceiveAd();
		assertEquals(2, n[0]);
	}

	@Test
	public void recommendedAd() {
		j.showInnerRecommend(a, l, 1);
		RecommendedView v = j.recommendedView;
		assertEquals(Gravity.BOTTOM, ((WindowManager.LayoutParams) v.getLayoutParams()).gravity);
		until(() -> n[0] == 1);
		v.getChildAt(1).performClick(); // close control
		assertTrue(!v.isShown() && n[2] == 1);
		until(() -> n[0] == 2);
		assertSame(v, j.showRecommendedAd(a));
		assertTrue(j.closeRecommendedAd(a));
		j.destroyRecommendedAd(a);
		assertNull(v.getParent());
		j.showInnerRecommend(a, l, 2);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals("file:///anzhuoshangdian.apk", i.getDataString());
		assertEquals("application/vnd.android.package-archive", i.getType());
	}

	@Test
	public void innerAdCaps() {
		InnerAdView v = j.showInnerAd(a);
		until(v::isShown);
		j.closeInnerAd(a, v);
		assertNull(v.getParent());
		for (int d = 1; d < 7; d++) {
			assertNull(j.showInnerAd(a)); // once a day
			new Preferences(a).putString("time", "yesterday");
			assertEquals(d < 5, j.showInnerAd(a) != null); // 5 in all
		}
		ResolveInfo r = new ResolveInfo();
		ActivityInfo i = r.activityInfo = new ActivityInfo();
		i.applicationInfo = new ApplicationInfo();
		i.applicationInfo.packageName = "com.anzhuoshangdian.market";
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), r);
		assertNull(j.showInnerAd(a));
	}

	@Test
	public void virtualGoods() {
		assertEquals(100, ((JSONObject) ask(j::getVG)).optInt("vg"));
		assertEquals(70, ((JSONObject) ask(c -> j.purchaseVG("30", c))).optInt("vg"));
		assertEquals(403, ((PBException) ask(c -> j.purchaseVG("71", c))).getCode());
		assertEquals(70, ((JSONObject) ask(j::getVG)).optInt("vg"));
	}

	@Test
	public void infoAndServerMode() {
		j.setServerMode(true);
		assertTrue(j.isServerMode());
		until(() -> !j.getAppInfo().isFullSize());
		j.appInfo = new AppInfo();
		boolean[] told = {false};
		j.requestInfo(() -> told[0] = true);
		until(() -> told[0]);
		assertEquals(0.8, j.getAppInfo().getFocusedZoom(), 0);
		assertEquals(0.5, j.getAppInfo().getBottomZoom(), 0);
	}

	@Test
	public void settings() throws Exception {
		j.enableLogging(true);
		LogUtil.debug("T", "on");
		j.enableLogging(false);
		LogUtil.debug("T", "off");
		assertEquals(1, ShadowLog.getLogsForTag("T").size());
		j.setTestMode(true);
		ask(j::getVG);
		assertEquals(1, asked("test=1"));
		j.setAdMobID("m");
		assertEquals("m", j.getAdMobID());
		String ckid = j.getCKID();
		restart();
		assertEquals(ckid, j.getCKID());
		j.setAppID(a, "nobody");
		assertEquals(404, ((PBException) ask(j::getVG)).getCode());
	}
}
