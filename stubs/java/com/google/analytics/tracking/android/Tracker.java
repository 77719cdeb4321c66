/*
 * Stand-in for Google Analytics v2's Tracker (not served by any registry): logs the screen name
 * and sends nothing.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {

	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void sendView(String screen) {
		Log.i("Analytics", trackingId + " view " + screen);
	}
}
