/*
 * Sends screen and event hits to Google Analytics through EasyTracker. Screens are recorded as
 * events in the "Screen" category, so opening and closing one appear as the actions "Screen
 * Viewed" and "Screen Closed", with the screen name as the label.
 */
package com.brabelor.musiclib.helper;

import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;

/**
 * Sends the app's screen views and events to analytics.
 */
public class AnalyticsHelper {

	private final Context context;

	/**
	 * getInstance builds a new helper on each call, and the helper holds nothing but the context.
	 */
	private AnalyticsHelper(Context context) {
		this.context = context;
	}

	public static AnalyticsHelper getInstance(Context context) {
		return new AnalyticsHelper(context);
	}

	/**
	 * lValue may be null, as TrackScreen and onStop pass it.
	 */
	public void TrackEvent(String strCategory, String strAction, String strLabel, Long lValue) {
		EasyTracker.getInstance(context).send(
				MapBuilder.createEvent(strCategory, strAction, strLabel, lValue).build());
	}

	public void TrackScreen(String strScreenName) {
		TrackEvent("Screen", "Screen Viewed", strScreenName, null);
	}

	/**
	 * Gets the tracker for strTrackingId, then records the view as a Screen event.
	 */
	public void onStart(String strTrackingId, String strScreenName) {
		GoogleAnalytics.getInstance(context).getTracker(strTrackingId);
		TrackScreen(strScreenName);
	}

	public void onStop(String strScreenName) {
		TrackEvent("Screen", "Screen Closed", strScreenName, null);
	}
}
