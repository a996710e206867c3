/*
 * Full-screen screen shown before and after a round, with the layout chosen by the static
 * Engine.whichReport. In the PREGAME case it shows the current terrorist and bomb counts, and
 * offers Start and Options. Start resets round state held in GameActivity, GunM16w and Engine,
 * then launches GameActivity. In any other case it shows targets against hits with a verdict.
 * Pressing OK on a POSTGAME report switches whichReport to PREGAME and relaunches this class, so
 * the same activity then draws the objective screen. onCreate sets the layout and wires the
 * buttons, then calls showMyGamePromo and initReport, which both depend on the layout already
 * being set.
 */
package net.ixredor.dcspro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.pad.android.iappad.AdController;

import java.util.Random;

public class ReportActivity extends Activity{
Random random = new Random();

WebView browser;
TextView tTitle, tLine1, tLine2, tLine3, tLine4, tLine5;
TextView tTitleResult, tInstruction, tTotalTargets, tHits; 

ImageButton bstart, boption;
ImageButton bmore;
ImageButton bOK;

AdRequest adRequest;
AdView adView;


/**
 * Static, so it keeps counting across instances of this activity within the process; it only grows
 * on pregame screens shown while a network is available.
 */
public static int gamePromoCounter=0;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Android requires window features to be requested before setContentView, which is why this
	// comes ahead of inflating either layout.
	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);  
    
    // Engine.whichReport picks the screen: PREGAME shows the objective layout with Start and
    // Options, any other value shows the result layout with OK.
    if(Engine.whichReport==Engine.PREGAME){
    	setContentView(R.layout.objective);
    	
    	bstart = (ImageButton) findViewById(R.id.btnStart);
    	boption = (ImageButton) findViewById(R.id.btnOptions);
    	// Zero alpha makes the button background transparent, so only the button image shows.
    	bstart.getBackground().setAlpha(0);
    	bstart.setHapticFeedbackEnabled(true);
    	boption.getBackground().setAlpha(0);
    	boption.setHapticFeedbackEnabled(true);
    	
    	bstart.setOnClickListener(new OnClickListener(){
    		public void onClick(View v){
    			// Starting a round sets the timer to 60 and full health, and clears hits. Ammo is
    			// only raised to 30, so a larger count carries over. finish keeps this screen off
    			// the back stack.
    			GameActivity.time = 60;
    			if(GunM16w.ammo<30) GunM16w.ammo = 30;
    			Engine.numHits = 0;
    			Engine.health = 100;
    			Intent game = new Intent(getApplicationContext(), GameActivity.class);
				startActivity(game);
            	finish();
    		}
    	});
    	
    	boption.setOnClickListener(new OnClickListener(){
    		public void onClick(View v){
    			Intent setPreferencesIntent = new Intent(getApplicationContext(), PreferencesActivity.class);
				startActivity(setPreferencesIntent);
            	finish();
    		}
    	});
    }
    else{	
    	setContentView(R.layout.report);
    	
    	bOK = (ImageButton) findViewById(R.id.btnOK);
    	bOK.getBackground().setAlpha(0);
    	bOK.setHapticFeedbackEnabled(true);
    	
    	bOK.setOnClickListener(new OnClickListener(){
    		public void onClick(View v){
    			if(Engine.whichReport==Engine.PREGAME){
	    			GameActivity.time = 60;
	    			if(GunM16w.ammo<30) GunM16w.ammo = 30;
	    			Engine.numHits = 0;
	    			Engine.health = 100;
	    			Intent game = new Intent(getApplicationContext(), GameActivity.class);
					startActivity(game);
	            	finish();
    			}else if(Engine.whichReport==Engine.POSTGAME){
    				// Switching to PREGAME before relaunching makes the new instance's onCreate
    				// take the objective branch.
    				Engine.whichReport=Engine.PREGAME;
    				Intent report = new Intent(getApplicationContext(), ReportActivity.class);
	    			startActivity(report);
	    			finish();
	    			
        			// Called after startActivity and finish, so the fade-in and fade-out
        			// animations apply to this switch.
        			overridePendingTransition(R.layout.fadein, R.layout.fadeout);
    			}
    		}
    	});
    }
    
    // Looked up after either layout has been set, so both layouts must contain btnMore; otherwise
    // findViewById returns null and the next line throws.
    bmore = (ImageButton) findViewById(R.id.btnMore);
	bmore.getBackground().setAlpha(0);
    bmore.setHapticFeedbackEnabled(true);

    bmore.setOnClickListener(new OnClickListener(){
    	public void onClick(View v){
    		// Without an active network only a toast is shown; with one, an app-wall ad controller
    		// is created and loaded on each tap.
    		if(!isNetworkAvailable()){
				Toast.makeText(Engine.context, "Requires Internet Connection", Toast.LENGTH_SHORT).show();
			}
			else{
				AdController appwallController = new AdController(ReportActivity.this,"YOUR_APPWALL_ID");
                	
                appwallController.loadAd();	
			}
    	}
    });
    
    showMyGamePromo();
    initReport();
    
}

