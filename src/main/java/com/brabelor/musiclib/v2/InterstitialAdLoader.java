/*
 * Loads one child-directed interstitial ad each time it runs and shows it two seconds after
 * loading, gated by the shared static BaseAct.bShowAds. Showing clears the flag, so later loads
 * are not shown. Closing the ad or a failed load sets the flag back and restarts the activity's
 * ads timer. Opening, closing and failures are reported through setAnalyticsData.
 */
package com.brabelor.musiclib.v2;

import android.os.Handler;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.brabelor.musiclib.helper.AnalyticsHelper;
import com.brabelor.musiclib.utilities.AppConstants;

class InterstitialAdLoader implements Runnable
{
    final BaseAct activity;
    InterstitialAdLoader(BaseAct act)
    {
        activity = act;
    }

    @Override
    public void run()
    {
        final InterstitialAd ad = new InterstitialAd( activity );
        // The ad unit ID comes from saved preferences, with the AppConstants ID as the default.
        ad.setAdUnitId( activity.mUtilities.getFromPreferences(AppConstants.ADMOB_INTERSTITIALS_ID, AppConstants.ADMOB_INTERSTITIAL_AD_UNIT_ID));

        AdRequest request = new AdRequest.Builder().tagForChildDirectedTreatment( true ).build();

        ad.loadAd(request);

        ad.setAdListener(new AdListener()
        {
            public void onAdClosed()
            {
                activity.startAdsTimer();

                BaseAct.bShowAds = true;

                activity.setAnalyticsData("Interstitial Ad Closed");
            }

            public void onAdFailedToLoad(int errorCode)
            {
                BaseAct.bShowAds = true;

                activity.startAdsTimer();

                activity.setAnalyticsData("Interstitial Ad Failed to load : "+errorCode);
            }

            public void onAdLoaded()
            {
                // The flag is checked now and again after the delay, so an ad shown by another
                // load in between is not followed by a second one.
                if(BaseAct.bShowAds)
                {
                    Toast.makeText( activity.getApplicationContext(), "Loading Ad." , Toast.LENGTH_SHORT).show();

                    // A Handler built this way uses the looper of the thread that delivers this
                    // callback.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            if(BaseAct.bShowAds)
                            {
                                ad.show();

                                AnalyticsHelper.getInstance( activity ).TrackEvent( "Home Screen Interstitial Ads", "Home Screen Interstitial AdLoaded", "Admob Interstitial AdLoaded", null );

                                BaseAct.bShowAds = false;

                            }

                        }
                    }, 2000 );
                }
            }

            @Override
            public void onAdOpened()
            {
                super.onAdOpened();
                activity.setAnalyticsData("Interstitial Ad Opened");
            };
        });
    }
}
