package net.ixredor.dcspro;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Background music: plays while the service runs, stops and lets go of the player when it is
 * destroyed.
 */
public class SFMusic extends Service {
	MediaPlayer player;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// create also prepares the player, so start can follow with no separate prepare call.
		player = MediaPlayer.create(this, R.raw.deep_house_pulsing_logo);
		player.setLooping(Engine.LOOP_BACKGROUND_MUSIC);
		// Engine's volumes are percentages; MediaPlayer takes 0 to 1.
		player.setVolume(Engine.L_VOLUME / 100f, Engine.R_VOLUME / 100f);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		player.start();
		// If the system kills the service, it creates it again and calls onStartCommand, which
		// starts a fresh player.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Stop comes before release; after release the player must not be used again.
		player.stop();
		player.release();
		super.onDestroy();
	}
}
