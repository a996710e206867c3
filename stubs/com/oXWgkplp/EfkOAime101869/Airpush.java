package com.oXWgkplp.EfkOAime101869;

import android.content.Context;

/**
 * Stand-in for the push, icon and smart-wall ad SDK: no network, no notification, no icon and no
 * wall. It keeps what it was asked to start, so a run can see the main menu reached it.
 */
public class Airpush {
	public boolean pushNotificationStarted, iconAdStarted, smartWallStarted;

	public Airpush(Context context) {
	}

	public void startPushNotification(boolean testMode) {
		pushNotificationStarted = true;
	}

	public void startIconAd() {
		iconAdStarted = true;
	}

	public void startSmartWallAd() {
		smartWallStarted = true;
	}
}
