package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the banner ad SDK's view: an empty view that the layouts inflate. It fetches and
 * shows nothing; it keeps the last request it was asked to load, so a run can see a screen
 * reached it.
 */
public class AdView extends View {
	public AdRequest lastRequest;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		lastRequest = request;
	}

	/** Nothing to let go of: it fetched nothing. */
	public void destroy() {
	}
}
