/*
 * Robolectric tests of one round of play, driven through Host: startRound reaches GameActivity
 * from the objective screen and hands its GameRenderer the stub GL, frames calls onDrawFrame, and
 * secondPasses lets the once-a-second status update run on the main looper. Tests set Engine,
 * GunM16w, AmmoPickup and Bomb statics directly to force a case, then check HUD texts, played
 * sounds, statics and renderer fields. Countdowns step with the real clock rather than with
 * frames, so waits on them go through framesUntil.
 */
package net.ixredor.dcspro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class GameRoundTest extends Host {

	@Test
	public void startResetsTheRoundAndTheStatusShowsEverySecond() {
		// Stale values that starting a round must replace, shown by the status line: 30 rounds, 0
		// kills, full health.
		GunM16w.ammo = 5;
		Engine.numHits = 7;
		Engine.health = 20;
		startRound();
		// Any draw other than 0 keeps bombs from being planted, so no bomb message gets in the
		// way.
		bombDraws(1);
		assertEquals("Ammo: 30  Kills: 0/100  Health: 100", text(game.get(), R.id.tstatus));

		// fps is written only after a full second of frames, so frames run until the counter has
		// reported once.
		framesUntil(() -> Engine.fps > 0);
		secondPasses();
		assertEquals("fps: " + Engine.fps, text(game.get(), R.id.tmessage1));

		// A waiting crate replaces fps on the message line; with ammo at 0 as well, the
		// out-of-ammo message wins.
		AmmoPickup.isAvailable = true;
		secondPasses();
		assertEquals("COLLECT THE AMMO", text(game.get(), R.id.tmessage1));
		GunM16w.ammo = 0;
		secondPasses();
		assertEquals("OUT OF AMMO", text(game.get(), R.id.tmessage1));
		// Health is read back from Engine because frames have already run and may have changed it.
		assertEquals("Ammo: 0  Kills: 0/100  Health: " + Engine.health, text(game.get(), R.id.tstatus));
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		game.get().onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void touchesMoveTurnAndFire() {
		startRound();
		GameActivity screen = game.get();
		// Touches start left of CENTER_X, on the movement joystick; each row is a drag in x and y
		// and the action it must select, and lifting the finger must recentre it.
		float leftX = screen.CENTER_X / 2, y = screen.CENTER_Y;
		int[][] swipes = { { -20, 0, Engine.JOYSTICK_LEFT }, { 20, 0, Engine.JOYSTICK_RIGHT },
				{ 0, -20, Engine.JOYSTICK_FWD }, { 0, 20, Engine.JOYSTICK_BACK } };
		for (int[] swipe : swipes) {
			touch(MotionEvent.ACTION_DOWN, leftX, y);
			touch(MotionEvent.ACTION_MOVE, leftX + swipe[0], y + swipe[1]);
			assertEquals(swipe[2], Engine.playerMovementAction);
			touch(MotionEvent.ACTION_UP, leftX + swipe[0], y + swipe[1]);
			assertEquals(Engine.JOYSTICK_CENTER, Engine.playerMovementAction);
		}

		// A drag right of centre and below FIRE_Y turns the view: 30 pixels to the left holds a
		// turn of 30, which is added to rotatedAngle on release.
		float rightX = screen.CENTER_X + 50, lowY = screen.FIRE_Y + 10;
		touch(MotionEvent.ACTION_DOWN, rightX, lowY);
		touch(MotionEvent.ACTION_MOVE, rightX - 30, lowY);
		assertEquals(30, Engine.playerRotateAngle, 0);
		touch(MotionEvent.ACTION_UP, rightX - 30, lowY);
		assertEquals(0, Engine.playerRotateAngle, 0);
		assertEquals(30, Engine.rotatedAngle, 0);

		// A touch right of FIRE_X and above FIRE_Y is the fire button, which counts as pressed
		// only while the finger is down.
		touch(MotionEvent.ACTION_DOWN, screen.FIRE_X + 10, screen.FIRE_Y - 50);
		assertTrue(Engine.isFireButtonPressed);
		touch(MotionEvent.ACTION_UP, screen.FIRE_X + 10, screen.FIRE_Y - 50);
		assertFalse(Engine.isFireButtonPressed);
	}

	@Test
	public void aShotHitsTheTerroristInTheLineOfFire() {
		startRound();
		frames(1);
		Terrorist target = renderer.terroristArray[1];
		// At yaw 0 the camera looks down -z, so x 0 puts this terrorist in the line of fire 10
		// units ahead.
		target.position.set(0, 1.7f, -10);
		Engine.isFireButtonPressed = true;
		frames(1);
		assertEquals(29, GunM16w.ammo);
		assertEquals(1, Engine.numHits);
		assertTrue(target.isShot);
		assertTrue(shadowOf(GameRenderer.sp).wasResourcePlayed(R.raw.gunshot));
		// The hit drops an ammo crate about where the target stood.
		assertTrue(AmmoPickup.isAvailable);
		assertEquals(-10, AmmoPickup.pos.z, 1);

		renderer.terroristArray[2].position.set(0, 1.7f, -20); // steps into the line while the button is held
		frames(1);
		assertEquals("one shot a press", 29, GunM16w.ammo);
		assertEquals("one round, one hit", 1, Engine.numHits);
		// One frame with the button up re-arms the trigger, so the next press fires a second
		// round.
		Engine.isFireButtonPressed = false;
		frames(1);
		Engine.isFireButtonPressed = true;
		frames(1);
		assertEquals(28, GunM16w.ammo);
		Engine.isFireButtonPressed = false;

		Set<Integer> states = new HashSet<>();
		// explodes, falls, lies on the floor, leaves play and is dropped back in
		for (int frame = 0; frame < 300 && !(states.contains(Terrorist.OUT_OF_PLAY) && target.state != 0); frame++) {
			frames(1);
			states.add(target.state);
		}
		// States are collected every frame, so even short-lived ones such as the shot animation
		// are seen.
		assertTrue(states.contains(Terrorist.GOT_SHOT_ANIMATION));
		assertTrue(states.contains(Terrorist.ON_FLOOR_FACE_UP) || states.contains(Terrorist.ON_FLOOR_FACE_DOWN));
		assertTrue(states.contains(Terrorist.OUT_OF_PLAY) && target.state != Terrorist.OUT_OF_PLAY);
		assertFalse(target.isShot);
	}

	@Test
	public void withNoAmmoTheGunOnlyClicks() {
		startRound();
		bombDraws(1);
		frames(1);
		renderer.terroristArray[1].position.set(0, 1.7f, -10);
		// One round left: the first press spends it on the target at -10, and the second finds the
		// gun empty, clicks and hits nothing although a terrorist stands in line at -20.
		GunM16w.ammo = 1;
		Engine.isFireButtonPressed = true;
		frames(1);
		assertEquals("the last round hits", 1, Engine.numHits);
		Engine.isFireButtonPressed = false;
		frames(1);
		renderer.terroristArray[2].position.set(0, 1.7f, -20);
		Engine.isFireButtonPressed = true;
		frames(1);
		assertEquals(0, GunM16w.ammo);
		assertEquals(1, Engine.numHits);
		assertTrue(shadowOf(GameRenderer.sp).wasResourcePlayed(R.raw.click));
		secondPasses();
		assertEquals("OUT OF AMMO", text(game.get(), R.id.tmessage1));
	}

	@Test
	public void terroristsWalkTurnAndShootAndTheirBulletsHurt() {
		startRound();
		Set<Float> angles = new HashSet<>();
		Set<Integer> states = new HashSet<>();
		Terrorist walker = renderer.terroristArray[1];
		float nearest = -1000;
		// Up to 600 frames, ending early once a terrorist bullet hits the player, recording every
		// heading and state any terrorist shows.
		for (int frame = 0; frame < 600 && !GameRenderer.isPlayerHit; frame++) {
			frames(1);
			for (Terrorist terrorist : renderer.terroristArray) {
				angles.add(terrorist.humanRotatedAngle);
				states.add(terrorist.state);
			}
			// The test reads a rise in the walker's z as movement toward the player.
			nearest = Math.max(nearest, walker.position.z);
		}
		assertTrue("turned left and right", angles.contains(90f) && angles.contains(-90f));
		assertTrue("walked toward the player", nearest > -119);
		assertTrue(states.contains(Terrorist.WALK) && states.contains(Terrorist.SHOOT));
		// The one hit cost 10 health.
		assertEquals(90, Engine.health);

		// The frame after a hit shows it: the point light turns red, the phone vibrates for 50 ms
		// and the hit flag is cleared.
		frames(1);
		float[] light = ReflectionHelpers.getField(renderer.pointLight, "diffuse");
		assertArrayEquals(new float[] { 1, 0, 0, 1 }, light, 0);
		Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
		assertEquals(50, shadowOf(vibrator).getMilliseconds());
		assertFalse(GameRenderer.isPlayerHit);

		// a generator turns the figure each time it is met, and a shot in flight then ends
		BulletTerrorist bullet = renderer.bulletTerroristArray[1];
		// The bullet must be some frames into its flight so that its drop to 0 below shows the
		// meeting ended it.
		framesUntil(() -> bullet.life > 2);
		for (int meeting = 0; meeting < 2; meeting++) {
			walker.isCollidedWithGenerator = true;
			frames(1);
			// The turn lasts one frame in LEFT or RIGHT before the walker is back in WALK.
			assertTrue(walker.state == Terrorist.LEFT || walker.state == Terrorist.RIGHT);
			assertEquals(0, bullet.life);
			frames(1);
			assertEquals(Terrorist.WALK, walker.state);
		}
	}

	@Test
	public void anAmmoCrateDriftsInAndIsPickedUpOrGoesAfterFiveSeconds() {
		startRound();
		frames(1);
		AmmoPickup crate = renderer.ammoPickup;
		AmmoPickup.isAvailable = true;
		// Set 20 ahead; one frame later its z must have grown, drifting it in.
		AmmoPickup.pos.set(0, 2, -20);
		frames(1);
		assertTrue(AmmoPickup.pos.z > -20);

		// A pickup adds 30 rounds, so 10 becomes 40.
		GunM16w.ammo = 10;
		crate.timePrevious -= 6000; // picked up as its time runs out
		// Picking up wins over running out: ammo rises and the pickup sound plays in that same
		// frame.
		AmmoPickup.pos.set(0, 2, 1);
		frames(1);
		assertEquals(40, GunM16w.ammo);
		assertFalse(AmmoPickup.isAvailable);
		assertTrue(shadowOf(GameRenderer.sp).wasResourcePlayed(R.raw.collectpresent));

		AmmoPickup.isAvailable = true;
		// Made available again far away, it must not take over the time already used up by the
		// last crate.
		AmmoPickup.pos.set(0, 2, -150);
		frames(1);
		assertTrue("the next crate has its own five seconds", AmmoPickup.isAvailable);
		crate.timePrevious -= 5001; // left for five seconds
		frames(1);
		assertFalse(AmmoPickup.isAvailable);
	}

	/** The renderer plants a bomb on a frame whose draw from 500 is 0. */
	private void bombDraws(int draw) {
		// Every nextInt returns draw whatever its bound, so all of the renderer's random choices
		// get the same value, not just the bomb draw.
		renderer.random = new Random() {
			public int nextInt(int bound) {
				return draw;
			}
		};
	}

	@Test
	public void aBombIsPlantedWhileFewerThanMaxAreDefusedAndStandingAtItDefusesIt() {
		// Only one bomb may be defused this round, so once it is none is planted again.
		Engine.maxBombs = 1;
		startRound();
		bombDraws(0);
		frames(1);
		assertTrue(Bomb.isBombPlanted);
		assertTrue(shadowOf(GameRenderer.sp).wasResourcePlayed(R.raw.bomb_has_been_planted));
		assertEquals(Bomb.BOMB_PLANTED, Bomb.message);
		// The countdown ticks with the clock; once below 60 the beep must have played.
		framesUntil(() -> Bomb.explodeCountdown < 60);
		assertTrue(shadowOf(GameRenderer.sp).wasResourcePlayed(R.raw.beep));
		secondPasses();
		assertEquals("EXPLOSION IN: " + Bomb.explodeCountdown + " s", text(game.get(), R.id.tmessage2));

		// Placing the bomb at the origin with a 1 s defuse lets defusing start and finish within
		// framesUntil's five seconds.
		renderer.bomb.position.set(0, 2, 0);
		Bomb.defuseCountdown = 1;
		framesUntil(() -> Bomb.message == Bomb.BOMB_DEFUSING);
		secondPasses();
		assertEquals("DEFUSING BOMB: " + Bomb.defuseCountdown + " s", text(game.get(), R.id.tmessage2));
		framesUntil(() -> Bomb.message == Bomb.BOMB_DEFUSED);
		assertTrue(shadowOf(GameRenderer.sp).wasResourcePlayed(R.raw.bomb_has_been_defused));
		secondPasses();
		assertEquals("BOMB HAS BEEN DEFUSED", text(game.get(), R.id.tmessage2));

		// Sixty more frames with every draw 0 would plant a bomb if the limit of one allowed it.
		frames(60);
		assertFalse("no bomb after the last one is defused", Bomb.isBombPlanted);
	}

	@Test
	public void anExplodingBombEndsTheRoundInDefeat() {
		startRound();
		bombDraws(0);
		frames(1);
		// One second left so the explosion, which takes all health, comes well within the
		// five-second wait.
		Bomb.explodeCountdown = 1;
		framesUntil(() -> Engine.health == 0);
		assertTrue(shadowOf(GameRenderer.sp).wasResourcePlayed(R.raw.explosion));

		roundEndsWith(R.raw.terrorist_win, "HEALTH NIL: MISSION FAIL");
	}

	/** The next second's status update ends the round: the sound plays and the report opens. */
	private void roundEndsWith(int sound, String result) {
		secondPasses();
		assertTrue(shadowOf(GameRenderer.sp).wasResourcePlayed(sound));
		assertTrue(game.get().isFinishing());
		assertEquals(result, text(follow(game.get(), ReportActivity.class), R.id.titleresult));
	}

	@Test
	public void healthBelowZeroEndsTheRoundOnce() {
		startRound();
		// Health below zero counts as nil too.
		Engine.health = -10;
		roundEndsWith(R.raw.terrorist_win, "HEALTH NIL: MISSION FAIL");
		// A further status update after the round has ended must not open the report a second
		// time.
		secondPasses();
		assertNull(shadowOf(game.get()).getNextStartedActivity());
	}

	@Test
	public void hittingEveryTerroristWinsTheRound() {
		startRound();
		// Hits equal to maxTerrorists win the round.
		Engine.numHits = Engine.maxTerrorists;
		roundEndsWith(R.raw.counter_terrorist_win, "CONGRATS");
	}

	@Test
	public void pauseLetsGoOfTheWakeLockAndStopsTheMusic() {
		startRound();
		// The wake lock is held while the game screen runs.
		PowerManager.WakeLock wakeLock = game.get().wakeLock;
		assertTrue(wakeLock.isHeld());
		String status = text(game.get(), R.id.tstatus);
		game.pause();
		assertFalse(wakeLock.isHeld());
		assertEquals(SFMusic.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		// Ammo changes while paused, so a status line still showing the old text proves no update
		// ran.
		GunM16w.ammo = 7;
		secondPasses();
		assertEquals("no status updates while paused", status, text(game.get(), R.id.tstatus));
		game.resume();
		assertTrue(wakeLock.isHeld());
		secondPasses();
		// Once resumed, the updater runs again and shows the new ammo.
		assertTrue(text(game.get(), R.id.tstatus).startsWith("Ammo: 7 "));
	}

	@Test
	public void everyFrameDrawsTheSceneHudAndGun() {
		startRound();
		// drawCalls counts draws on the stub GL, so the difference covers one frame.
		int before = stub.drawCalls;
		frames(1);
		// sky 5 faces, ground, arch, 4 buildings of 5 faces, 3 terrorists with their rifles, 4 trees;
		// map, arrow, 3 blips, fire button, joystick base and knob, cross hair; the gun
		assertEquals(5 + 1 + 1 + 20 + 6 + 4 + 1 + 1 + 3 + 1 + 1 + 1 + 1 + 1, stub.drawCalls - before);
	}
}
