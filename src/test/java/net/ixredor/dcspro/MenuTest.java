/*
 * Robolectric tests of the screens around a round: the main menu, options, the objective and
 * report screen, the promo screen and the exit dialog. Through Host each screen is opened from the
 * intent the previous one fired, then views, started and stopped services, saved preferences,
 * toasts, dialogs and the ad test doubles, which record what was asked of them, are checked. Host
 * puts the game statics back to their starting values before every test, so settings seen after
 * reopening the menu must come from saved preferences.
 */
package net.ixredor.dcspro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.ListPreference;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.google.ads.AdView;
import com.pad.android.iappad.AdController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends Host {
	/**
	 * Its shadow records the services started and stopped, which the music checks read.
	 */
	final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void mainMenuOpensWithItsButtonsAdsMusicAndSavedSettings() throws Exception {
		// openMainMenu waits for the menu's music thread to end before any check runs.
		MainMenu menu = openMainMenu();
		for (int id : new int[] { R.id.btnStart, R.id.btnOptions, R.id.btnExit, R.id.btnMore }) {
			assertTrue(menu.findViewById(id).isShown());
		}
		assertEquals(View.GONE, menu.findViewById(R.id.loadingText).getVisibility());
		// A recorded request on the banner shows an ad was asked for.
		assertNotNull(((AdView) menu.findViewById(R.id.adView)).lastRequest);
		assertTrue(menu.airpush.pushNotificationStarted);
		assertTrue(menu.airpush.iconAdStarted);
		assertEquals(SFMusic.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(100, Engine.maxTerrorists);
		assertEquals(10, Engine.maxBombs);

		// Saved settings are read when the menu opens, so storing 25 and 3 and opening again must
		// load them.
		Engine.gamePrefs.edit().putInt("max_terrorists", 25).putInt("max_bombs", 3).commit();
		openMainMenu();
		assertEquals(25, Engine.maxTerrorists);
		assertEquals(3, Engine.maxBombs);
	}

	@Test
	public void startShowsLoadingAndOpensTheObjective() throws Exception {
		MainMenu menu = openMainMenu();
		menu.findViewById(R.id.btnStart).performClick();
		assertEquals(View.GONE, menu.findViewById(R.id.buttons_linear_layout).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.loadingText).getVisibility());
		// Start stops the menu music before the objective opens.
		assertEquals(SFMusic.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		ReportActivity objective = follow(menu, ReportActivity.class);
		// The objective screen lists the current option values.
		assertEquals("OPTIONS SETTINGS", text(objective, R.id.titletext));
		assertEquals("Number of Terrorists: 100", text(objective, R.id.lineone));
		assertEquals("Number of Bombs: 10", text(objective, R.id.linetwo));
	}

	@Test
	public void optionsSetTheNumbersForThisAndTheNextGame() throws Exception {
		MainMenu menu = openMainMenu();
		ReportActivity objective = Robolectric.buildActivity(ReportActivity.class).setup().get();
		// Options on the objective screen closes it and opens the preferences screen.
		objective.findViewById(R.id.btnOptions).performClick();
		assertTrue(objective.isFinishing());
		follow(objective, PreferencesActivity.class);

		menu.findViewById(R.id.btnOptions).performClick();
		PreferencesActivity options = follow(menu, PreferencesActivity.class);
		// Each choice takes effect at once and toasts the new value; it is also saved, as the menu
		// reopened after the statics are put back shows.
		choose(options, "max_num_terrorists", "25");
		assertEquals(25, Engine.maxTerrorists);
		assertEquals("Maximum Number of Terrorists to be spawned: 25", ShadowToast.getTextOfLatestToast());
		choose(options, "max_num_bombs", "3");
		assertEquals(3, Engine.maxBombs);
		assertEquals("Maximum Number of Bombs to be planted: 3", ShadowToast.getTextOfLatestToast());

		Engine.maxTerrorists = 100;
		Engine.maxBombs = 10;
		openMainMenu();
		assertEquals(25, Engine.maxTerrorists);
		assertEquals(3, Engine.maxBombs);
	}

	/** Opens the list as a tap does and taps the entry with that value. */
	private void choose(PreferencesActivity options, String key, String value) {
		ListPreference list = (ListPreference) options.findPreference(key);
		// The list opens its dialog as a tap would, from the screen that holds it.
		list.performClick(options.getPreferenceScreen());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		int index = list.findIndexOfValue(value);
		dialog.getListView().performItemClick(null, index, index);
		// The list closes its dialog through a runnable posted to the dialog's window.
		dialog.dismiss();
		// Runs what the click and the dismiss posted to the main looper before the stored value is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(value, list.getValue());
	}

	@Test
	public void reportShowsTheResultAndOkOpensTheObjective() {
		// All 3 targets hit with health left is a win.
		Engine.maxTerrorists = 3;
		Engine.numHits = 3;
		Engine.health = 50;
		ReportActivity report = openReport();
		assertEquals("CONGRATS", text(report, R.id.titleresult));
		assertEquals(" 3", text(report, R.id.totaltargets));
		assertEquals(" 3", text(report, R.id.hits));

		// Health 0 fails whatever the hits.
		Engine.health = 0;
		assertEquals("HEALTH NIL: MISSION FAIL", text(openReport(), R.id.titleresult));

		// Health left but only 1 of 3 hits fails for misses and asks for a retry.
		Engine.health = 50;
		Engine.numHits = 1;
		report = openReport();
		assertEquals("TOO MANY MISSES: MISSION FAIL", text(report, R.id.titleresult));
		assertEquals("Tap OK to Retry", text(report, R.id.instruction));

		// OK closes the report and opens the objective screen again.
		report.findViewById(R.id.btnOK).performClick();
		assertTrue(report.isFinishing());
		assertEquals("OPTIONS SETTINGS", text(follow(report, ReportActivity.class), R.id.titletext));
	}

	private ReportActivity openReport() {
		// POSTGAME makes the same activity show the result rather than the objective.
		Engine.whichReport = Engine.POSTGAME;
		return Robolectric.buildActivity(ReportActivity.class).setup().get();
	}

	@Test
	public void moreNeedsANetworkThenLoadsTheAppWall() throws Exception {
		MainMenu menu = openMainMenu();
		// The same More button is checked on the menu, the objective and the report.
		Activity[] screens = { menu, Robolectric.buildActivity(ReportActivity.class).setup().get(), openReport() };
		ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
		// Kept so the network can be put back after each offline try.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		for (Activity screen : screens) {
			// With no active network More only shows a toast and loads nothing.
			shadowOf(connectivity).setActiveNetworkInfo(null);
			ShadowToast.reset();
			AdController.lastLoaded = null;
			screen.findViewById(R.id.btnMore).performClick();
			assertEquals("Requires Internet Connection", ShadowToast.getTextOfLatestToast());
			assertNull(AdController.lastLoaded);

			shadowOf(connectivity).setActiveNetworkInfo(network);
			screen.findViewById(R.id.btnMore).performClick();
			assertTrue(AdController.lastLoaded.loaded);
		}
	}

	@Test
	public void everyThirdObjectiveVisitOpensThePromoPage() {
		// Starting from the counter Host resets, visits 1 and 2 start nothing and visit 3 fires a
		// view intent for the promo page.
		for (int visit = 1; visit <= 3; visit++) {
			ReportActivity objective = Robolectric.buildActivity(ReportActivity.class).setup().get();
			Intent started = shadowOf(objective).getNextStartedActivity();
			if (visit < 3) {
				assertNull(started);
			} else {
				assertEquals(Intent.ACTION_VIEW, started.getAction());
				assertEquals(Uri.parse("http://www.promo-site.example/gamepromo2.html"), started.getData());
			}
		}
	}

	@Test
	public void exitAsksTwiceThenQuits() throws Exception {
		MainMenu menu = openMainMenu();
		// The first YES shows the wall instead of quitting.
		answer(menu, DialogInterface.BUTTON_POSITIVE);
		assertTrue(menu.airpush.smartWallStarted);
		answer(menu, DialogInterface.BUTTON_NEGATIVE);
		// Cleared so the wall start caused by the next YES can be told apart.
		menu.airpush.smartWallStarted = false;
		answer(menu, DialogInterface.BUTTON_POSITIVE);
		assertTrue("NO starts the count again", menu.airpush.smartWallStarted);
		assertFalse(menu.isFinishing());

		// Two YES answers in a row quit: the menu finishes, the music service stops, the music
		// thread has ended and the process is killed.
		answer(menu, DialogInterface.BUTTON_POSITIVE);
		assertTrue(menu.isFinishing());
		assertEquals(SFMusic.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertFalse(Engine.musicThread.isAlive());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		Engine.musicThread = null;
		assertTrue("quits with no music thread too", menu.engine.onExit());
	}

	private void answer(MainMenu menu, int button) {
		// Every answer starts with a fresh tap on Exit, which shows the quit dialog.
		menu.findViewById(R.id.btnExit).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to Quit?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		// Dialog button clicks reach their listener through a handler, so the looper is idled
		// before the result is checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backAsksAndTheMenuWaitsForTheAnswer() throws Exception {
		MainMenu menu = openMainMenu();
		// Back is sent as a down and up pair, a full key press.
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(menu.isFinishing());
	}

	@Test
	public void promoScreenShowsItsPageAndBanner() {
		Engine.context = app;
		ActivityController<GamePromoInterstitial> promo = Robolectric.buildActivity(GamePromoInterstitial.class).setup();
		// The page is loaded from the app's assets.
		assertEquals("file:///android_asset/gamepromo.html", shadowOf((WebView) promo.get().browser).getLastLoadedUrl());
		AdController banner = AdController.lastLoaded;
		assertEquals("YOUR_AD_SECTION_ID", banner.sectionId);
		// Destroying the screen must destroy its banner as well.
		promo.destroy();
		assertTrue(banner.destroyed);
	}
}
