package com.pad.android.iappad;

import android.app.Activity;

/**
 * Stand-in for the app-wall and banner SDK's controller: no network, nothing shown. It keeps
 * whether it was loaded and destroyed, and the controller loaded last, so a run can see that a
 * screen reached it.
 */
public class AdController {
	public static AdController lastLoaded;
	public final String sectionId;
	public boolean loaded, destroyed;

	public AdController(Activity activity, String sectionId) {
		this.sectionId = sectionId;
	}

	public void loadAd() {
		loaded = true;
		lastLoaded = this;
	}

	public void destroyAd() {
		destroyed = true;
	}
}
