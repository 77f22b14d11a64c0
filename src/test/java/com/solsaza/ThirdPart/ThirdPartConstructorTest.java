/*
 * Checks ThirdPartConstructor's factories on a plain activity: which payment name it knows, that
 * push setup stores a registration id, and how the offer wall shows, closes and spends points. The
 * test class is itself the AppNetworkListener, and every points total passed to
 * onCheckAppNetworkSorce lands in told, in order. Views are found by walking the window's decor
 * view for text that starts with a given prefix.
 */
package com.solsaza.ThirdPart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsaza.ThirdPart.Common.AppNetworkBase;
import com.solsaza.ThirdPart.Common.AppNetworkListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartConstructorTest implements AppNetworkListener {
	/**
	 * Built anew for each test, since JUnit makes a new instance per test method.
	 */
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	List<Integer> told = new ArrayList<Integer>();

	public void onCheckAppNetworkSorce(int sorce) {
		told.add(sorce);
	}

	/**
	 * Depth-first search for the first TextView, Buttons included, whose text starts with the
	 * prefix; gives null when none matches.
	 */
	static TextView find(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text))
			return (TextView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (find(((ViewGroup) v).getChildAt(i), text) != null)
				return find(((ViewGroup) v).getChildAt(i), text);
		return null;
	}

	View root() {
		return activity.getWindow().getDecorView();
	}

	@Test
	public void purchaseFactoryKnowsBaiduPayOnly() {
		// Only "baidupay" gives a purchase; "Alipay" gives null rather than an object.
		assertEquals("BaiduPay", ThirdPartConstructor.createPurchase("baidupay", activity, null).getPaymentPlatformName());
		assertNull(ThirdPartConstructor.createPurchase("Alipay", activity, null));
	}

	@Test
	public void pushRegistersTheApp() {
		ThirdPartConstructor.createPush(activity);
		// The id is kept under the package name in the "jpush" preferences, so a non-null value
		// shows that registration ran.
		assertNotNull(activity.getSharedPreferences("jpush", 0).getString(activity.getPackageName(), null));
	}

	@Test
	public void offerWallShowsAndCloses() {
		AppNetworkBase wall = ThirdPartConstructor.createAppNetwork(activity, this);
		assertTrue(wall.show());
		assertTrue(find(root(), "Offer wall").isShown());
		// The click's effect needs a looper step before the wall leaves the view tree; close on
		// the dismissed wall then returns false.
		find(root(), "Close").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(find(root(), "Offer wall"));
		assertFalse(wall.close());
	}

	@Test
	public void offerWallWithoutIdShowsTheHint() {
		// Without limei_id in the metadata the wall fails to load, and a hint with this text is
		// shown in its place.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.remove("limei_id");
		ThirdPartConstructor.createAppNetwork(activity, this).show();
		assertTrue(find(root(), "加载失败,请稍后重试").isShown());
	}

	@Test
	public void checkSorceSpendsAllPointsOneRoundAtATime() {
		AppNetworkBase wall = ThirdPartConstructor.createAppNetwork(activity, this);
		// Credits 30 points to the wall's ad id in the "immob" preferences that AdUtility reads.
		activity.getSharedPreferences("immob", 0).edit().putInt("limei-swaytwinoars", 30).commit();
		wall.checkSorce();
		// This call comes before the looper has run the first call's answer, and it adds nothing
		// to told.
		wall.checkSorce();
		shadowOf(Looper.getMainLooper()).idle();
		// Idling ran the query and then the spend of all 30 points, so this round finds a balance
		// of 0 and reports it.
		wall.checkSorce();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(30, 0), told);
		// Once the looper is idle, no round is left running.
		assertFalse(wall.isCheckingSorce());
	}
}
