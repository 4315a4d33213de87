// Stand-in for com.google.analytics.tracking.android.EasyTracker (Google Analytics v3): a plain
// stand-in; there is no analytics service here, so hits and screen starts/stops go to the log.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker {
    private static final String TAG = "Analytics";
    private static final EasyTracker INSTANCE = new EasyTracker();

    public static EasyTracker getInstance(Context context) {
        return INSTANCE;
    }

    public void send(Map<String, String> hit) {
        Log.i(TAG, "hit " + hit);
    }

    public void activityStart(Activity activity) {
        Log.i(TAG, "start " + activity.getClass().getName());
    }

    public void activityStop(Activity activity) {
        Log.i(TAG, "stop " + activity.getClass().getName());
    }
}
