package com.brabelor.musiclib.v2;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.brabelor.musiclib.helper.AnalyticsHelper;

/**
 * Keeps the banner and its container hidden unless an ad actually loaded, and records each ad
 * event for analytics.
 */
class BannerAdListener extends AdListener {
    final BaseAct activity;
    final AdView adView;
    final LinearLayout layout;

    BannerAdListener(BaseAct baseact, AdView adv, LinearLayout linearlayout) {
        activity = baseact;
        adView = adv;
        layout = linearlayout;
    }

    public void onAdClosed() {
        super.onAdClosed();
        AnalyticsHelper.getInstance(activity).TrackEvent("Banner Ads",  "Closed Admob Banner Ads", "Banner Ads", null);
    }

    public void onAdFailedToLoad(int errCode) {
        super.onAdFailedToLoad(errCode);
        // The value 8 is View.GONE, so a failed ad takes up no layout space.
        adView.setVisibility(8);
        layout.setVisibility(8);
        AnalyticsHelper.getInstance(activity).TrackEvent("Banner Ads",  "Failed Admob Banner Ads", "Banner Ads - ", null);
    }

    public void onAdLoaded() {
        super.onAdLoaded();
        // The value 0 is View.VISIBLE.
        adView.setVisibility(0);
        layout.setVisibility(0);
        AnalyticsHelper.getInstance(activity).TrackEvent("Banner Ads",  "Loaded Admob Banner Ads", "Banner Ads", null);
    }

    public void onAdOpened() {
        super.onAdOpened();
        AnalyticsHelper.getInstance(activity).TrackEvent("Banner Ads",  "Opened Admob Banner Ads", "Banner Ads ", null);
    }
}
