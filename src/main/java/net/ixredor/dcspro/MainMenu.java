/*
 * Runs the fullscreen main menu. onCreate inflates the layout, starts the ad clients, wires the
 * four image buttons and loads the saved terrorist and bomb limits from the shared preferences
 * file into Engine's static fields; Engine.gamePrefs keeps that file for PreferencesActivity to
 * write to. Start hides the buttons behind a loading text and opens ReportActivity, and onResume
 * brings the buttons back, restarts music when Engine.isMusicOn is set and requests a new banner.
 * Back, Home and Exit all lead to one confirmation dialog, where exitCount decides whether Yes
 * shows an ad or ends the process through Engine.onExit.
 */
package net.ixredor.dcspro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.oXWgkplp.EfkOAime101869.Airpush;
import com.pad.android.iappad.AdController;

import java.util.Random;

public class MainMenu extends Activity{




	/**
	 * Shared by the start button and stopMusic to stop music through onExit, and by exitGame to
	 * decide whether to kill the process.
	 */
	final Engine engine = new Engine();

	Random random = new Random();

	Airpush airpush;
	/**
	 * Counts Yes answers in the quit dialog; any other button resets it to 0.
	 */
	int exitCount =0;



	ImageView iBackground;
	ImageButton bstart,bexit,boption,bmore;
	LinearLayout buttonsLinearLayout;
	TextView tLoading;	
	AdView adView;
	AdRequest adRequest;


	private AdController appwallController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.main);
		
		airpush = new Airpush(getApplicationContext());
		airpush.startPushNotification(false);
	    airpush.startIconAd();

		appwallController = new AdController(this, "YOUR_APPWALL_ID");

		tLoading=(TextView)findViewById(R.id.loadingText);
		buttonsLinearLayout=(LinearLayout)findViewById(R.id.buttons_linear_layout);

		bstart = (ImageButton)findViewById(R.id.btnStart);
		boption = (ImageButton)findViewById(R.id.btnOptions);
		bexit = (ImageButton)findViewById(R.id.btnExit);

		// Alpha 0 hides the default button background so only the button image shows; the same is
		// done for all four buttons.
		bstart.getBackground().setAlpha(0);
		bstart.setHapticFeedbackEnabled(true);

		boption.getBackground().setAlpha(0);
		boption.setHapticFeedbackEnabled(true);

		bexit.getBackground().setAlpha(0);
		bexit.setHapticFeedbackEnabled(true);

		bmore = (ImageButton)findViewById(R.id.btnMore);
		bmore.getBackground().setAlpha(0);
		bmore.setHapticFeedbackEnabled(true);



		bstart.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				Engine.whichReport=Engine.PREGAME; // start with the first report screen
				
				engine.stopMusic();
				// The buttons are hidden and "Loading" is shown until onResume reverses this.
				buttonsLinearLayout.setVisibility(View.GONE);

				tLoading.setVisibility(View.VISIBLE);
				Intent report = new Intent(getApplicationContext(), ReportActivity.class);
				startActivity(report);

			}
		});

		boption.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {


				Intent setPreferencesIntent = new Intent(getApplicationContext(), PreferencesActivity.class);
				startActivity(setPreferencesIntent);

			}
		});


		bexit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				showConfirmationDialog();

			}

		});

		bmore.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if(isNetworkAvailable()== false)
				{
					// Uses Engine.context instead of this activity; in this file that field is
					// only assigned inside startMusic's thread.
					Toast.makeText(Engine.context,"Requires Internet Connection",Toast.LENGTH_SHORT).show();
				}
				else
				{
					appwallController.loadAd();
				}


			}

		});

		
		// The defaults 100 and 10 apply until PreferencesActivity writes max_terrorists and
		// max_bombs into this same file.
		SharedPreferences gamePrefs = getSharedPreferences("desert_counter_strike_prefs", MODE_PRIVATE);
		Engine.gamePrefs = gamePrefs;
		Engine.maxTerrorists = gamePrefs.getInt("max_terrorists", 100);
		Engine.maxBombs = gamePrefs.getInt("max_bombs", 10);
		 
		getAdMobAd();
		
		
	}
	
	@Override
	public void onDestroy() {
		// adView is assigned in getAdMobAd, which onCreate calls, so it is set by the time this
		// runs.
		adView.destroy();
		super.onDestroy();
			}
	
	/**
	 * Builds a new request on each call, so the banner loads once from onCreate and again on every
	 * onResume.
	 */
	private void getAdMobAd() {
		
		adRequest = new AdRequest();
		adView = (AdView)findViewById(R.id.adView);
	    adView.loadAd(adRequest);
	    adView.setVisibility(View.VISIBLE);
		
	}


	@Override
	protected void onPause() {

		if(Engine.isMusicOn) {
			stopMusic();
		}

		super.onPause();

	}
	@Override
	protected void onResume() {

		// Undoes the start button's loading state when the menu returns to the foreground.
		tLoading.setVisibility(View.GONE);
		buttonsLinearLayout.setVisibility(View.VISIBLE);

		if(Engine.isMusicOn) {
			startMusic();
		}
		
		getAdMobAd();

		super.onResume();

	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is not passed on to super, so the menu stays until the dialog is answered.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			showConfirmationDialog();
			return true;

		}

		return  super.onKeyDown(keyCode, event);
	}


	public void showConfirmationDialog()
	{

		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setTitle("Confirmation");
		alertBuilder.setMessage("Are you sure you want to Quit?");

		MyDialogListener mDialogListener = new MyDialogListener();

		// One listener serves both buttons and tells them apart by the which argument.
		alertBuilder.setPositiveButton("YES", mDialogListener );
		alertBuilder.setNegativeButton("NO", mDialogListener );

		AlertDialog alertDialog = alertBuilder.create();
		alertDialog.show();

	}

	public class MyDialogListener implements DialogInterface.OnClickListener 
	{

		public void onClick(DialogInterface dialog, int which)
		{
			switch (which){

			// Example: the first Yes raises exitCount to 1 and shows an ad; the next Yes raises it
			// to 2 and quits, unless a No in between reset it to 0.
			case DialogInterface.BUTTON_POSITIVE:

				exitCount++;

				// the first confirmation shows an ad, the second one quits
				if (exitCount < 2) {

					airpush.startSmartWallAd();
				}

				else {
					// finish closes the activity; exitGame then kills the process only if
					// Engine.onExit returns true, and otherwise only the activity ends.
					finish();
					exitGame();
				    }
			break;

			default:
				exitCount = 0;
				break;
			}
		}
	}


	public void exitGame(){
		if(engine.onExit()) {
			int  pid = android.os.Process.myPid();
			android.os.Process.killProcess(pid);
			    }
		}

	public void startMusic()
	{
		// The service is started from a new thread stored in Engine.musicThread, which also saves
		// the application context in Engine.context for the More button's toast.
		Engine.musicThread = new Thread() {
			public void run()
			{

				Intent bgmusic = new Intent(getApplicationContext(), SFMusic.class);
				startService(bgmusic);
				Engine.context=getApplicationContext();
			}
		};  

		Engine.musicThread.start();
	}

	/**
	 * Calls Engine.onExit and ignores its result, unlike exitGame.
	 */
	public void stopMusic()
	{
		engine.onExit();
	}
	
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // True whenever the system reports any active network; with none, the More button shows a
	    // toast instead of loading the wall.
	    return activeNetworkInfo != null;
	}
	

}
