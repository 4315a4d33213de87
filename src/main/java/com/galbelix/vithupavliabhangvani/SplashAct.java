/*
 * Runs the app's launch screen. It first pushes fixed layout, colour and behaviour settings into
 * static holders of the shared music library, so that later screens find them ready. It then deals
 * with phone-state permission and sends a push-token registration at most once per 24 hours. It
 * makes sure a streaming quality is saved before starting a version check task. The version result
 * decides between an update dialog and a catalogue load task. Ad display runs as a
 * self-rescheduling timer loop gated by the shared BaseAct.bShowAds flag, which the lifecycle
 * methods and the ad listener switch on and off. The public loading, home-item, ad-config, privacy
 * and navigation methods are driven from outside the class, so their order is set by those
 * callers.
 */
package com.galbelix.vithupavliabhangvani;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galbelix.vithupavliabhangvani.campaign.CampaignActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.brabelor.musiclib.AboutUsAct;
import com.brabelor.musiclib.BaseActivity;
import com.brabelor.musiclib.FavouriteListActivity;
import com.brabelor.musiclib.MusicApplication;
import com.brabelor.musiclib.SongListAct;
import com.brabelor.musiclib.VideoViewAct;
import com.brabelor.musiclib.entity.UserRegistrationEntity;
import com.brabelor.musiclib.helper.AnalyticsHelper;
import com.brabelor.musiclib.helper.DownloadHelper;
import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.template.HomeItemCls;
import com.brabelor.musiclib.template.MoreAppsCls;
import com.brabelor.musiclib.template.VideoCls;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.MyLog;
import com.brabelor.musiclib.utilities.Utilities;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.PlayerAct;
import com.brabelor.musiclib.v2.YouTubePlayerActivity;
import com.brabelor.musiclib.v2.entity.AboutUsEnt;
import com.brabelor.musiclib.v2.entity.BaseEnt;
import com.brabelor.musiclib.v2.entity.FavouriteListEnt;
import com.brabelor.musiclib.v2.entity.NotificationEnt;
import com.brabelor.musiclib.v2.entity.PlayerEnt;
import com.brabelor.musiclib.v2.entity.SongListPagerEnt;
import com.brabelor.musiclib.v2.entity.VideoListEnt;
import com.brabelor.musiclib.v2.entity.YoutubePlayerEntity;
import com.brabelor.musiclib.v2.fragment.AboutUsFragment;
import com.brabelor.musiclib.v2.fragment.FavouriteListFragment;
import com.brabelor.musiclib.v2.fragment.SongListPagerFragment;
import com.brabelor.musiclib.v2.fragment.VideoListFragment;
import com.brabelor.pushnotification.android.GCMIntentService;
import com.brabelor.pushnotification.android.UserRegistration;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

import unnamed.AdConfig;
import unnamed.AdConfigItem;
import unnamed.ArticleLoader;
import unnamed.CatalogueLoadTask;
import unnamed.PrivacyListener;
import unnamed.PrivacyPolicyDialog;
import unnamed.VersionCheckTask;

/**
 * Implements PrivacyListener so that the privacy dialog created in checkPrivacyPolicy can report
 * acceptance back through onPrivacyAccepted.
 */
public class SplashAct extends Activity implements PrivacyListener {
	private static final String TAG="SplashAct";
	
	/**
	 * Assigned to this activity in onCreate. Methods that read it, such as
	 * getSelectedQualityIndex, must not run before then.
	 */
	public Context context;
    /**
     * Static copy of the application package name, set in onCreate before printKeyHash and the
     * setup calls run. saveGcmPreferences and setupBaseScreen build class names from it, so moving
     * that assignment later would write "null" into those names.
     */
    public static String packageName;
    /**
     * Resource name of the bundled catalogue JSON. loadJsonFromStorage passes it, together with
     * jsonUrl, to every loader call.
     */
    public String jsonFileName = "";
    public String jsonUrl = "";
    public String xmlVersionUrl = "";

    /**
     * Used in each branch of loadJsonFromStorage. That method catches any exception, so if the
     * loader is unset, adConfig simply keeps its previous value.
     */
    public ArticleLoader dataLoader;
    /**
     * Result of the most recent successful loadJsonFromStorage call. saveAdConfig takes its config
     * as a parameter rather than reading this field.
     */
    public AdConfig adConfig;
    /**
     * Base64 SHA digest of the last signing certificate handled by printKeyHash. It is static, so
     * it outlives this activity.
     */
    public static String keyHash;
    /**
     * Set only when checkPrivacyPolicy actually shows the dialog. onPrivacyAccepted dismisses it
     * through this reference.
     */
    PrivacyPolicyDialog privacyDialog;
    public ProgressDialog progressDialog;
    /**
     * A second Utilities bound to the same activity as utilities. This one serves the online
     * checks, preferences and progress dialog, while delayNavigation uses the other.
     */
    Utilities appUtilities;
    /**
     * Input list for buildHomeItems. Its model objects are copied into library AudioCls templates.
     */
    public ArrayList<AudioModelClass> audioList = new ArrayList<AudioModelClass>();
    public ArrayList<MoreAppsModelClass> moreAppsList = new ArrayList<MoreAppsModelClass>();
    /**
     * Output of buildHomeItems. buildHomeItems only ever appends to it and the other output lists
     * and never clears them, so a second call adds every entry again.
     */
    public ArrayList<HomeItemCls> homeItems = new ArrayList<HomeItemCls>();
    ArrayList<AudioCls> audioItems = new ArrayList<AudioCls>();
    public ArrayList<VideoModelCls> videoList = new ArrayList<VideoModelCls>();
    public ArrayList<VideoCls> videoItems = new ArrayList<VideoCls>();
    /**
     * Built by buildHomeItems from moreAppsList but kept out of homeItems. openNextScreen sends it
     * to BaseAct as a separate extra.
     */
    public  ArrayList<MoreAppsCls> moreAppsItems = new ArrayList<MoreAppsCls>();
    /**
     * Holds the full registration query built by registerToken, with spaces escaped.
     */
    String tokenUrl = null;
    boolean hasArtistId = false;

    public Utilities utilities;
    private DownloadHelper downloadHelper;

    private ParserType parserType;

    /**
     * Three stream-quality tiers. getSelectedQualityType derives one of them from the saved
     * quality label, and buildHomeItems uses the result to pick a song link.
     */
    public enum ParserType {
        LOW, MEDIUM, HIGH
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before anything that measures or shows UI. Everything after this
        // line only configures state or starts work.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        utilities=new Utilities(this);

        downloadHelper=new DownloadHelper(this);

        // Runs before any catalogue path is taken from the helper's default folder.
        downloadHelper.renameCacheToFiles();
        xmlVersionUrl=getString(R.string.strVerXMLURL);
		
		jsonUrl=getString(R.string.str_json_url);

        jsonFileName = getApplicationContext().getString(R.string.Json_name_in_assets);
        // Must come before printKeyHash, which queries package info using this static field, and
        // before the setup calls that embed it in class names.
        packageName = getApplicationContext().getPackageName();
        context = SplashAct.this;
        appUtilities = new Utilities(context);

        printKeyHash();
        
        // Records whether the launch intent carried an artist id extra. Only the presence of the
        // key is checked, not its value.
        if (getIntent().hasExtra("com.brabelor.musiclib.v2.ARTIST_ID")) {
			hasArtistId = true;
		}
		
