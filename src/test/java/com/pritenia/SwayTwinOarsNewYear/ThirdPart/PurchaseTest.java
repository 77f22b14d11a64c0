/*
 * Checks that Purchase.buy tells the game, through the nativeDidPaid calls that ShadowNatives
 * records, that an item was paid only when SDKApi is set to pay that item's price in fen. Item 2
 * costs 1200 and item 9 costs 10000, while item 1 does not cost 1200.
 */
package com.pritenia.SwayTwinOarsNewYear.ThirdPart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.baifubao.mpay.ifmgr.SDKApi;
import com.pritenia.SwayTwinOarsNewYear.SwayTwinOarsNewYear;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubs.ShadowNatives;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	Activity activity;

	@Before
	public void start() {
		ShadowNatives.calls.clear();
		// Sets SDKApi to pay no order, so a price left in its static field cannot let the first
		// order of a test through.
		SDKApi.payForTest(-1);
		activity = Robolectric.buildActivity(SwayTwinOarsNewYear.class).setup().get();
	}

	@Test
	public void startSetsUpPurchaseAndShare() {
		Share.share(2, "t", "c", "", false, true, false, true);
		Purchase.buy(0, 1);
		assertEquals(Arrays.asList("nativeShareResult(2, false)", "nativeDidPaid(false, 1)"), ShadowNatives.calls);
	}

	@Test
	public void buyingEndsInNativeDidPaid() {
		// payForTest affects only orders made after it: the same item 2 order fails at first and
		// succeeds once 1200 is set.
		Purchase.buy(0, 2);
		SDKApi.payForTest(1200);
		Purchase.buy(0, 2);
		assertEquals(Arrays.asList("nativeDidPaid(false, 2)", "nativeDidPaid(true, 2)"), ShadowNatives.calls);
	}

	@Test
	public void itemsPayTheirPriceInFen() {
		SDKApi.payForTest(1200);
		Purchase.buy(0, 1);
		SDKApi.payForTest(10000);
		Purchase.buy(0, 9);
		assertEquals(Arrays.asList("nativeDidPaid(false, 1)", "nativeDidPaid(true, 9)"), ShadowNatives.calls);
	}

	@Test
	public void aWrongSignIsNotPaid() {
		// Changes BAIDU_KEY after start, while SDKApi keeps the key it read at its first init; the
		// expected result shows the new Purchase's order is refused even though its 1200 fen price
		// matches.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putString("BAIDU_KEY", "forged");
		SDKApi.payForTest(1200);
		new Purchase(activity).buyItem(0, 2);
		assertEquals(Arrays.asList("nativeDidPaid(false, 2)"), ShadowNatives.calls);
	}
}
