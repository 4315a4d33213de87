// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads): a plain stand-in, there is
// no ad network here. Every callback does nothing; subclasses override what they need.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }
}
