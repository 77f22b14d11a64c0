package stubs;

import com.pritenia.SwayTwinOarsNewYear.ThirdPart.Purchase;
import com.pritenia.SwayTwinOarsNewYear.ThirdPart.Share;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the C++ game (cocos2d-x) that owns the natives of Purchase and Share: each call is
 * printed and kept in {@link #calls} as "name(args)" for a test or the launcher to read.
 */
public class ShadowNatives {
	public static final List<String> calls = new ArrayList<>();

	static void call(String name, Object a, Object b) {
		String c = name + "(" + a + ", " + b + ")";
		System.out.println("native " + c);
		calls.add(c);
	}

	@Implements(Purchase.class)
	public static class ShadowPurchase {
		@Implementation
		public static void nativeDidPaid(boolean result, int itemID) {
			call("nativeDidPaid", result, itemID);
		}
	}

	@Implements(Share.class)
	public static class ShadowShare {
		@Implementation
		public static void nativeShareResult(int platform, boolean result) {
			call("nativeShareResult", platform, result);
		}

		@Implementation
		public static void nativeAskResult(int platform, boolean result) {
			call("nativeAskResult", platform, result);
		}
	}
}
