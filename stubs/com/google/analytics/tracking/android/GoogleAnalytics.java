// Stand-in for com.google.analytics.tracking.android.GoogleAnalytics (Google Analytics v3): a plain
// stand-in handing out trackers that write their hits to the log.
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {
    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public Tracker getTracker(String trackingId) {
        return new Tracker();
    }
}
