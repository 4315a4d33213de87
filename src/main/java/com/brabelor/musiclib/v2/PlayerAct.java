/*
 * Shows a full-screen now-playing view for the song in BaseAct's static mediaPlayer, with a seek
 * bar and time labels refreshed every second, plus a native ad. Layout and view IDs come from a
 * PlayerEnt that initPlayerEnt must store before the activity starts, and the intent must carry
 * extras, optionally SONG_TITLE and REPEAT_IMAGE. The buttons do not control playback themselves:
 * each sets a result code and closes the screen, leaving the action to the caller. Once the ad
 * loads or fails, the screen closes itself after a delay, returning RESULT_SHOW_INTERSTITIAL when
 * the interstitial click count is due.
 */
package com.brabelor.musiclib.v2;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.brabelor.dm.DownloadManager;
import com.brabelor.musiclib.helper.AnalyticsHelper;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.MyLog;
import com.brabelor.musiclib.utilities.Utilities;
import com.brabelor.musiclib.v2.entity.PlayerEnt;

public class PlayerAct extends AppCompatActivity {

    /**
     * Set by initPlayerEnt and copied into mPlayerEnt in onCreate; being static, it can be handed
     * over before the activity exists.
     */
    private static PlayerEnt playerEnt;
    /**
     * True only between onResume and onPause, so other classes can tell whether this screen is
     * showing.
     */
    public static boolean bPlayerVisible = false;
    ProgressBar pbLoader;
    Runnable seekbarUpdater;
    String strSongTitle;
    Utilities mUtilities;
    /**
     * Icon resource from the REPEAT_IMAGE extra; 0 keeps the icon set in the layout.
     */
    int repeatImageResId = 0;
    /**
     * Created with the activity on the main thread, so both the seek bar ticks and the delayed
     * auto-close run there.
     */
    Handler handler = new Handler();
    private PlayerEnt mPlayerEnt;
    private TextView tvCurrentTime, tvTotalTime;
    private SeekBar sbPlayer;
    private ImageView ivPlayPause,ivRepeat;

    public static void initPlayerEnt(PlayerEnt playerEnt) {
        PlayerAct.playerEnt = playerEnt;

    }

    private void loadNativeAds(final LinearLayout nativeAdContainer)

    {
        // When offline, or with no ad unit ID, the container is hidden and no auto-close is
        // scheduled, so the screen stays until the user leaves it.
        if (mUtilities.isOnline()) {


            // Reads the ad unit ID saved in preferences, falling back to the built-in AppConstants
            // value.
            String nativeId = mUtilities.getFromPreferences(AppConstants.ADMOB_NATIVE_ID, AppConstants.ADMOB_NATIVE_AD_UNIT_ID);

            if (nativeId != null) {

                AdSize adSize = new AdSize(300, 250);

                final NativeExpressAdView mAdView = new NativeExpressAdView(this);
                mAdView.setAdSize(adSize);
                mAdView.setAdUnitId(nativeId);
                // Clears any earlier ad view so the container holds only the one just created.
                nativeAdContainer.removeAllViews();
                mAdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                nativeAdContainer.addView(mAdView);
                nativeAdContainer.setGravity(Gravity.CENTER);
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();


                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        // On failure the ad space is hidden but the loader is left as it is, and
                        // the screen closes itself after 3 seconds.
                        nativeAdContainer.setVisibility(View.INVISIBLE);
                        MyLog.d("Native Ads", "Error Code " + errorCode);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // RESULT_SHOW_INTERSTITIAL is set only when the next click would
                                // reach AppConstants.iAdsAfterClickCount. For example, with a
                                // stored count of 2 and a threshold of 3, 2 + 1 >= 3, so it is
                                // returned.
                                if (mUtilities.getFromPreferences("ADS_COUNT_INTERSTITIAL", 0) + 1 >= AppConstants.iAdsAfterClickCount)
                                    setResult(AppConstants.RESULT_SHOW_INTERSTITIAL);

                                // setResult runs first, so the interstitial code, when set,
                                // travels back with the finish.
                                finish();
                            }
                        }, 3000);

