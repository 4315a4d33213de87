/*
 * Opens the share intent on click, at most once per 1500 ms. Clicks inside that window are still
 * logged to analytics but otherwise ignored.
 */
package com.brabelor.musiclib.v2;

import android.view.View;

import com.brabelor.musiclib.helper.AnalyticsHelper;

class ShareClickListener implements View.OnClickListener {
    final BaseAct activity;

    ShareClickListener(BaseAct  baseact) {
        activity = baseact;
    }

    public void onClick(View v) {
        AnalyticsHelper.getInstance(activity).TrackEvent("Base Player",  "Share Button Clicked", "Share Button Clicked", null);
        // Clicks at 0, 1000 and 1600 ms share at 0 and 1600 only. The ignored click does not
        // update clicktime, so 1600 - 0 reaches 1500.
        if (System.currentTimeMillis() - activity.clicktime >= 1500L) {
            activity.clicktime = System.currentTimeMillis();
            activity.createShareIntent();
        }
    }
}
