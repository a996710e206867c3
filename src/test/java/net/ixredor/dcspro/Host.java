package net.ixredor.dcspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pad.android.iappad.AdController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import net.ixredor.stubs.StubGL10;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Does the host's part for the tests: opens screens from the intents the code fires, stands in
 * for the device's GL thread by calling the GameRenderer that GameActivity sets with StubGL10,
 * and lets time pass on the main looper. The game keeps its state in statics, which live on from
 * test to test, so each test starts from the values a fresh process has.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
	/**
	 * stub.gl is handed to the renderer in place of the device's GL.
	 */
	final StubGL10 stub = new StubGL10();
	ActivityController<GameActivity> game;
	GameRenderer renderer;

	@Before
	public void freshProcess() {
		// Every static a test changes must be reset here, or it carries into the next test.
		Engine.health = 100;
		Engine.numHits = 0;
		Engine.maxTerrorists = 100;
		Engine.maxBombs = 10;
		Engine.isMusicOn = true;
		Engine.whichReport = Engine.PREGAME;
		Engine.playerMovementAction = Engine.JOYSTICK_CENTER;
		Engine.rotatedAngle = 0;
		Engine.playerRotateAngle = 0;
		Engine.isFireButtonPressed = false;
		Engine.fps = 0;
		GunM16w.ammo = 30;
		GunM16w.isShotSoundPlayed = false;
		AmmoPickup.isAvailable = false;
		GameRenderer.isPlayerHit = false;
		Bomb.message = Bomb.BOMB_NOT_PLANTED;
		Bomb.isBombPlanted = false;
		Bomb.explodeCountdown = 60;
		Bomb.defuseCountdown = 5;
		ReportActivity.gamePromoCounter = 0;
		AdController.lastLoaded = null;
	}

	MainMenu openMainMenu() throws InterruptedException {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		// Waits for the music thread to end, so whatever it does is done before the test checks.
		Engine.musicThread.join();
		return menu;
	}

	/** Opens the activity that from started last, as Android would, after checking its class. */
	<T extends Activity> ActivityController<T> open(Activity from, Class<T> expected) {
		// If nothing was started, intent is null and the check below fails with a
		// NullPointerException rather than an assertion.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// The intent is passed on so the new screen sees what its caller put in it.
		return Robolectric.buildActivity(expected, intent).setup();
	}

	<T extends Activity> T follow(Activity from, Class<T> expected) {
		return open(from, expected).get();
	}

	/** Start on the objective screen, then the GL thread's first calls. */
	void startRound() {
		// PREGAME makes ReportActivity the objective screen, whose start button opens the game.
		Engine.whichReport = Engine.PREGAME;
		ReportActivity objective = Robolectric.buildActivity(ReportActivity.class).setup().get();
		objective.findViewById(R.id.btnStart).performClick();
		game = open(objective, GameActivity.class);
		// The renderer is a private field of the surface view, so it is read by reflection.
		renderer = ReflectionHelpers.getField(game.get().gameSurfaceView, "mRenderer");
		// These are the GL thread's calls before its first frame, on a 480x320 surface.
		renderer.onSurfaceCreated(stub.gl, null);
		renderer.onSurfaceChanged(stub.gl, 480, 320);
		// Sounds played during setup are cleared, so wasResourcePlayed sees only the test's own.
		shadowOf(GameRenderer.sp).clearPlayed();
	}

	void frames(int count) {
		for (int i = 0; i < count; i++) {
			renderer.onDrawFrame(stub.gl);
		}
	}

	/** Frames until the condition holds, for five seconds at most: countdowns step with the clock. */
	void framesUntil(BooleanSupplier condition) {
		// This uses real time rather than the looper's clock, because the countdowns read the
		// clock.
		for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean() && System.currentTimeMillis() < end;) {
			frames(1);
		}
		// Fails if the five seconds run out first.
		assertTrue(condition.getAsBoolean());
	}

	void secondPasses() {
		// Runs what falls due on the main looper within one second of its clock, such as one
		// status update.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
