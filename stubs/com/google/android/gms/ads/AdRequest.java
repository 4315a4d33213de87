// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads): a plain stand-in, a request
// carries nothing since there is no ad network here.
package com.google.android.gms.ads;

public class AdRequest {
    /** Error code of a request that got no ad ("no fill"). */
    static final int NO_FILL = 3;

    public static class Builder {
        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