        // Each setup call fills a configuration entity and hands it to a static initialiser of a
        // library screen. All of them finish before any network or dialog work, so screens opened
        // later always find their layout ids.
        setupBaseScreen(this);
        setupSongListScreen(this);
        setupFavouritesScreen(this);
        setupAboutScreen(this);
        setupAppConstants(this);
        setupUserRegistration(this);
        setupYoutubePlayer(this);
        setupVideoListScreen(this);
        setupPlayerScreen(this);

        // From Marshmallow on, phone state is a runtime permission. Only READ_PHONE_STATE is
        // checked here, although the request below also asks for storage write access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {

                initRegistrationAndContent();

            }else {
                // Request code 101 is matched in onRequestPermissionsResult. That handler
                // continues the startup whatever the user answers.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE},
                        101);
            }

        }else {
            // Below Marshmallow, permissions are granted at install, so startup continues
            // directly.
            initRegistrationAndContent();
        }


    }

    /**
     * Maps the saved quality label, case-insensitively, to a tier: "2G/EDGE" gives LOW, "3G/Wi-Fi"
     * gives MEDIUM, "HIGH" gives HIGH, and any other label gives null. It needs a saved quality:
     * with none, the index is -1 and the array lookup throws. startStreamingQualityTask is what
     * ensures a quality exists before later steps run.
     */
    private ParserType getSelectedQualityType() {
        String strQuality = BaseActivity.StreamingQualityOptionsItems[getSelectedQualityIndex()];
        return strQuality.equalsIgnoreCase("2G/EDGE") ? ParserType.LOW
                : strQuality.equalsIgnoreCase("3G/Wi-Fi") ? ParserType.MEDIUM
                        : strQuality.equalsIgnoreCase("HIGH") ? ParserType.HIGH : null;
    }

    /**
     * Token registration is tried only when online, and any failure is swallowed. The quality task
     * starts either way, so offline launches and failed registrations still move on to the version
     * check.
     */
    private void initRegistrationAndContent() {

        if (appUtilities.isOnline()) {

            try {
                registerTokenIfDue();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        startStreamingQualityTask();
    }

    @Override
	protected void onDestroy() {
		// Unregisters GCMRegistrar's receivers tied to this context before the activity is torn
		// down.
		GCMRegistrar.onDestroy(this);
		super.onDestroy();
	}

	/**
	 * Sends one Google Analytics event through EasyTracker. lValue may be null when the event has
	 * no numeric value.
	 */
	public void trackEvent(String strCategory,String strAction,String strLabel,Long lValue){
    	EasyTracker easyTracker = EasyTracker.getInstance(SplashAct.this);
    	easyTracker.send(MapBuilder.createEvent(strCategory,strAction ,strLabel, lValue).build());
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Allows the ad loop to show ads again each time the splash becomes visible. onPause
        // clears the flag.
        BaseAct.bShowAds = true;
		// Must be paired with activityStop in onStop so the analytics session matches the
		// activity's visible period.
		EasyTracker.getInstance(this).activityStart(this);
		AnalyticsHelper.getInstance(SplashAct.this).TrackScreen("Splash Screen");
		trackEvent("Splash screen", "Splash Screen viewed","App Start",null);
    }

    @Override
    protected void onStop() {
        super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Looks up the saved quality label among BaseActivity.StreamingQualityOptionsItems, ignoring
	 * case, and returns its position. It returns -1 when no label is saved (the default is the
	 * empty string) or when the saved text matches no option. For example, a saved "3g/wi-fi"
	 * matches the option "3G/Wi-Fi" at whatever index that option has.
	 */
	private int getSelectedQualityIndex() {
        String strQuality =  PreferenceManager.getDefaultSharedPreferences(context)
                .getString("com.brabelor.musiclib.STREAMING_QUALITY", "");
        int i = 0;
        for (String strItem : BaseActivity.StreamingQualityOptionsItems) {
            if (strItem.equalsIgnoreCase(strQuality)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Loads the catalogue through one of three paths. If the JSON already exists in the download
     * folder, it is parsed as offline data. Otherwise the bundled asset is copied to external
     * storage when that is mounted, or to internal storage when it is not. A successful copy is
     * then parsed, and a failed copy falls back to fetchArticles from jsonUrl. Exceptions are only
     * printed.
     */
    public void loadJsonFromStorage() {
        try {
            String filename = context.getString(R.string.Json_name_in_assets);
            // The folder string and the file name are joined with no separator added, so the
            // folder string is expected to end with one.
            File externalJsonfile = new File((downloadHelper.getStrDefaultFolder()) + filename);
            if (externalJsonfile.exists()) {
                adConfig = dataLoader.parseOfflineData(jsonUrl, jsonFileName);
            } else {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    boolean isCopySuccess = dataLoader.copyAssetToInternalStorage(context
                        .getApplicationContext().getString(R.string.Json_name_in_assets));
                    if (isCopySuccess) {
                        adConfig = dataLoader.parseOfflineData(jsonUrl, jsonFileName);
                    } else {
                        // The copy failed, so the catalogue is fetched from the network URL
                        // instead of being read from a local file.
                        adConfig = dataLoader.fetchArticles(jsonUrl, jsonFileName);
                    }

                } else {
                    boolean isCopySuccess = dataLoader.copyAssetToInternal(context.getApplicationContext()
                            .getString(R.string.Json_name_in_assets));
                    if (isCopySuccess) {
                        adConfig = dataLoader.loadInternalData(jsonUrl, jsonFileName);
                    } else {
                        adConfig = dataLoader.fetchArticles(jsonUrl, jsonFileName);
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the loaded audio, video and more-apps models into library templates. It then
     * assembles the home menu in a fixed order: Audio, Video, Settings, Favourites, Share App,
     * About Us. If audioList is null, nothing is built and BaseActivity.alHomeItems is left
     * untouched. The method returns true on both paths.
     */
    public boolean buildHomeItems() {

        if (audioList != null) {
            for (int i = 0; i < audioList.size(); i++) {
                AudioCls audioCls = new AudioCls();
                audioCls.setiId(audioList.get(i).getSongId());
                audioCls.setStrTitle(audioList.get(i).getTitle());
                audioCls.setStrAlbum(audioList.get(i).getAlbum());
                audioCls.setStrArtist(audioList.get(i).getArtist());
                audioCls.setStrComposer(audioList.get(i).getComposer());
                audioCls.setStrSLinkLow(audioList.get(i).getLowSongLink());
                audioCls.setStrSLinkMid(audioList.get(i).getMidSongLink());

                // The tier is re-read from preferences for every song. LOW picks the low link, and
                // both MEDIUM and HIGH fall to the mid link. For example, with "HIGH" saved, every
                // item's stream link equals its mid link.
                if (getSelectedQualityType() == ParserType.LOW) {
                    audioCls.setStrSLink(audioList.get(i).getLowSongLink());
                } else {
                    audioCls.setStrSLink(audioList.get(i).getMidSongLink());
                }

                audioItems.add(audioCls);
            }

            HomeItemCls audioHomeItem = new HomeItemCls();
            audioHomeItem.setStrTitleText("Audio");
            audioHomeItem.setItemActivity(SongListAct.class);
            audioHomeItem.setItemFragment(SongListPagerFragment.class);
            audioHomeItem.setAlAudio(audioItems);
            homeItems.add(audioHomeItem);

            // When videoList is null, the Video entry is still added, but with an empty videoItems
            // list.
            if (videoList != null) {
                int iNoOfVideos = videoList.size();
                for (int i = 0; i < iNoOfVideos; i++) {
                    VideoCls videocls = new VideoCls();
                    videocls.setiId(videoList.get(i).getItemId());
                    videocls.setStrTitle(videoList.get(i).getTitle());
                    videocls.setStrTlink(videoList.get(i).getThumbnailLink());
                    videocls.setStrVLink(videoList.get(i).getVideoLink());
                    videoItems.add(videocls);
                }

            }
            HomeItemCls videoHomeItem = new HomeItemCls();
            videoHomeItem.setAlVideo(videoItems);
            videoHomeItem.setStrTitleText("Video");
            videoHomeItem.setItemActivity(VideoViewAct.class);
            videoHomeItem.setItemFragment(VideoListFragment.class);
            homeItems.add(videoHomeItem);

            // The Settings and Share App entries carry only a flag and no activity or fragment, so
            // the home screen must handle them through those flags.
            HomeItemCls settingsHomeItem = new HomeItemCls();
            settingsHomeItem.setStrTitleText("Settings");
            settingsHomeItem.setSettingRequired(true);
            homeItems.add(settingsHomeItem);
            
            HomeItemCls favouritesHomeItem = new HomeItemCls();
            favouritesHomeItem.setStrTitleText("Favourites");
            favouritesHomeItem.setItemActivity(FavouriteListActivity.class);
            favouritesHomeItem.setItemFragment(FavouriteListFragment.class);
            homeItems.add(favouritesHomeItem);

            HomeItemCls shareAppHomeItem = new HomeItemCls();
            shareAppHomeItem.setStrTitleText("Share App");
            shareAppHomeItem.setShareAppRequired(true);
            homeItems.add(shareAppHomeItem);

            HomeItemCls aboutUsHomeItem = new HomeItemCls();
            aboutUsHomeItem.setStrTitleText("About Us");
            aboutUsHomeItem.setItemActivity(AboutUsAct.class);
            aboutUsHomeItem.setItemFragment(AboutUsFragment.class);
            homeItems.add(aboutUsHomeItem);

            // moreAppsList is not null-checked here. It starts as an empty list, so it only fails
            // if outside code replaces it with null.
            for (int i = 0; i < moreAppsList.size(); i++) {
                MoreAppsCls moreAppCls = new MoreAppsCls();
                moreAppCls.setStrAppName(moreAppsList.get(i).getAppName());
                moreAppCls.setStrAppLink(moreAppsList.get(i).getAppLink());
                moreAppCls.setStrTLink(moreAppsList.get(i).getThumbnailLink());
                moreAppsItems.add(moreAppCls);
            }

            // Publishes the same list object statically, so later changes to homeItems are seen
            // through BaseActivity.alHomeItems as well.
            BaseActivity.alHomeItems = homeItems;
            return true;

        }
        return true;
    }

    /**
     * Despite its name, this method drives the interstitial loop rather than navigation. After
     * time seconds it shows an ad only if the app process is in the foreground, the device is
     * online and BaseAct.bShowAds is set. Otherwise it schedules itself again after
     * AppConstants.iAdsAfterTimeLimit seconds. The loop has no stop condition, and the ad listener
     * in showInterstitialAd re-enters it after each close or load failure.
     */
    private void delayNavigation(int time) {

        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (isAppInForeground(getApplicationContext())) {
                    if ((utilities.isOnline())) {
                        if (BaseAct.bShowAds) {
                            showInterstitialAd();
                        } else {
                            delayNavigation(AppConstants.iAdsAfterTimeLimit);
                        }
                    } else {
                        delayNavigation(AppConstants.iAdsAfterTimeLimit);
                    }
                } else {
                    delayNavigation(AppConstants.iAdsAfterTimeLimit);
                }

            }
        }, time * 1000);
    }

    private void openHomeScreen() {

        // Flags bring an existing HomeAct instance forward instead of stacking a new one. finish
        // then removes the splash, so Back does not return to it.
        Intent homeIntent = new Intent(SplashAct.this, HomeAct.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(homeIntent);
        finish();
    }

    public void openNextScreen() {
        // The SongListFragment extra marks a launch that should resume playback. It is honoured
        // only while BaseAct's player is actually playing.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getBoolean("SongListFragment")) {
            if (BaseAct.mediaPlayer != null
                    && BaseAct.mediaPlayer.isPlaying()) {
                // While music is playing, BaseAct is reopened at once on the caller's thread with
                // the song list fragment requested, and the normal path below is skipped.
                Intent intent = new Intent(context, BaseAct.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putParcelableArrayListExtra(
                        "com.brabelor.musiclib.v2.HOME_ITEMS_LIST", homeItems);
                intent.putParcelableArrayListExtra(
                        "com.brabelor.musiclib.v2.MORE_APPS_LIST", moreAppsItems);
                intent.putExtra("SongListFragment", true);
                startActivity(intent);
                finish();
                appUtilities.hideProgressDialog();
                return;
            } else {
                // The extra was set but nothing is playing, so the playback notification is
                // cleared and the normal path follows.
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(BaseAct.iNotificationID);
            }
        }

		// Normal path: the progress dialog is hidden and BaseAct is started with the home and
		// more-apps lists. It runs on a new thread, so buildHomeItems should have finished before
		// this method is called.
		new Thread(new Runnable() {
			@Override
			public void run() {
				appUtilities.hideProgressDialog();
				Intent intent = new Intent(context, BaseAct.class);
				intent.putParcelableArrayListExtra(
						"com.brabelor.musiclib.v2.HOME_ITEMS_LIST", homeItems);
				intent.putParcelableArrayListExtra(
						"com.brabelor.musiclib.v2.MORE_APPS_LIST", moreAppsItems);
				intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
						| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				finish();
			}
		}).start();
	}

	/**
	 * Hands the YouTube player layout and view ids to the library's player activity through its
	 * static setter.
	 */
	private void setupYoutubePlayer(Context context){
		YoutubePlayerEntity entity = new YoutubePlayerEntity();
		
		entity.res_id_youtube_player_layout = R.layout.youtube_player_activity;
		entity.res_id_youtube_view = R.id.youtube_view;
		
        YouTubePlayerActivity.setYoutubePlayerEntity(entity);
        
	}

    public void showInterstitialAd() {

        try {
            // The ad is created and loaded on the UI thread, because this method is reached from
            // Handler callbacks and may also be called from outside. A new InterstitialAd is built
            // for every attempt.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    MyLog.e(TAG, "started showFullScreenAd");

                    final InterstitialAd interstitial = new InterstitialAd(
                            SplashAct.this);

                    // Create ad request.
                    AdRequest adRequest = new AdRequest.Builder().build();

                    // Begin loading your interstitial.
                    interstitial.loadAd(adRequest);
                    // The listener keeps the loop going: a closed or failed ad re-enables bShowAds
                    // and schedules the next attempt after the configured limit.
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
							BaseAct.bShowAds = true;
                            delayNavigation(AppConstants.iAdsAfterTimeLimit);
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            BaseAct.bShowAds = true;
                            super.onAdFailedToLoad(errorCode);
                            delayNavigation(AppConstants.iAdsAfterTimeLimit);
                            MyLog.e(TAG, "started onAdFailedToLoad errorCode="
                                    + errorCode);
                            AnalyticsHelper.getInstance(SplashAct.this)
                                    .TrackEvent(
                                            "Interstitials Failed to Load",
                                            "Interstitials Failed to Load",
                                            "Interstitials Failed to Load",
                                            null);
                        }

                        @Override
                        public void onAdLoaded() {
                            // The ad is shown 200 ms later, and only while the app is in the
                            // foreground. If the app went to the background during loading, the
                            // next attempt is scheduled instead.
                            if (isAppInForeground(context)) {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        interstitial.show();
                                    }

                                }, 200);
                                Toast.makeText(SplashAct.this, "Loading Ad",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                delayNavigation(AppConstants.iAdsAfterTimeLimit);
                            }

                            // The flag is cleared in both branches, so timer ticks skip showing
                            // until onAdClosed or onResume sets it again. In the background case,
                            // the rescheduled ticks keep re-posting until the activity resumes.
                            BaseAct.bShowAds = false;
                            AnalyticsHelper.getInstance(SplashAct.this)
                                    .TrackEvent(
                                            "Interstitials Loaded",
                                            "Interstitials Loaded",
                                            "Interstitials Loaded",
                                            null);
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the running processes for one whose name equals the package name and whose importance
     * is IMPORTANCE_FOREGROUND. A null process list gives false. Only the process named exactly
     * after the package counts, so a process with a name suffix such as ":remote" does not.
     */
    static boolean isAppInForeground(Context context) {
        boolean isInForeground = false;

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager
                .getRunningAppProcesses();
        if (processes != null) {

            Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();
            String packageName = context.getPackageName();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = iterator.next();
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && info.processName.equals(packageName)) {
                    isInForeground = true;
                    break;
                }
            }
        }
        return isInForeground;
    }

    /**
     * Registers at most once per 86400000 ms, which is 24 × 60 × 60 × 1000, one day. A missing
     * timestamp reads as 0, so the first launch always qualifies. The timestamp is saved only
     * after a successful response, so failed attempts are retried on the next launch.
     */
    private void registerTokenIfDue() {
		try {
			long currentTime = System.currentTimeMillis();
			if (currentTime
					- getPreferenceLong(AppConstants.TOKEN_REGISTRATION_TIME,
							0) > 86400000) {
				if (appUtilities.isOnline()) {
					// The time passed in is captured before the request is sent, so the next
					// 24-hour window is counted from the attempt, not from the response.
					registerToken(currentTime);
				}
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}

	}

    @SuppressLint({"NewApi", "SimpleDateFormat", "MissingPermission"})
    public void registerToken(final long timeInMillis) {
        RequestQueue queue = ((MusicApplication) getApplication()).getRequestQueue();
        // GCMRegistrar's device and manifest checks throw when GCM cannot be used. Such an
        // exception leaves this method before any request is built and is caught by
        // registerTokenIfDue.
        GCMRegistrar.checkDevice(context);
        GCMRegistrar.checkManifest(context);

        // Final so the anonymous response listener below can capture it. The braces that follow
        // only limit the scope of the working variables.
        final String finalRegistrationId;
        String registrationId = GCMRegistrar.getRegistrationId(context);
        {
            Log.d("strtoken", registrationId);

            // An empty id starts registration. Registration completes asynchronously, so the id
            // re-read just after can still be empty. In that case the request is still sent, but
            // the listener does not save a timestamp, so the next launch tries again.
            if (registrationId.equals("")) {
                try {
                    GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }

            try {
                registrationId = GCMRegistrar.getRegistrationId(context);
            } catch (Exception exp) {
                exp.printStackTrace();
            }

            finalRegistrationId = registrationId;
        }

        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Reading the device id needs READ_PHONE_STATE. Without it a SecurityException leaves the
        // method before the request, and registerTokenIfDue swallows it.
        String deviceId = manager.getDeviceId();

        int width, height;
        Display display = getWindowManager().getDefaultDisplay();

        Point size = new Point();
        // Pixel size of the default display. It is sent as ScreenWidth and ScreenHeight.
        display.getSize(size);
        width = size.x;
        height = size.y;

        // With zone pattern Z in UTC, the text ends in ".SSS+0000". Dropping the last 8 characters
        // (3 millisecond digits plus the 5-character "+0000") and appending "000Z" produces
        // seconds with ".000Z", so the milliseconds are zeroed and the zone is written as Z.
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String strDateTime = utcFormat.format(new Date());
        strDateTime = strDateTime.substring(0, strDateTime.length() - 8)
                + "000Z";

        PackageInfo pInfo = null;
        String versionName = "", version = "";
        try {
            pInfo = getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Version name and version code of this package. They go into the query as AppVersion and
        // AppVersionCode.
        versionName = pInfo.versionName;
        version = String.valueOf(pInfo.versionCode);

        String email = null;
        try {

            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            Account[] accounts = AccountManager.get(context).getAccounts();
            // The loop does not break, so the last account name that looks like an email address
            // wins. email stays null when no account matches or the account lookup throws.
            for (Account account : accounts) {
                if (emailPattern.matcher(account.name).matches()) {
                    email = account.name;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Most values go through Uri.encode. UserName and city are concatenated from the literal
        // null, so Java writes the text "null" for them, and the OS release string is sent as both
        // DeviseDetails and OSVersion.
        tokenUrl = "http://tokens.example:82/api/Push/SetTokenUserData?Platform=Android"
                + "&ProductCode="
                + Uri.encode(getString(R.string.Application_Product_Code))
                + "&tokenCode="
                + Uri.encode(finalRegistrationId)
                + "&bIsDevelopment=false"
                + "&DeviseDetails="
                + Uri.encode(android.os.Build.VERSION.RELEASE)
                + "&DeviceId="
                + Uri.encode(deviceId)
                + "&OSVersion="
                + Uri.encode(android.os.Build.VERSION.RELEASE)
                + "&UserName="
                + null
                + "&email="
                + Uri.encode(email)
                + "&city="
                + null
                + "&LastUsedwithin="
                + strDateTime
                + "&Model="
                + Uri.encode(android.os.Build.MODEL)
                + "&AppVersionCode="
                + version
                + "&Manufacturer="
                + Uri.encode(android.os.Build.MANUFACTURER)
                + "&Brand="
                + Uri.encode(android.os.Build.BRAND) + "&AppVersion=" + Uri.encode(versionName)
                + "&ScreenWidth=" + width + "&ScreenHeight=" + height
                + "&Tags=Vitthal_All";

        if (tokenUrl != null && tokenUrl.length() > 0) {

            // Escapes any spaces left in the parts that were not passed through Uri.encode, such
            // as the version code and the fixed text.
            tokenUrl = tokenUrl.replace(" ", "%20");
        }

        // GET request
        StringRequest request = new StringRequest(Request.Method.GET, tokenUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (!finalRegistrationId.equals("")) {
                            System.out.print("Success");
                            savePreferenceLong(
                                    AppConstants.TOKEN_REGISTRATION_TIME,
                                    timeInMillis);
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.print("Failed");
                    }
                });

        queue.add(request);

    }

    public long getPreferenceLong(String key, long defValue) {
        // Reads from the app's default shared preferences, the same store the quality and token
        // timestamp keys use.
        return PreferenceManager.getDefaultSharedPreferences(this).getLong(
                key, defValue);
    }

    public void savePreferenceLong(String key, long value) {
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putLong(key, value);
        // commit writes synchronously and returns a success flag. The flag is not checked here.
        editor.commit();
    }

    /**
     * Stores the launcher icon, the app name and the fully qualified splash class name for
     * GCMIntentService to read when it builds notifications. The class name depends on packageName
     * having been set in onCreate.
     */
    private void saveGcmPreferences(Context context) {
		try {
			SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager
					.getDefaultSharedPreferences(context).edit();
			sharedPreferencesEditor.putInt(GCMIntentService.APP_ICON_RES_ID,
					R.drawable.ic_launcher);
			sharedPreferencesEditor.putString(GCMIntentService.APP_NAME,
					context.getString(R.string.app_name));
			sharedPreferencesEditor.putString(GCMIntentService.FIRST_CLASS,
					SplashAct.packageName + ".SplashAct");
			sharedPreferencesEditor.commit();
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	public void checkPrivacyPolicy() {
		/**------------------When Internet is available--------------------*/
		if (appUtilities.isOnline()) {
			// The policy dialog appears only when the device is online, the policy has not been
			// accepted before, and saveAdConfig has supplied a non-empty policy URL. Every other
			// case goes straight to HomeAct.
			if (!appUtilities.getFromPreferences("PRIVACY_POLICY",
					false)) {
				if (!PrivacyPolicyDialog.policyUrl.equalsIgnoreCase("")) {
					privacyDialog = new PrivacyPolicyDialog(this, this, this);
					// After this, moving on is left to the dialog. Acceptance reaches
					// onPrivacyAccepted, which saves the flag and opens the home screen.
					privacyDialog.show(PrivacyPolicyDialog.policyUrl);
				} else {
					openHomeScreen();
				}
			} else {
				openHomeScreen();
			}
		/**------------------When Internet is NOT available---------------*/
		} else {
			openHomeScreen();
		}
	}
	@Override
    protected void onResume() {
        super.onResume();
        // Together with onPause, this keeps the ad loop from showing interstitials while the
        // splash is not in front.
        BaseAct.bShowAds = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaseAct.bShowAds = false;
    }

    
    /**
	 * Prints the Key Hash
	 */
	private void printKeyHash() {

		// For each signing certificate, computes a SHA digest and encodes it in Base64 with
		// DEFAULT flags, which ends the text with a newline. Each result overwrites keyHash, so
		// the last certificate's hash remains. Lookup and algorithm failures are only printed.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
				System.out.println(keyHash);
				MyLog.d(TAG, "keyhash = " + SplashAct.keyHash);
			}

		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {

			e.printStackTrace();
		}
	}

    /**
     * Copies the remote ad settings into preferences and AppConstants, one ad type at a time.
     * Nothing happens for a null config.
     */
    public void saveAdConfig(AdConfig adConfig) {
        if (adConfig != null) {
            AdConfigItem adConfigItem = adConfig.getBanner();
            if (adConfigItem != null) {
                // The banner id is stored only when its flag reads "true", ignoring case.
                // Preferences get the trimmed id, while AppConstants gets it as received.
                if (adConfigItem.getEnabledFlag().equalsIgnoreCase("true")) {
                    try {
                        appUtilities.saveInPreferences(AppConstants.ADMOB_BANNER_ID, adConfigItem.getAdUnitId().trim());
                        AppConstants.ADMOB_BANNER_AD_UNIT_ID = adConfigItem.getAdUnitId();

                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                }

            }

            AdConfigItem adConfigItemInterstitial = adConfig.getInterstitial();
            if (adConfigItemInterstitial != null) {
                try {
                    // The interstitial id reaches preferences even when the ad is disabled. When
                    // it is enabled, the constant is updated and the active flag is set. The
                    // active flag is never cleared here, so a disabled config leaves it as it was.
                    appUtilities.saveInPreferences(AppConstants.ADMOB_INTERSTITIALS_ID, adConfigItemInterstitial.getAdUnitId());
                    if (adConfigItemInterstitial.getEnabledFlag().equalsIgnoreCase("true")) {
                        AppConstants.ADMOB_INTERSTITIAL_AD_UNIT_ID = adConfigItemInterstitial.getAdUnitId();
                        // A time limit of 0 keeps the current iAdsAfterTimeLimit. For example, a
                        // value of 45 makes the ad loop wait 45 seconds between attempts.
                        if (adConfigItemInterstitial.getTimeLimit() != 0) {
                            AppConstants.iAdsAfterTimeLimit = adConfigItemInterstitial.getTimeLimit();
                        }
                        AppConstants.bAdMobInterstitialActive = true;
                        appUtilities.saveInPreferences(AppConstants.ADMOB_INTERSTITIALS_ID, adConfigItemInterstitial.getAdUnitId());
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
            AdConfigItem adConfigItemNative = adConfig.getNative();
            if (adConfigItemNative != null) {
                try {
                    // Native ads follow the interstitial pattern: the id is always saved, and the
                    // constant is updated only when enabled.
                    appUtilities.saveInPreferences(AppConstants.ADMOB_NATIVE_ID, adConfigItemNative.getAdUnitId());
                    if (adConfigItemNative.getEnabledFlag().equalsIgnoreCase("true")) {
                        AppConstants.ADMOB_NATIVE_AD_UNIT_ID= adConfigItemNative.getAdUnitId();
                        appUtilities.saveInPreferences(AppConstants.ADMOB_NATIVE_ID, adConfigItemNative.getAdUnitId());
                        }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }

            }
            AdConfigItem adConfigItemCampaign = adConfig.getCampaign();
            if (adConfigItemCampaign != null) {
                if (adConfigItemCampaign.getEnabledFlag().equalsIgnoreCase("true")) {

                    AppConstants.bAppCampaignIdActive = true;
                    AppConstants.ADMOB_CAMPAIGN_AD_UNIT_ID = adConfigItemCampaign
                            .getAdUnitId();

                    appUtilities.saveInPreferences(
                            "ADMOB_CAMPAIGN_ID",
                            adConfigItemCampaign.getAdUnitId());

                    // Unlike the interstitial limit, the campaign limit is copied even when it is
                    // 0.
                    AppConstants.iCampaignAdsAfterTimeLimit = adConfigItemCampaign.getTimeLimit();

                }

            }
            // The policy URL is replaced only by a non-null value, so an earlier URL survives a
            // config that has none.
            if(adConfig.getPolicyUrl()!=null){
            PrivacyPolicyDialog.policyUrl = adConfig.getPolicyUrl();
            }

        }
    }
    /**
     * Only choices 0, 1 and 2 are saved. Any other index, including -1, changes nothing and does
     * not restart the quality task.
     */
    protected void onQualitySelected(int which) {
        switch (which) {
            case 0:
                saveStreamingQuality(BaseActivity.StreamingQualityOptionsItems[0]);
                break;
            case 1:
                saveStreamingQuality(BaseActivity.StreamingQualityOptionsItems[1]);
                break;
            case 2:
                saveStreamingQuality(BaseActivity.StreamingQualityOptionsItems[2]);
                break;

            default:
                break;
        }
    }
    private void saveStreamingQuality(String strQuality) {
        try {
            SharedPreferences.Editor editor = PreferenceManager
                    .getDefaultSharedPreferences(this).edit();
            editor.putString("com.brabelor.musiclib.STREAMING_QUALITY", strQuality);
            editor.commit();
            Toast toast = Toast.makeText(this,
                    "Default audio quality set successfully",
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // Restarting the task is what continues startup after the first-run quality dialog.
            // Now that a label is saved, the index is no longer -1 and the version check starts.
            startStreamingQualityTask();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * The update dialog is shown only when both the current and threshold values are non-zero and
     * the threshold is above 11. Otherwise the new-songs prompt runs. For example, a threshold of
     * 12 opens the update dialog, while a threshold of 11, or a null versionCls, leads to the
     * new-songs prompt.
     */
    public void checkAppVersion(VersionCls versionCls, boolean bNewSongsListRequired) {

        boolean showSongUpdatePrompt = true;

        if (versionCls != null) {
            if ((versionCls.getAndroidVersionCls() != null)
                    && (versionCls.getAndroidVersionCls().getiCurrent() != 0)
                    && (versionCls.getAndroidVersionCls().getiThreshold() != 0)) {
                // On the update path no catalogue task is started. The dialog only offers the Play
                // Store or closing the activity.
                if (versionCls.getAndroidVersionCls().getiThreshold() > 11) {
                    showSongUpdatePrompt = false;
                    showUpdateDialog(versionCls.getAndroidVersionCls().getStrCurrentName(),
                            bNewSongsListRequired);
                }
            }
        }
        if (showSongUpdatePrompt) {

            showNewSongsPrompt(bNewSongsListRequired);
        }
    }


    protected void showAudioQualityDialog() {

        // The dialog cannot be cancelled, so startup waits until an option is tapped. Index -1
        // shows no option checked.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Select Default Audio Quality");

        builder.setSingleChoiceItems(
                BaseActivity.StreamingQualityOptionsItems,
                getSelectedQualityIndex(),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        onQualitySelected(whichButton);
                        dialog.dismiss();
                        dialog.cancel();
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    public void startStreamingQualityTask() {
        // Gate for the rest of startup. With no saved quality the user is asked first, and
        // saveStreamingQuality calls back into this method. With a saved quality, the version
        // check task runs.
        if (getSelectedQualityIndex() == -1) {
            showAudioQualityDialog();
        } else {
            new VersionCheckTask(this).execute();
        }
    }


    public void showUpdateDialog(String strVersionName,
                                        final boolean bNewSongsListRequired) {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(
                SplashAct.this);

        alertDialogBuilder.setTitle(getString(R.string.app_update_title));

        alertDialogBuilder.setMessage(getString(R.string.app_update_message,
                strVersionName));
        // There is no negative button and the dialog cannot be cancelled, so leaving it means
        // either updating or pressing Back.
        alertDialogBuilder.setCancelable(false);
        // set positive button: Yes message
        alertDialogBuilder.setPositiveButton(getString(R.string.update_now),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, navigate to google play
                        openPlayStore(SplashAct.this);
                        finish();
                    }
                });

        alertDialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {

                // The listener returns true for every key, consuming them all. Back also finishes
                // the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                }
                return true;
            }
        });

        alertDialogBuilder.show();
    }

    /**
     * Prefers the Play Store app for the market URI by targeting its resolved activity directly.
     * When no installed activity from that package handles the URI, the web details page is opened
     * instead.
     */
    public static void openPlayStore(Context context) {
        String marketUri = "market://details?id="
                + context.getPackageName();
        Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(marketUri));

        List<ResolveInfo> list = context.getPackageManager()
                .queryIntentActivities(marketIntent, 0);

        boolean isPlayStoreAvailable = false;
        for (ResolveInfo rInfo : list) {
            if (rInfo.activityInfo.applicationInfo.packageName
                    .equals("com.android.vending")) {
                final ActivityInfo activity = rInfo.activityInfo;
                final ComponentName name = new ComponentName(
                        activity.applicationInfo.packageName, activity.name);
                // NEW_TASK is set because this static helper may receive a context that is not an
                // activity.
                marketIntent
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                marketIntent.setComponent(name);
                context.startActivity(marketIntent);
                isPlayStoreAvailable = true;
                break;
            }
        }
        if (!isPlayStoreAvailable) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id="
                            + context.getPackageName())));
        }
    }

    private void showNewSongsPrompt(final boolean bNewSongsListRequired) {

        try {
            // When new songs exist, the user chooses to view them (true) or continue (false). The
            // dialog cannot be cancelled, so one of those two choices always starts the catalogue
            // task. Without new songs, the task starts directly with false.
            if (bNewSongsListRequired) {
                android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(SplashAct.this);
                alertDialogBuilder.setCancelable(false);
                // set title
                alertDialogBuilder.setTitle("New Song List");
                alertDialogBuilder
                        .setMessage("New Songs Available!! Would you like to view the New Songs?");
                // set positive button: Yes message
                alertDialogBuilder.setPositiveButton("Yes. View",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                dialog.cancel();
                                try {
                                    new CatalogueLoadTask(SplashAct.this, true)
                                            .execute();
                                } catch (Exception exp) {
                                    exp.printStackTrace();
                                }
                            }
                        });
                // set negative button: No message
                alertDialogBuilder.setNegativeButton("No. Continue",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                new CatalogueLoadTask(SplashAct.this, false)
                                        .execute();
                            }
                        });

                alertDialogBuilder.show();
            } else {
                new CatalogueLoadTask(SplashAct.this, false).execute();
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }

    }

    /**
     * Empty strings clear the unused service keys. The remaining values come from resources. The
     * ad unit ids set here act as defaults, which saveAdConfig may later replace with remote
     * values.
     */
    public void setupAppConstants(Context context) {
        AppConstants.twitter_consumer_key = "";
        AppConstants.twitter_secret_key = "";
        AppConstants.Flurry_Key = "";
        AppConstants.Flurry_Key_Tablet = "";
        AppConstants.CALLBACK_URL = "";
        AppConstants.Facebook_App_ID = context.getString(R.string.facebookId);

        AppConstants.ApplicationProductCode= context.getString(R.string.product_code);
        AppConstants.NetworkNotAvailable = context.getString(R.string.network_error_message);
        AppConstants.ServerErrorMessage = context.getString(R.string.server_error_message);
        AppConstants.DataNotAvailable = context.getString(R.string.data_not_available);
        AppConstants.DialogTitle = context.getString(R.string.app_name);
        AppConstants.Google_Analytics_ID = context.getString(R.string.google_analytics);
    	AppConstants.ADMOB_INTERSTITIAL_AD_UNIT_ID = context.getString(R.string.Admob_Id_interstitial);
        AppConstants.ADMOB_BANNER_AD_UNIT_ID = context.getString(R.string.admob_banner_ad_unit_id);
		AppConstants.ADMOB_NATIVE_AD_UNIT_ID = context.getString(R.string.admob_native_ad_unit_id);

    }

    /**
     * Gives the push registration form its layout and view ids, and names SplashAct as the screen
     * to open next. It also saves the GCM notification preferences before publishing the entity
     * statically.
     */
    public void setupUserRegistration(Context context) {

        UserRegistrationEntity mUserRegistrationEntity = new UserRegistrationEntity();
        mUserRegistrationEntity.res_layout_pushnotification_loginform = R.layout.pushnotification_loginform;

        mUserRegistrationEntity.res_id_xtxtvwFacebookDetails = R.id.xtxtvwFacebookDetails;
        mUserRegistrationEntity.res_id_xedtxtpushedtName = R.id.xpushedtName;
        mUserRegistrationEntity.res_id_xedtxtpushedtlocation = R.id.xpushedtlocation;
        mUserRegistrationEntity.res_id_xedtxtpushedtEmaiId = R.id.xpushedtEmaiId;
        mUserRegistrationEntity.res_id_xbtnpushRegister = R.id.xpushbtnRegister;
        mUserRegistrationEntity.res_id_xchkpushCheckBox = R.id.xpushCheckBox;
        mUserRegistrationEntity.res_id_xbtnpushSkip = R.id.xpushbtnSkip;
        mUserRegistrationEntity.str_app_name = context
                .getString(R.string.app_name);
        mUserRegistrationEntity.NextActivityClass = SplashAct.class;
        mUserRegistrationEntity.APP_PACKAGE_NAME = context
                .getApplicationContext().getPackageName();

        saveGcmPreferences(context);

        UserRegistration.userEntity = mUserRegistrationEntity;
    }

    /**
     * Configures the paged song list: its view ids, a red highlight on white for items, and
     * ringtone and favourite icons. Play and pause buttons in list items are switched off.
     */
    public void setupSongListScreen(Context context) {
        SongListPagerEnt basePagerEnt = new SongListPagerEnt();
        basePagerEnt.res_id_vwpgrSongs = R.id.xvwpgrSongs;
        basePagerEnt.res_layout_songs_list_pager_screen = R.layout.songs_list_pager;
        basePagerEnt.res_id_rclvwSongs = R.id.xrclvwSongs;
        basePagerEnt.res_layout_songs_pager_item = R.layout.songs_pager_item;
        basePagerEnt.res_id_imgvwLeftArrow = R.id.ximgvwLeftArrow;
        basePagerEnt.res_id_imgvwRightArrow = R.id.ximgvwRightArrow;
        basePagerEnt.res_id_txtvwPageIndicator = R.id.xtxtvwPageIndicator;
        basePagerEnt.res_layout_songs_pager_list_item = R.layout.song_list_item;
        basePagerEnt.res_id_txtvwSongTitle = R.id.xtxtvwSongTitle;
        basePagerEnt.res_id_txtvwSongArtist = R.id.xtxtvwSongArtist;
        basePagerEnt.res_id_imgvwSongDownload = R.id.ximgvwListItemDownload;
        basePagerEnt.res_id_imgvwDownloadCancel = R.id.ximgvwDownloadCancel;
        basePagerEnt.res_id_imgvwSongPlayPause = R.id.ximgvwListPlayPause;
        basePagerEnt.res_id_progBarDownload = R.id.xprogBarDownload;
        basePagerEnt.Item_Play_Pause_Required = false;
        basePagerEnt.Item_Ringtone_Required = true;
        basePagerEnt.res_id_imgvwSongRingtone = R.id.ximgvwRingtone;
        basePagerEnt.Favourite_Required = true;
        basePagerEnt.res_color_item_highlight = Color.RED;
        basePagerEnt.res_color_item_normal = Color.WHITE;
        basePagerEnt.res_id_imgvwSongFavourite = R.id.ximgvwFavouriteIcon;
		basePagerEnt.res_drawable_favourite_normal = R.drawable.favorite;
		basePagerEnt.res_drawable_favourite_selected = R.drawable.favorite_sel;
		basePagerEnt.res_drawable_list_play = R.drawable.play;
		basePagerEnt.res_drawable_list_pause = R.drawable.pause;

		SongListPagerFragment.initFragment(basePagerEnt);
    }

    /**
     * Configures the favourites screen, with download, play and pause, ringtone and favourite
     * actions turned on. Tapping a favourite shows no ad, and album names are shown.
     */
    public void setupFavouritesScreen(Context context) {

        FavouriteListEnt baseFavouriteListEnt = new FavouriteListEnt();
        baseFavouriteListEnt.res_layout_favourite_list_screen = R.layout.favourites_screen;
        baseFavouriteListEnt.headerText = "Favourites";
        baseFavouriteListEnt.res_layout_favourite_list_item = R.layout.favourites_list_item;
        baseFavouriteListEnt.res_color_item_highlight = Color.RED;
        baseFavouriteListEnt.res_color_item_normal = Color.WHITE;
        baseFavouriteListEnt.res_drawable_list_play =R.drawable.play;
        baseFavouriteListEnt.res_drawable_list_pause =R.drawable.pause;
        baseFavouriteListEnt.res_id_rclvwFavouriteSongs = R.id.xrclvwFavouriteSongs;
        baseFavouriteListEnt.res_id_imgvwSongPlayPause = R.id.ximgvwListPlayPause;
        baseFavouriteListEnt.res_id_txtvwSongArtist = R.id.xtxtvwSongArtist;
        baseFavouriteListEnt.res_id_txtvwSongTitle = R.id.xtxtvwSongTitle;
        baseFavouriteListEnt.res_id_progBarDownload = R.id.xprogBarDownload;
        baseFavouriteListEnt.Item_Ringtone_Required = true;
        baseFavouriteListEnt.res_id_imgvwRingtone = R.id.ximgvwRingtone;
        baseFavouriteListEnt.res_id_imgvwSongDownload = R.id.ximgvwListItemDownload;
        baseFavouriteListEnt.res_id_imgvwDownloadCancel = R.id.ximgvwDownloadCancel;
        baseFavouriteListEnt.Item_Download_Required = true;
        baseFavouriteListEnt.Item_Play_Pause_Required = true;

        baseFavouriteListEnt.Exit_From_Here = false;
        baseFavouriteListEnt.Item_Favourite_Required = true;
        baseFavouriteListEnt.res_id_imgvwSongFavourite = R.id.ximgvwFavouriteIcon;
        baseFavouriteListEnt.res_drawable_favourite_normal = R.drawable.favorite;
        baseFavouriteListEnt.res_drawable_favourite_selected = R.drawable.favorite_sel;
        baseFavouriteListEnt.showAdOnFavListItemClicked =false;
        baseFavouriteListEnt.bShowAlbumName = true;
        FavouriteListFragment
                .initFavouriteListFragment(baseFavouriteListEnt);
    }

    /**
     * Configures the About screen: the about text from resources, brand and client logos with
     * their links, a register button and a rate-us entry.
     */
    public void setupAboutScreen(Context context) {
        AboutUsEnt baseAboutUsEntity = new AboutUsEnt();
        baseAboutUsEntity.res_layout_aboutus_screen = R.layout.aboutus_screen;
        baseAboutUsEntity.res_id_txtvwAboutText = R.id.xtxtAboutText;
        baseAboutUsEntity.Brand_Logo_Required = true;
        baseAboutUsEntity.Client_Logo_Required = true;
        baseAboutUsEntity.User_Registration_Required = true;
        baseAboutUsEntity.res_id_imgvwBrandLogo = R.id.ximgvwBrandLogo;
        baseAboutUsEntity.res_id_imgvwClientLogo = R.id.ximgvwClientLogo;
        baseAboutUsEntity.res_id_imgvwUserRegistration = R.id.ximgvwRegister;
        baseAboutUsEntity.strAboutusText = context
                .getString(R.string.about_us_content);
        baseAboutUsEntity.bRateusRequired = true;
        baseAboutUsEntity.txtvwRateUsID = R.id.xtxtvwRateus;
        baseAboutUsEntity.res_color_aboutContentTextColor = Color.WHITE;
        baseAboutUsEntity.strBrandLink = "http://www.brand.example";
        baseAboutUsEntity.strClientLink = context.getResources().getString(
                R.string.client_Url);

        AboutUsFragment.initAboutUsFragment(baseAboutUsEntity);
    }

    /**
     * Configures the player screen's control ids and icons, including the three repeat-state
     * drawables and a container for native ads.
     */
    public void setupPlayerScreen(Context context) {
        PlayerEnt basePlayerEntity = new PlayerEnt();
        basePlayerEntity.res_layout_player_screen = R.layout.player_screen;
        basePlayerEntity.res_id_ll_native_ads_container = R.id.xlinlayNativeAdsContainer;
        basePlayerEntity.res_id_tv_song_title = R.id.xtxtvwBaseTitle;
        basePlayerEntity.res_id_iv_close = R.id.ximgvwClose;
        basePlayerEntity.res_id_iv_play_pause = R.id.ximgvwPlayPause;
        basePlayerEntity.res_id_iv_previous = R.id.ximgvwPrev;
        basePlayerEntity.res_id_seekbar = R.id.xskBar;
        basePlayerEntity.res_id_iv_next = R.id.ximgvwNext;
        basePlayerEntity.res_id_iv_download = R.id.ximgvwDownload;
        basePlayerEntity.res_id_tv_current_time = R.id.xtxtvwCurrTime;
        basePlayerEntity.res_id_tv_total_time = R.id.xtxtvwTotalTime;
        basePlayerEntity.res_id_pb_loader = R.id.xprgbrLoader;
        basePlayerEntity.res_drawable_playIcon = R.drawable.playbottombar;
        basePlayerEntity.res_drawable_pauseIcon = R.drawable.pause;
        basePlayerEntity.res_id_iv_repeat = R.id.ximgvwRepeat;
        basePlayerEntity.res_drawable_repeat_All = R.drawable.repeat;
        basePlayerEntity.res_drawable_repeat_off = R.drawable.repeat_off_btn;
        basePlayerEntity.res_drawable_repeat_one = R.drawable.repeat_one_btn;

        PlayerAct.initPlayerEnt(basePlayerEntity);
    }

    /**
     * Configures the video list layout and its download, play and thumbnail views, with in-list
     * ads and sharing switched off.
     */
    public void setupVideoListScreen(Context context) {
        VideoListEnt videoListEnt = new VideoListEnt();
        videoListEnt.res_layout_video_screen = R.layout.video_screen;
        videoListEnt.res_layout_video_list_item = R.layout.video_row;
        videoListEnt.res_id_rclvwVideos = R.id.rv_videos_list;
		videoListEnt.adMobAdRequired = false;
		videoListEnt.bShowAlbumName = true;
		videoListEnt.headerText = "Videos";
		videoListEnt.inMobiAdRequired = false;
		videoListEnt.res_drawable_appIcon = R.drawable.ic_launcher;
		videoListEnt.res_drawable_list_play = R.drawable.play;
		videoListEnt.res_id_frmlayVideoItem = R.id.fl_video_list_item;
		videoListEnt.res_id_imgvwVideoDownload = R.id.iv_video_download;
		videoListEnt.res_id_imgvwDownloadCancel = R.id.iv_video_download_cancel;
		videoListEnt.res_id_txtvwDownloadPercent = R.id.tv_video_download_percent;
		videoListEnt.res_id_progBarDownload = R.id.pb_video_download_progress;
		videoListEnt.res_id_imgvwVideoPlay = R.id.iv_video_play;
		videoListEnt.Video_Share_Required = false;
		videoListEnt.res_id_txtvwVideoTitle = R.id.tv_video_title;
		videoListEnt.res_id_txtvwVideoArtist = R.id.tv_video_artist;
		videoListEnt.res_id_imgvwVideoThumb = R.id.iv_video_thumb;
        VideoListFragment.initFragment(videoListEnt);
    }

    /**
     * Configures the shared base screen: toolbar, banner ad view, bottom player controls, share
     * text, playback notification, repeat icons and the more-apps carousel.
     */
    public void setupBaseScreen(Context context) {
        BaseEnt baseEnt = new BaseEnt();
        baseEnt.res_layout_base_screen = R.layout.base_screen;
        baseEnt.strBaseTitle = ""
                + context.getString(R.string.app_name);
        baseEnt.res_drawable_base_logo = R.drawable.top_logo;
        baseEnt.res_id_toolbar = R.id.xtoolbar;
        baseEnt.res_drawable_menu_icon = R.drawable.menu;
        baseEnt.res_id_frmlayMainLayout = R.id.xlinlayMain;
        baseEnt.res_id_adview = R.id.xadView;
        baseEnt.res_id_txtvwSongTitle = R.id.xtxtvwBaseTitle;
        baseEnt.res_id_imgvwPlayPause = R.id.ximgvwPlayPause;
        baseEnt.action_bar_color = context.getResources().getColor(
                R.color.status_bar_color);
        baseEnt.res_id_seekbar = R.id.xskBar;
        baseEnt.res_id_txtvwCurrTime = R.id.xtxtvwCurrTime;
        baseEnt.res_id_txtvwTotalTime = R.id.xtxtvwTotalTime;
        baseEnt.res_drawable_playIcon = R.drawable.playbottombar;
        baseEnt.res_drawable_pauseIcon = R.drawable.pause;
        baseEnt.res_id_imgvwDownload = R.id.ximgvwDownload;
        baseEnt.res_id_imgvwNext = R.id.ximgvwNext;
        baseEnt.res_id_imgvwPrev = R.id.ximgvwPrev;
        baseEnt.Share_Required = true;
        baseEnt.res_id_imgvwShare = R.id.ximgvwShare;
        baseEnt.Admob_Banner_Required = true;
        baseEnt.Song_Notification_Required = true;
        baseEnt.res_id_txtvwHeaderTitle = R.id.xtxtvwHeaderTitle;
        baseEnt.EXTRA_SUBJECT = context.getResources().getString(
                R.string.app_name);
        baseEnt.EXTRA_TEXT = "Check out '"
                + context.getResources().getString(R.string.app_name)
                + "' app by "
                + context.getString(R.string.client_name)
                + " at Google Play Store\n"
                + context.getString(R.string.sharing_google_play_link);
        baseEnt.EXTRA_TITLE = context.getResources().getString(
                R.string.app_name);
        baseEnt.SHARE_TYPE = "text/plain";
        baseEnt.CHOOSER_TITLE = "Share via...";
        baseEnt.notificationEnt = new NotificationEnt();
        baseEnt.notificationEnt.res_drawable_large_icon = R.drawable.ic_launcher;
        baseEnt.notificationEnt.Small_Icon_Res_ID = R.drawable.music_note;
        baseEnt.notificationEnt.Content_Text = "App is running!";
        baseEnt.notificationEnt.Content_Title = context
                .getString(R.string.app_name);
        baseEnt.notificationEnt.Content_Ticker = context
                .getString(R.string.app_name) + " App is running!";
        // Written in package/class form, built from the static packageName. onCreate sets that
        // field before calling this method.
        baseEnt.notificationEnt.HomeActClass = SplashAct.packageName
                + "/" + SplashAct.packageName + ".SplashAct";
        baseEnt.Song_Repeat_Required = true;
        baseEnt.res_id_imgvwRepeat = R.id.ximgvwRepeat;
        baseEnt.res_drawable_repeatOff = R.drawable.repeat_off_btn;
        baseEnt.res_drawable_repeatOne = R.drawable.repeat_one_btn;
        baseEnt.res_drawable_repeatAll = R.drawable.repeat;
        baseEnt.Exit_From_Here = false;
        baseEnt.More_Apps_Corousel_Required = true;
        baseEnt.res_id_rclvwMoreApps = R.id.xrclvwMoreApps;
        baseEnt.res_layout_more_apps_item = R.layout.more_apps_item;
        baseEnt.res_id_imgvwMoreAppsIcon = R.id.ximgvwMoreAppsIcon;
        baseEnt.res_id_relativelayoutMoreappsbtn = R.id.xrelayMoreApps;
		// The campaign activity class is read from CampaignActivity's static field when this setup
		// runs.
		baseEnt.campaignClass = CampaignActivity.activityClass;
        BaseAct.initBaseEnt(baseEnt);
    }

    @Override
    public void onPrivacyAccepted() {
        privacyDialog.dismiss();
        // Saving the flag makes checkPrivacyPolicy skip the dialog on every later launch.
        appUtilities.saveInPreferences("PRIVACY_POLICY", true);
        openHomeScreen();
        AnalyticsHelper.getInstance(this)
                .TrackEvent("Privacy Policy", "Privacy Policy Permissions Accepted",
                        "Privacy Policy Permissions Accepted", null);
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case 101:

                // The result arrays are not checked, so startup continues even when permissions
                // are denied. After a denial, the device id read in registerToken throws,
                // registration is skipped, and the quality task still runs.
                initRegistrationAndContent();
                break;

            default:
                break;
        }
    }


}
