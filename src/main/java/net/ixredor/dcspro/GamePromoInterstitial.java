/*
 * Shows a full-screen WebView loaded from a bundled HTML asset and loads an ad through
 * AdController when created, destroying the ad in onDestroy. The WebView is built on
 * Engine.context, so GameActivity must have set that field before this activity opens.
 */
package net.ixredor.dcspro;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.pad.android.iappad.AdController;

public class GamePromoInterstitial extends Activity {
	
	WebView browser;
	private AdController bannerController;
	
	TextView txtViewHelp;
    
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
		browser = new WebView(Engine.context);
		setContentView(browser);
		
		browser.loadUrl("file:///android_asset/gamepromo.html");
		
        bannerController = new AdController(this, "YOUR_AD_SECTION_ID");
        bannerController.loadAd();
    }
    
    public void onDestroy() {
    	bannerController.destroyAd(); 
    	super.onDestroy();
    	
    }
        
}
