/*
 * Resets the saved interstitial click counter to 0 once the next click would reach the threshold.
 * For example, with iAdsAfterClickCount 3, a stored count of 2 is reset and a count of 1 is left
 * as is.
 */
package com.brabelor.musiclib.v2;

import com.brabelor.musiclib.utilities.AppConstants;

class ResetAdsCountRunnable implements Runnable {
    final BaseAct activity;

    ResetAdsCountRunnable(BaseAct baseact) {
        activity = baseact;
    }

    public void run() {
        int count = activity.mUtilities.getFromPreferences("ADS_COUNT_INTERSTITIAL", 0);
        if (count + 1 >= AppConstants.iAdsAfterClickCount) activity.mUtilities.saveInPreferences("ADS_COUNT_INTERSTITIAL", 0);
    }
}
