// Stand-in for com.google.analytics.tracking.android.Tracker (Google Analytics v3): a plain
// stand-in; the project only asks for one (GoogleAnalytics.getTracker) and sends its hits through
// EasyTracker, which writes them to the log.
package com.google.analytics.tracking.android;

public class Tracker {
    Tracker() {
    }
}
