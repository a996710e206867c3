/*
 * Checks the background music under Robolectric: that SFMusic's player plays in a loop from
 * startCommand until destroy releases it, that the options screen's music checkbox flips
 * Engine.isMusicOn and toasts the new state, and that the main menu starts SFMusic only while that
 * flag is set. Engine.isMusicOn and Engine.musicThread are shared statics, so each test reads them
 * after the UI has acted.
 */
package net.ixredor.dcspro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.preference.CheckBoxPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class MusicTest extends Host {

	@Test
	public void musicPlaysInALoopUntilTheServiceIsDestroyed() {
		// Every source is given a 1000 ms duration and no preparation delay, so the shadow player
		// can prepare and play with no real audio file.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ServiceController<SFMusic> service = Robolectric.buildService(SFMusic.class).create().startCommand(0, 1);
		MediaPlayer player = service.get().player;
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());

		service.destroy();
		// The shadow player reaches END only after release, so this proves destroy lets the player
		// go.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void theMusicOptionSetsEngineAndToasts() throws Exception {
		MainMenu menu = openMainMenu();
		menu.findViewById(R.id.btnOptions).performClick();
		PreferencesActivity options = follow(menu, PreferencesActivity.class);

		CheckBoxPreference music = (CheckBoxPreference) options.findPreference("music_preference");
		music.performClick(options.getPreferenceScreen());
		// The first click unchecks the box, so music starts out on.
		assertFalse(music.isChecked());
		assertFalse(Engine.isMusicOn);
		assertEquals("Music is Off", ShadowToast.getTextOfLatestToast());

		music.performClick(options.getPreferenceScreen());
		assertTrue(Engine.isMusicOn);
		assertEquals("Music is On", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withMusicOffReturningToTheMenuStartsNoMusic() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<MainMenu> menu = Robolectric.buildActivity(MainMenu.class).setup();
		// The menu starts the service from this thread, so joining it makes sure the start has
		// happened before the check.
		Engine.musicThread.join();
		assertEquals(SFMusic.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		Engine.isMusicOn = false;
		// Pausing and resuming runs the music start path again; the earlier intent was already
		// taken off the queue, so null means no new start.
		menu.pause().resume();
		Engine.musicThread.join();
		assertNull(shadowOf(app).getNextStartedService());
	}
}
