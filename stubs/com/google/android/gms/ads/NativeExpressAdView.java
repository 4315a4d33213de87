// Stand-in for com.google.android.gms.ads.NativeExpressAdView (Google Mobile Ads): a plain stand-in,
// an empty View that loads like the banner stand-in AdView: there is no ad network here, so loadAd
// reports no fill.
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends AdView {

    public NativeExpressAdView(Context context) {
        super(context, null);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }
}