private void initReport() {
	if(Engine.whichReport==Engine.PREGAME){
		tTitle = (TextView) findViewById(R.id.titletext);
		tLine1 = (TextView) findViewById(R.id.lineone);
		tLine2 = (TextView) findViewById(R.id.linetwo);
		tLine3 = (TextView) findViewById(R.id.linethree);
	 	tLine4 = (TextView) findViewById(R.id.linefour);
	 	tLine5 = (TextView) findViewById(R.id.linefive);
	 	
	 	tTitle.setText( "OPTIONS SETTINGS");
		tLine1.setText( "Number of Terrorists: "+Engine.maxTerrorists );
		tLine2.setText( "Number of Bombs: "+Engine.maxBombs );
		tLine3.setText( "Tap Options Button to change above settings" );
		tLine4.setText( "to make game more challenging" );
		tLine5.setText( "" );
	}
	else{
		tTitleResult= (TextView) findViewById(R.id.titleresult);
		tTotalTargets = (TextView) findViewById(R.id.totaltargets);
	 	tHits = (TextView) findViewById(R.id.hits);
	 	tInstruction = (TextView) findViewById(R.id.instruction);
	 	
	 	tTotalTargets.setText(" "+Engine.maxTerrorists);
		tHits.setText(" "+Engine.numHits );
		
		// A win needs health above zero and hits at or above the target count. Hits are then
		// clamped, but only after the hits text was set. Example: 10 targets, 12 hits and 40
		// health shows " 12" with CONGRATS, and numHits becomes 10.
		if(Engine.health>0&&Engine.numHits>=Engine.maxTerrorists){
			Engine.numHits = Engine.maxTerrorists;
			tTitleResult.setText( "CONGRATS");
			tInstruction.setText( "" );
		}
		else if(Engine.health>0&&Engine.maxTerrorists!=Engine.numHits){
			tTitleResult.setText( "TOO MANY MISSES: MISSION FAIL");
			tInstruction.setText( "Tap OK to Retry" );
		}
		else if(Engine.health<=0){
			tTitleResult.setText( "HEALTH NIL: MISSION FAIL");
			tInstruction.setText( "Tap OK to Retry" );
		}
	}
	
	// Runs in both branches, so adView must exist in both layouts.
	getAdMobAd();
}

private void showMyGamePromo(){
	if(isNetworkAvailable()&&Engine.whichReport==Engine.PREGAME){
		gamePromoCounter +=1;
		// Every third qualifying visit opens the promo page in an external viewer. For example,
		// counts 3 and 6 open it, while 1, 2, 4 and 5 do not.
		if(gamePromoCounter%3==0){
			Intent i = new Intent(Intent.ACTION_VIEW);
	      	i.setData(Uri.parse("http://www.promo-site.example/gamepromo2.html"));
	      	startActivity(i);
		}
	}
}

private void getAdMobAd(){
	
	adRequest = new AdRequest();
	adView = (AdView)this.findViewById(R.id.adView);
	adView.loadAd(adRequest); 
	 
	adView.setVisibility(View.VISIBLE);
}

private boolean isNetworkAvailable() {
    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    // Any non-null active network info counts as available.
    return activeNetworkInfo != null;
}

}
