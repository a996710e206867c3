/*
 * Holds the game's shared state as static fields that are read and written throughout the program.
 * These include constants for frame timing, game states and joystick actions, plus the context,
 * camera, sound pool, health and score. The instance methods shut audio down by stopping the
 * background music service and interrupting the music thread. A full exit also releases the sound
 * pool, clears the reference and zeroes all ten sound IDs. Each method returns true only if no
 * exception was thrown.
 */
package net.ixredor.dcspro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.Display;
import android.view.View;

import net.ixredor.libs.EulerCamera;
import net.ixredor.libs.Vector3;

public class Engine {
	/**
	 * Integer division gives 16 ms, not 16.67, so a frame paced by this sleep runs at about 62.5
	 * fps.
	 */
	public static final int GAME_THREAD_FPS_SLEEP = 1000 / 60; // 60 fps
	
	public static final int BOSSMAN = 1;
	public static final int BOSSLADY = 2;
	
	public static final float CAMERA_HEIGHT = 2.5f;

	//Number of terrorists and bombs
	public static int maxTerrorists = 100;	
	public static int maxBombs = 10;
	

	public static final boolean LOOP_BACKGROUND_MUSIC = true;
	public static final int L_VOLUME = 100, R_VOLUME = 100;
	/**
	 * SoundPool IDs; each is 0 until set, and onExit sets it back to 0 after the pool is released.
	 */
	public static int clickSound=0, hitSound=0, bombfallSound=0, explosionSound=0, explosionSound2=0, shootSound = 0, shootSound2 = 0, mistakeSound =0, collectSound =0, beepSound=0;
	
	public static final int GAME_STATE_OBJECTIVE=0;
	public static final int GAME_STATE_PLAYING=1;
	public static final int GAME_STATE_REPORT=2;
	
	/**
	 * Starts in GAME_STATE_OBJECTIVE.
	 */
	public static int gameState=GAME_STATE_OBJECTIVE;
	
	public static final int PREGAME=1, POSTGAME=2;

	public static SharedPreferences gamePrefs;

	public static Vector3 cam, bullet, boss;
	
	/**
	 * Values 1 to 5; movement starts at JOYSTICK_CENTER.
	 */
	public static final int JOYSTICK_LEFT=1, JOYSTICK_RIGHT=2, JOYSTICK_FWD=3, JOYSTICK_BACK=4, JOYSTICK_CENTER=5 ;
	public static int playerMovementAction=JOYSTICK_CENTER;
	public static int playerRotateAction=0;
	public static int playerStrafeAction=0;
	public static boolean isFireButtonPressed = false;
	
	public static float cam2bullet = 0, cam2ass = 0, ass2bullet = 0, d=0;
	
	public static float playerRotateAngle = 0;	
	public static float rotatedAngle = 0;	
	
	public static float cameraSpeed = 0;
	public static int fps;
	
	public static Context context;
	public static Display display;
	public static Vibrator vibrator;
	public static Thread musicThread;
	public static SoundPool soundPool;
	public static EulerCamera camera;
	
	public static boolean isMusicOn = true;
	public static boolean isAdMobVisible = true;
	
	public static int health = 100;
	public static int numHits = 0;	
	public static int score = 0;
	
	public static int whichReport =PREGAME ;
	
	
	/**
	 * The View argument is never read; this behaves the same as onExit().
	 */
	public boolean onExit(View vw){
		boolean success = false;
		try{
			Intent bgmusic = new Intent (context, SFMusic.class);
			context.stopService(bgmusic);
			// Thread.stop throws on Android; the music thread only starts the service, so an
			// interrupt is enough. Any exception is swallowed, and false is returned in that case.
			if (musicThread != null) musicThread.interrupt();

			// Clearing soundPool makes a second exit call skip the release and the ID reset.
			if (soundPool != null) {
				soundPool.release();
				soundPool = null;
				
				beepSound =0;				
				collectSound = 0;
				mistakeSound = 0;
				shootSound2 = 0;
				shootSound = 0;
				explosionSound2=0;
				explosionSound=0;
				bombfallSound=0;
				hitSound=0;				
				clickSound=0;
				
			}

			success = true;
		} catch (Exception e){}
		return success;
	}
	
	public boolean onExit() {
		boolean success = false;
		try{
			Intent bgmusic = new Intent (context, SFMusic.class);
			context.stopService(bgmusic);
			if (musicThread != null) musicThread.interrupt();

			if (soundPool != null) {
				soundPool.release();
				soundPool = null;
				
				beepSound =0;				
				collectSound = 0;
				mistakeSound = 0;
				shootSound2 = 0;
				shootSound = 0;
				explosionSound2=0;
				explosionSound=0;
				bombfallSound=0;
				hitSound=0;				
				clickSound=0;
				
			}
			success = true;
		} catch (Exception e){}
		return success;
	}
	
	/**
	 * Stops only the music; the sound pool and the sound IDs are left as they are.
	 */
	public boolean stopMusic() {
		boolean success = false;
		try{
			Intent bgmusic = new Intent (context, SFMusic.class);
			context.stopService(bgmusic);
			if (musicThread != null) musicThread.interrupt();
			success = true;
		} catch (Exception e){}
		return success;
	}
	
	
}
