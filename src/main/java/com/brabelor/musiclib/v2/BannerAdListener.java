/*
 * Reacts to an AdMob banner's lifecycle by showing or hiding both the banner view and its
 * container layout. Each event is also logged to analytics under the "Banner Ads" category. The
 * view and layout come from the creator, so this listener only toggles their visibility and never
 * adds or removes them.
 */
package com.brabelor.musiclib.v2;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.brabelor.musiclib.helper.AnalyticsHelper;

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
        // Both go GONE so a failed banner takes no screen space. onAdLoaded sets both back to
        // VISIBLE, so a later successful load shows them again.
        adView.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);
        AnalyticsHelper.getInstance(activity).TrackEvent("Banner Ads",  "Failed Admob Banner Ads", "Banner Ads - ", null);
    }

    public void onAdLoaded() {
        super.onAdLoaded();
        adView.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
        AnalyticsHelper.getInstance(activity).TrackEvent("Banner Ads",  "Loaded Admob Banner Ads", "Banner Ads", null);
    }

    public void onAdOpened() {
        super.onAdOpened();
        AnalyticsHelper.getInstance(activity).TrackEvent("Banner Ads",  "Opened Admob Banner Ads", "Banner Ads ", null);
    }
}
