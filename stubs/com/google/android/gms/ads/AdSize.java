// Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads): a plain stand-in; with no ad
// network here the size is not used.
package com.google.android.gms.ads;

public class AdSize {
    public AdSize(int width, int height) {
    }
}
