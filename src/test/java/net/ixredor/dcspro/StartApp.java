package net.ixredor.dcspro;

import android.view.View;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app (see README): does the launcher's part and no more, creating MainMenu through
 * onCreate, onStart and onResume, then prints what the start screen shows. Its name keeps it out
 * of the test run; surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		// visible() attaches the window; without it isShown is false for every view.
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).create().start().resume().visible().get();
		System.out.println(menu.getString(R.string.app_name) + ": " + menu.getClass().getSimpleName());
		for (int id : new int[] { R.id.btnStart, R.id.btnOptions, R.id.btnExit, R.id.btnMore, R.id.loadingText }) {
			View view = menu.findViewById(id);
			System.out.println("  " + menu.getResources().getResourceEntryName(id) + ": "
					+ (view.isShown() ? "shown" : "hidden"));
		}
		// lastRequest is set only by loadAd, so null means the menu never loaded a banner.
		AdView banner = (AdView) menu.findViewById(R.id.adView);
		System.out.println("  adView (stand-in): " + (banner.lastRequest != null ? "ad requested" : "empty"));
	}
}
