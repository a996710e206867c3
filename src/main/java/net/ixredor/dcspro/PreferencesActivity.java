/*
 * Shows the settings screen from R.xml.preferences and attaches one change listener to each of its
 * three preferences. Each listener copies the new value into a static Engine field and shows a
 * toast near the top of the screen. The two count listeners also save the value under
 * max_terrorists or max_bombs in Engine.gamePrefs, the file MainMenu reads at start-up, so
 * MainMenu must have set Engine.gamePrefs before this screen opens. Every listener returns true,
 * so the new value is accepted.
 */
package net.ixredor.dcspro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceActivity;
import android.view.Gravity;
import android.widget.Toast;

public class PreferencesActivity extends PreferenceActivity {
	
	
    /** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		
		
		// These keys differ from the ones the listeners save: returning true lets the framework
		// store the value under these keys, while the listeners also write max_terrorists and
		// max_bombs.
		Preference maxTerroristsPref = getPreferenceScreen().findPreference("max_num_terrorists");
		Preference maxBombsPref = getPreferenceScreen().findPreference("max_num_bombs");
		Preference musicPref = getPreferenceScreen().findPreference("music_preference");
		
		maxTerroristsPref.setOnPreferenceChangeListener(onNumTerroristsPrefChangeListener);
		maxBombsPref.setOnPreferenceChangeListener(onNumBombsPrefChangeListener);
		musicPref.setOnPreferenceChangeListener(onMusicPreferenceChangeListener);
	}
	
	
	/**
	 * Field initializers run during construction, before onCreate, so all three listeners already
	 * exist when onCreate attaches them.
	 */
	OnPreferenceChangeListener onNumTerroristsPrefChangeListener =
		  new OnPreferenceChangeListener() {
		  
		         public boolean onPreferenceChange(Preference preference, Object newValue) {
					         
		        	    // Parses the value from its string form, e.g. "20" gives 20; a non-numeric
		        	    // value throws NumberFormatException.
		        	    Engine.maxTerrorists = Integer.valueOf(newValue.toString());
		        	    SharedPreferences.Editor editor = Engine.gamePrefs.edit();
		        	    editor.putInt("max_terrorists", Engine.maxTerrorists);
		        	    // commit writes synchronously on this thread, and its success result is
		        	    // ignored.
		        	    editor.commit();
		        	    
		        	    Toast toast = Toast.makeText(getBaseContext(), "Maximum Number of Terrorists to be spawned: "+newValue.toString(), Toast.LENGTH_SHORT);
		        	    toast.setGravity(Gravity.TOP, 0, 100);
		        	    toast.show();
		        	    
		        	    return true;
				         }
		        };

	OnPreferenceChangeListener onNumBombsPrefChangeListener =
		  new OnPreferenceChangeListener() {
		  
		         public boolean onPreferenceChange(Preference preference, Object newValue) {
		        	 
		        	    Engine.maxBombs = Integer.valueOf(newValue.toString());
		        	    
		        	    SharedPreferences.Editor editor = Engine.gamePrefs.edit();
		        	    editor.putInt("max_bombs", Engine.maxBombs);
		        	    editor.commit();
		        	    
		        	    Toast toast = Toast.makeText(getBaseContext(), "Maximum Number of Bombs to be planted: "+newValue.toString(), Toast.LENGTH_SHORT);
		        	    toast.setGravity(Gravity.TOP, 0, 100);
		        	    toast.show();
		        			
		        	    return true;
				         }
		        };
		        
		        
	OnPreferenceChangeListener onMusicPreferenceChangeListener =
		  new OnPreferenceChangeListener() {
		  
		         public boolean onPreferenceChange(Preference preference, Object newValue) {
		        			
		        	    // Only the flag changes here; MainMenu acts on it in onPause and onResume
		        	    // to stop or start the music.
		        	    Engine.isMusicOn = (Boolean)newValue;
		        	    if(Engine.isMusicOn)
		        	    {
		        	    	Toast toast = Toast.makeText(getBaseContext(), "Music is On", Toast.LENGTH_SHORT);
		        		    toast.setGravity(Gravity.TOP, 0, 100);
		        		    toast.show();
		        	    }
		        	    else
		        	    {
		        	    	Toast toast = Toast.makeText(getBaseContext(), "Music is Off", Toast.LENGTH_SHORT);
		        		    toast.setGravity(Gravity.TOP, 0, 100);
		        		    toast.show(); 
		        	    }
		        		   
		        			
				         return true;
		         }
		        };
		        
	
}
