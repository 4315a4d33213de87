// Stand-in for com.google.android.gms.ads.InterstitialAd (Google Mobile Ads): a plain stand-in that
// loads like the banner stand-in AdView: there is no ad network here, so loadAd reports no fill and
// show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final AdView loader;

    public InterstitialAd(Context context) {
        loader = new AdView(context, null);
    }

    /**
     * Ignored here; the real one needs it before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        loader.setAdListener(listener);
    }

    public void loadAd(AdRequest request) {
        loader.loadAd(request);
    }

    /** Nothing is ever loaded, so there is nothing to show. */
    public void show() {
    }
}
