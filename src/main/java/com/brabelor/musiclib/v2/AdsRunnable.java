/*
 * Decides, each time it runs, whether to show a full-screen ad now or rearm the ads timer with
 * startAdsTimer. The static bShowAds flag gates everything, and a campaign activity takes
 * precedence over an AdMob interstitial when both are active.
 */
package com.brabelor.musiclib.v2;

import android.content.Intent;

import com.brabelor.musiclib.utilities.AppConstants;

class AdsRunnable implements Runnable {
    final BaseAct activity;

    AdsRunnable(BaseAct baseact) {
        activity = baseact;
    }

    public void run() {
        if (BaseAct.bShowAds) {
            if (AppConstants.bAppCampaignIdActive) {
                if (activity.mUtilities.isOnline()) {
                    // Cleared before launching, so later runs take the outer else branch and only
                    // rearm the timer. This path and the interstitial path do not call
                    // startAdsTimer themselves.
                    BaseAct.bShowAds = false;
                    Intent intent = new Intent(activity, BaseAct.baseEnt.campaignClass);
                    activity.startActivity(intent);
                } else {
                    activity.startAdsTimer();
                }
            } else if (AppConstants.bAdMobInterstitialActive) {
                activity.showFullScreenAdMobAd();
            } else {
                activity.startAdsTimer();
            }
        } else {
            activity.startAdsTimer();
        }
    }
}