                        AnalyticsHelper.getInstance(PlayerAct.this).TrackEvent("Native Large Ad", "Native Large Ad Failed", "Native Large Ad Failed", null);

                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();


                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // A loaded ad replaces the loader and stays on screen for 15 seconds
                        // before the screen closes.
                        pbLoader.setVisibility(View.INVISIBLE);
                        nativeAdContainer.setVisibility(View.VISIBLE);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Same interstitial check as the failure path, made at close time
                                // so it reads the stored count as it is then.
                                if (mUtilities.getFromPreferences("ADS_COUNT_INTERSTITIAL", 0) + 1 >= AppConstants.iAdsAfterClickCount)
                                    setResult(AppConstants.RESULT_SHOW_INTERSTITIAL);

                                finish();
                            }
                        }, 15000);

                        AnalyticsHelper.getInstance(PlayerAct.this).TrackEvent("Native Large Ad", "Native Large Ad Loaded", "Native Large Ad Loaded", null);


                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                });

                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);

            } else {
                nativeAdContainer.setVisibility(View.INVISIBLE);
            }
        } else {
            nativeAdContainer.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Runs itself again every second through seekbarUpdater. onBackPressed and onDestroy remove that
     * callback to stop the loop.
     */
    final void seekbarPlayingTimeUpdater() {

        // Each tick calls the method again, which builds a new Runnable and stores it in
        // seekbarUpdater, so the field always holds the one pending callback that removeCallbacks
        // has to remove.
        seekbarUpdater = new Runnable() {
            public void run() {

                // Setting seekbarUpdater to null stops the repeat on the next tick.
                if (seekbarUpdater != null)
                    seekbarPlayingTimeUpdater();
            }
        };

        // The next tick is queued first, then the views are refreshed from the player's current
        // state.
        handler.postDelayed(seekbarUpdater, 1000);


        // Progress and max are MediaPlayer milliseconds; at 65000 of 200000 ms the bar sits about
        // a third of the way along. If progress ever exceeds max, the bar is reset to 0 of 1000
        // instead.
        if (sbPlayer.getProgress() <= sbPlayer.getMax()) {

            if (BaseAct.bSongPlaying) {


                sbPlayer.setProgress(BaseAct.mediaPlayer.getCurrentPosition());
                sbPlayer.setMax(BaseAct.mediaPlayer.getDuration());

            }


            if (BaseAct.mediaPlayer != null) {
                // Once the position reaches the duration, both labels show getTime(0) rather than
                // the final time.
                if (BaseAct.mediaPlayer.getCurrentPosition() < BaseAct.mediaPlayer.getDuration()) {

                    tvCurrentTime.setText(BaseAct.getTime(BaseAct.mediaPlayer
                            .getCurrentPosition()));
                    tvTotalTime.setText(BaseAct.getTime(BaseAct.mediaPlayer.getDuration()));

                } else {
                    tvCurrentTime.setText(BaseAct.getTime(0));
                    tvTotalTime.setText(BaseAct.getTime(0));
                }

            }

        } else {


            sbPlayer.setMax(1000);
            sbPlayer.setProgress(0);
        }

        // While playing, the icon shows pause; when stopped without a pause flag the song is
        // treated as finished and the bar returns to 0 of 1000, while a paused song keeps its
        // position.
        if (BaseAct.mediaPlayer != null) {
            if (BaseAct.mediaPlayer.isPlaying()) {

                ivPlayPause.setImageResource(mPlayerEnt.res_drawable_pauseIcon);

            } else {
                if (!BaseAct.bSongPaused) {
                    sbPlayer.setMax(1000);
                    sbPlayer.setProgress(0);
                }
            }

        } else {
            if (!BaseAct.bSongPaused) {
                sbPlayer.setMax(1000);
                sbPlayer.setProgress(0);
            }
        }
    }

    private void setupViews() {
        // Every view ID is read from mPlayerEnt, so the same activity can serve different layouts.
        LinearLayout nativeAdContainer = (LinearLayout) this.findViewById(mPlayerEnt.res_id_ll_native_ads_container);
        TextView tvSongTitle = (TextView) this.findViewById(mPlayerEnt.res_id_tv_song_title);
        ImageView ivClose = (ImageView) this.findViewById(mPlayerEnt.res_id_iv_close);
        ivPlayPause = (ImageView) this.findViewById(mPlayerEnt.res_id_iv_play_pause);
        ImageView ivPrevious = (ImageView) this.findViewById(mPlayerEnt.res_id_iv_previous);
        sbPlayer = (SeekBar) this.findViewById(mPlayerEnt.res_id_seekbar);
        ImageView ivNext = (ImageView) this.findViewById(mPlayerEnt.res_id_iv_next);
        ImageView ivDownload = (ImageView) this.findViewById(mPlayerEnt.res_id_iv_download);
        tvCurrentTime = (TextView) this.findViewById(mPlayerEnt.res_id_tv_current_time);
        tvTotalTime = (TextView) this.findViewById(mPlayerEnt.res_id_tv_total_time);
        pbLoader = (ProgressBar) this.findViewById(mPlayerEnt.res_id_pb_loader);

        ivRepeat = (ImageView) this.findViewById(mPlayerEnt.res_id_iv_repeat);

        if(repeatImageResId != 0)
        {
            ivRepeat.setImageResource(repeatImageResId);
        }
        // The download button is hidden when the current song URL is already complete, in progress
        // or queued; with no download manager the layout's visibility is kept.
        if (BaseAct.downloadManager != null) {
            if (BaseAct.downloadManager.getStatus(BaseAct.strSongURL) == DownloadManager.Status.COMPLETE) {
                ivDownload.setVisibility(View.INVISIBLE);
            } else if (BaseAct.downloadManager.getStatus(BaseAct.strSongURL) == DownloadManager.Status.IN_PROGRESS) {
                ivDownload.setVisibility(View.INVISIBLE);
            } else if (BaseAct.downloadManager.getStatus(BaseAct.strSongURL) == DownloadManager.Status.IN_QUEUE) {
                ivDownload.setVisibility(View.INVISIBLE);
            } else {
                ivDownload.setVisibility(View.VISIBLE);

            }
        }
        tvSongTitle.setText(strSongTitle);

        // Close sets no result, so the caller gets whatever result was set before, RESULT_CANCELED
        // by default.
        ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Previous, play/pause, next, download and repeat all work the same way: set their result
        // code, then close through onBackPressed, which also stops the seek bar loop.
        ivPrevious.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(AppConstants.RESULT_PREVIOUS_CLICKED);
                onBackPressed();
            }
        });
        ivPlayPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(AppConstants.RESULT_PLAY_PAUSE_CLICKED);
                onBackPressed();
            }
        });
        ivNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(AppConstants.RESULT_NEXT_CLICKED);
                onBackPressed();
            }
        });
        ivDownload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(AppConstants.RESULT_DOWNLOAD_CLICKED);
                onBackPressed();
            }
        });

        ivRepeat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(AppConstants.RESULT_REPEAT);
                onBackPressed();
            }
        });

        // Starts the one-second refresh loop and the ad request only after every view has been
        // found, since both write to those views.
        seekbarPlayingTimeUpdater();
        loadNativeAds(nativeAdContainer);
    }

    @Override
    public void onBackPressed() {
        // Does not call the superclass; it removes the pending tick and finishes, keeping any
        // result set before.
        handler.removeCallbacks(seekbarUpdater);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // mPlayerEnt must be non-null by setContentView, so initPlayerEnt has to be called before
        // this activity starts.
        if (playerEnt != null) {
            mPlayerEnt = playerEnt;
        }
        if (mPlayerEnt == null)
            mPlayerEnt = playerEnt;

        setContentView(mPlayerEnt.res_layout_player_screen);
        mUtilities = new Utilities(this);


        // getExtras is used without a null check, so the starting intent must carry at least one
        // extra.
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("SONG_TITLE"))
            strSongTitle = bundle.getString("SONG_TITLE");
        if (bundle.containsKey("REPEAT_IMAGE"))
            repeatImageResId=bundle.getInt("REPEAT_IMAGE");
        // The title is also shown as a toast when present.
        if (strSongTitle != null) {
            mUtilities.showToast(strSongTitle);
        }

        setupViews();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending seek bar tick so it does not run against a destroyed activity.
        handler.removeCallbacks(seekbarUpdater);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // BaseAct.bShowAds and bPlayerVisible are false while this screen is paused and are set
        // true again in onResume.
        BaseAct.bShowAds = false;
        bPlayerVisible = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseAct.bShowAds = true;
        bPlayerVisible = true;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Analytics sessions open in onStart and close in onStop under the same screen name.
        AnalyticsHelper.getInstance(this).onStart(AppConstants.Google_Analytics_ID, "Native Ads Player");

    }

    @Override
    public void onStop() {
        AnalyticsHelper.getInstance(this).onStop("Native Ads Player");
        super.onStop();
    }
}
