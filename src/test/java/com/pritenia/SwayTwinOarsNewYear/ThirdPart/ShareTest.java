/*
 * Drives Share.share against apps registered with Robolectric's package manager, then checks the
 * intent it starts and what the game is told through the calls ShadowNatives records. Each test
 * starts from an empty call list, builds the main activity and writes a small PNG into its cache
 * to share. A share's outcome arrives as the activity result for the started intent, and for
 * WeChat also through WXEntryActivity. The tests show which flags lead to nativeShareResult, to
 * nativeAskResult or to no report, and that a share is reported at most once.
 */
package com.pritenia.SwayTwinOarsNewYear.ThirdPart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.pritenia.SwayTwinOarsNewYear.SwayTwinOarsNewYear;
import com.pritenia.SwayTwinOarsNewYear.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import stubs.ShadowNatives;

@RunWith(RobolectricTestRunner.class)
public class ShareTest
{
	/**
	 * The expected text extra is the content "c" given to share, a space, then a link whose last
	 * folder names the platform, qq/ or weixin/.
	 */
	static final String QQ = "com.tencent.mobileqq", URL = "c http://www.studio.example/SwayTwinOarsNewYear/share/";
	Activity a;
	String img;

	@Before
	public void setUp() throws Exception
	{
		ShadowNatives.calls.clear();
		a = Robolectric.buildActivity(SwayTwinOarsNewYear.class).setup().get();
		img = a.getCacheDir() + "/i.png";
		FileOutputStream out = new FileOutputStream(img);
		// A real 4 by 4 PNG, so the test can check that the shared stream points at a non-empty
		// file.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	// a stand-in app that takes shares
	void install(String app) throws Exception
	{
		ComponentName c = new ComponentName(app, app + ".Share");
		shadowOf(a.getPackageManager()).addActivityIfNotPresent(c);
		// Accepting ACTION_SEND of any type lets a share aimed at this package resolve to the new
		// activity.
		shadowOf(a.getPackageManager()).addIntentFilterForActivity(c, IntentFilter.create(Intent.ACTION_SEND, "*/*"));
	}

	Intent share(int platform, String image, boolean reward, boolean save)
	{
		Share.share(platform, "t", "c", image, false, reward, false, save);
		// Runs posted main-looper work before reading the started intent, so a share started from
		// a posted task is seen too; null means nothing was started.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void sharesToQqAndReportsItsResult() throws Exception
	{
		install(QQ);
		Intent i = share(7, img, true, true);
		assertEquals(QQ, i.getPackage());
		assertEquals(URL + "qq/", i.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(new File(((Uri) i.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
		// Handing RESULT_OK back for the started intent is what yields nativeShareResult(7, true),
		// with reward and save both true.
		shadowOf(a).receiveResult(i, Activity.RESULT_OK, null);
		assertEquals(Arrays.asList("nativeShareResult(7, true)"), ShadowNatives.calls);
	}

	@Test
	public void resultRules() throws Exception
	{
		install(QQ);
		// With reward false, a cancelled share is reported through nativeAskResult instead of
		// nativeShareResult.
		shadowOf(a).receiveResult(share(7, img, false, true), Activity.RESULT_CANCELED, null);
		// With save false, even a successful share adds no call.
		shadowOf(a).receiveResult(share(7, img, true, false), Activity.RESULT_OK, null);
		// Platform 2 starts no activity and reports failure at once.
		assertNull(share(2, img, true, true));
		assertEquals(Arrays.asList("nativeAskResult(7, false)", "nativeShareResult(2, false)"), ShadowNatives.calls);
	}

	@Test
	public void weChatReplyReportsOnce() throws Exception
	{
		install("com.tencent.mm");
		// A path with no file behind it still lets the share start.
		Intent i = share(1, "/missing.png", true, true);
		assertEquals(URL + "weixin/", i.getStringExtra(Intent.EXTRA_TEXT));
		// A cancel passed straight to Share.onActivityResult with 1 as its first argument adds no
		// report.
		Share.onActivityResult(1, Activity.RESULT_CANCELED, null);
		Intent reply = new Intent(a, WXEntryActivity.class).putExtra("_wxapi_baseresp_errcode", 0);
		// WXEntryActivity takes errcode 0 as success, reports it and finishes during setup.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, reply).setup().get().isFinishing());
		// A second reply and the later RESULT_OK add nothing, so one report remains.
		Robolectric.buildActivity(WXEntryActivity.class, reply).setup();
		shadowOf(a).receiveResult(i, Activity.RESULT_OK, null);
		assertEquals(Arrays.asList("nativeShareResult(1, true)"), ShadowNatives.calls);
	}
}
