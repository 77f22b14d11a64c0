// The game's start under Robolectric, the Android host that stands in for a device: builds the main
// activity as the launcher would, lets the C++ game's stand-in buy and share once, and prints what came up.
// Run: mvn -B test -Dtest=GameLauncher -Dsurefire.failIfNoSpecifiedTests=false
package stubs;

import android.app.Activity;

import com.pritenia.SwayTwinOarsNewYear.SwayTwinOarsNewYear;
import com.pritenia.SwayTwinOarsNewYear.ThirdPart.Purchase;
import com.pritenia.SwayTwinOarsNewYear.ThirdPart.Share;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
	@Test
	public void launch() {
		Activity game = Robolectric.buildActivity(SwayTwinOarsNewYear.class).setup().get();
		System.out.println("started " + game.getTitle() + " (" + game.getComponentName().getClassName()
				+ "), shown: " + game.getWindow().getDecorView().isShown());
		Purchase.buy(0, 1);
		Share.share(7, "SwayTwinOars", "Happy New Year", "", false, true, false, true);
		System.out.println("the game was told: " + ShadowNatives.calls);
	}
}
