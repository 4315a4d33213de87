/*
 * Builds the player screen from the static BaseEnt passed to initBaseEnt, then attaches the shared
 * media player, download manager and phone-state listener to this instance. playSongFromList
 * stores the playlist, index, URL and title in static fields and clicks the play button.
 * startOnPrepared starts playback and refreshes the controls, notification and highlighted row,
 * and startDownTimer reaches it after a countdown. One handler carries the seek bar ticks, the
 * countdown, the loading check, the ad timer and the carousel hiding, and onDestroy clears all of
 * it. Results returned to this screen replay the matching control click, and download callbacks
 * pass through managerListener to whichever fragment registered with setDownloadListener.
 */
package com.brabelor.musiclib.v2;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import com.android.volley.toolbox.NetworkImageView;
import com.brabelor.dm.DownloadManager;
import com.brabelor.dm.Downloader;
import com.brabelor.musiclib.BaseActivity;
import com.brabelor.musiclib.FavouriteListActivity;
import com.brabelor.musiclib.MusicApplication;
import com.brabelor.musiclib.helper.AnalyticsHelper;
import com.brabelor.musiclib.helper.NotificationService;
import com.brabelor.musiclib.inapp.InApp_Main;
import com.brabelor.musiclib.media.BrabelorMediaPlayer;
import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.template.HomeItemCls;
import com.brabelor.musiclib.template.MoreAppsCls;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.MyLog;
import com.brabelor.musiclib.utilities.Utilities;
import com.brabelor.musiclib.v2.entity.BaseEnt;
import com.brabelor.musiclib.v2.entity.NotificationEnt;
import com.brabelor.musiclib.v2.listener.DownloadListener;
import com.brabelor.musiclib.v2.listener.HighlightListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The player screen: a toolbar whose menu switches between the home items' screens, the screen of
 * the chosen item, and the bottom player with its controls, downloads, notification, ads and more
 * apps. Playback state is static, so it outlives the screen.
 */
public class BaseAct extends BaseActivity {

	/**
	 * Set true in onResume and false in onPause, so it reads true only while this screen is in
	 * front; it is public and static so other classes can read it.
	 */
	public static boolean bShowAds = false;
	static boolean bRepeatOne, bRepeatAll;
	public static boolean bSongPlaying, bSongPaused;
	static boolean bMoreAppsClicked, isPhoneRinging;
	public static boolean isCampaignRunnning;
	/**
	 * Index of the current song in alBaseAudio; playSongFromList sets it and startDownloading
	 * passes it on.
	 */
	public static int iPosition;
	static int PLAY_SONG_NUMBER;
	public static int MAX_DOWNLOADS = 5;
	/**
	 * One id serves both sendNotification and removeNotification, so each new song replaces the
	 * notification instead of adding another.
	 */
	public static int iNotificationID = 1001;
	public static int LIST_ARTIST_ID, BASE_ARTIST_ID;
	public static String strSongTitle, strSongURL;
	/**
	 * The current playlist, held by reference: playSongFromList stores the caller's own list, so
	 * onStreamingQualityOptionClicked rewrites the links of that same list.
	 */
	static ArrayList<AudioCls> alBaseAudio = new ArrayList<AudioCls>();
	/**
	 * Download progress per song URL: startItemDownloading seeds 0, the manager's callbacks update
	 * it, and cancelDownload drops the entry.
	 */
	public static Map<String, Integer> progressMapBase = new HashMap<String, Integer>();
	/**
	 * Static, but setupPlayer replaces it with each new screen's own button.
	 */
	public static ImageView imgvwPlayPause;
	static BaseEnt baseEnt;
	public static DownloadManager downloadManager;
	/**
	 * Static, but onCreate builds a new one for each screen and onDestroy sets it to null;
	 * resetDownTimer and startDownTimer remove and post it on this screen's handler.
	 */
	static Runnable downTimerRunnable;

	/**
	 * Seconds the default quality buffers before a streamed song starts.
	 */
	static final int DOWN_TIMER_SECONDS = 3;
	/**
	 * Request code used for PlayerAct; onActivityResult switches on the result code alone.
	 */
	static final int REQUEST_PLAYER = 1;

	Utilities mUtilities;
	ProgressDialog progressDialog;
	SeekBar skBar;
	Handler handler;
	Runnable seekbarUpdater;
	TextView txtvwTitle, txtvwCurrTime, txtvwTotalTime, txtvwHeaderTitle;
	View imgvwNext, imgvwPrev;
	public View imgvwDownload;
	ImageView imgvwRepeat;
	RecyclerView rclvwMoreApps;
	BaseEnt mBaseEnt;
	String strLocalSongURL;
	boolean isLocalFile, isPrepared;
	long clicktime;
	/**
	 * Called in startOnPrepared when set; showHomeItem clears it before swapping fragments.
	 */
	public HighlightListener highlightListener;
	InApp_Main inApp_Main;
	DownloadListener downloadListener;
	NotificationServiceConnection notificationServiceConnection;
	PhoneStateListener callStateListener;
	Runnable adsRunnable;
	/**
	 * Seconds left before a buffered song starts; resetDownTimer sets it to DOWN_TIMER_SECONDS and
	 * startDownTimer lowers it.
	 */
	int iDownTimerCount;

	/**
	 * Must be called before this screen starts: onCreate copies the entity into mBaseEnt and
	 * closes the screen when it is null.
	 */
	public static void initBaseEnt(BaseEnt entity) {
		baseEnt = entity;
	}

	/**
	 * Formats milliseconds as mm:ss, for example 83000 as "01:23".
	 */
	static String getTime(int millis) {
		// Integer division drops the rest of a second, so 83999 also gives "01:23"; minutes are
		// not capped at 59, so 3725000 gives "62:05".
		int seconds = millis / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Copied into an instance field, so a later call to initBaseEnt doesn't change the entity
		// this screen uses.
		mBaseEnt = baseEnt;
		if (mBaseEnt == null) {
			// Without its entity the screen can't be built, as in the fragments: ask the app to
			// restart and close.
			sendBroadcast(new Intent(getApplicationContext().getPackageName() + ".RESTART_APP"));
			setResult(5);
			finish();
			return;
		}
		setContentView(mBaseEnt.res_layout_base_screen);
		mUtilities = new Utilities(this);
		// The handler exists before setupPlayer and setupMoreApps run, because both post to it at
		// once.
		handler = new NetworkCheckHandler(this);
		downTimerRunnable = new DownTimerRunnable(this);
		// The download manager and media player are static and built once; each new screen
		// reattaches its own listeners so callbacks reach the live screen, and both exist before
		// setupPlayer reads their state.
		if (downloadManager == null) {
			downloadManager = new DownloadManager(getApplicationContext());
		}
		downloadManager.setDownloadListener(managerListener);
		if (mediaPlayer == null) {
			mediaPlayer = new BrabelorMediaPlayer();
		}
		mediaPlayer.setOnPreparedListener(new PreparedListener(this));
		mediaPlayer.setOnCompletionListener(new CompletionListener(this));
		mediaPlayer.setOnErrorListener(new ErrorListener(this));
		mediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateListener(this));

		Intent intent = getIntent();
		// A list from the intent replaces the home items; without one, a list kept from an earlier
		// screen stays, or an empty one is made so showMenu and showHomeItem don't meet null here.
		ArrayList<HomeItemCls> alFromIntent = intent.getParcelableArrayListExtra("com.brabelor.musiclib.v2.HOME_ITEMS_LIST");
		if (alFromIntent != null) {
			alHomeItems = alFromIntent;
		} else if (alHomeItems == null) {
			alHomeItems = new ArrayList<HomeItemCls>();
		}

		setupToolbar();
		setupPlayer();
		setupAds();
		setupMoreApps(intent.<MoreAppsCls>getParcelableArrayListExtra("com.brabelor.musiclib.v2.MORE_APPS_LIST"));
		if (mBaseEnt.IN_APP_PURCHASE_REQUIRED) {
			inApp_Main = new InApp_Main(this, mBaseEnt.IN_APP_PURCHASE_BASE_64_KEY);
			findViewById(mBaseEnt.res_id_imgvwIABAdsFree).setOnClickListener(new InAppPurchaseClickListener(this));
		}
		// The service is bound only when notifications are on, and onDestroy unbinds only when
		// this connection was made, so binding and unbinding stay paired.
		if (mBaseEnt.Song_Notification_Required) {
			notificationServiceConnection = new NotificationServiceConnection(this);
			bindService(new Intent(this, NotificationService.class), notificationServiceConnection, Context.BIND_AUTO_CREATE);
		}
		// Listens for call state until onDestroy passes LISTEN_NONE with the same listener.
		callStateListener = new CallStateListner(this);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		// Opens the home item the intent names, or the first when none is given; an index out of
		// range shows nothing, since showHomeItem returns early.
		showHomeItem(intent.getIntExtra("com.brabelor.musiclib.v2.FIRST_FRAGMENT_INDEX", 0));
		startAdsTimer();
	}

	private void setupToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(mBaseEnt.res_id_toolbar);
		toolbar.setTitle(mBaseEnt.strBaseTitle);
		toolbar.setLogo(mBaseEnt.res_drawable_base_logo);
		toolbar.setBackgroundColor(mBaseEnt.action_bar_color);
		// -1 marks no menu icon, so no navigation icon is set here.
		if (mBaseEnt.res_drawable_menu_icon != -1) {
			toolbar.setNavigationIcon(mBaseEnt.res_drawable_menu_icon);
		}
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu();
			}
		});
		txtvwHeaderTitle = (TextView) findViewById(mBaseEnt.res_id_txtvwHeaderTitle);
	}

	private void setupPlayer() {
		txtvwTitle = (TextView) findViewById(mBaseEnt.res_id_txtvwSongTitle);
		imgvwPlayPause = (ImageView) findViewById(mBaseEnt.res_id_imgvwPlayPause);
		skBar = (SeekBar) findViewById(mBaseEnt.res_id_seekbar);
		txtvwCurrTime = (TextView) findViewById(mBaseEnt.res_id_txtvwCurrTime);
		txtvwTotalTime = (TextView) findViewById(mBaseEnt.res_id_txtvwTotalTime);
		imgvwDownload = findViewById(mBaseEnt.res_id_imgvwDownload);
		imgvwNext = findViewById(mBaseEnt.res_id_imgvwNext);
		imgvwPrev = findViewById(mBaseEnt.res_id_imgvwPrev);
		imgvwRepeat = (ImageView) findViewById(mBaseEnt.res_id_imgvwRepeat);

		imgvwPlayPause.setOnClickListener(new PlayPauseClickListener(this));
		imgvwNext.setOnClickListener(new NextClickListener(this));
		imgvwPrev.setOnClickListener(new PrevClickListener(this));
		skBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		imgvwDownload.setOnClickListener(new DownloadClickListener(this));
		txtvwTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPlayerScreen();
			}
		});

		View imgvwShare = findViewById(mBaseEnt.res_id_imgvwShare);
		if (mBaseEnt.Share_Required) {
			imgvwShare.setOnClickListener(new ShareClickListener(this));
		} else {
			imgvwShare.setVisibility(View.GONE);
		}
		if (mBaseEnt.Song_Repeat_Required) {
			// Repeat-one and repeat-all are both restored from preferences; when both were saved
			// true, getRepeatImage shows repeat-one.
			bRepeatOne = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("bRepeatOne", false);
			bRepeatAll = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("bRepeatAll", false);
			imgvwRepeat.setImageResource(getRepeatImage());
			imgvwRepeat.setOnClickListener(new RepeatClickListener(this));
		} else {
			imgvwRepeat.setVisibility(View.GONE);
		}

		// A song that went on playing while the screen was closed is shown as it is.
		txtvwTitle.setText(strSongTitle);
		imgvwPlayPause.setImageResource(mediaPlayer.isPlaying() ? mBaseEnt.res_drawable_pauseIcon : mBaseEnt.res_drawable_playIcon);
		// The download button shows only for a known song whose download status is INCOMPLETE.
		imgvwDownload.setVisibility(strSongURL != null && downloadManager.getStatus(strSongURL) == DownloadManager.Status.INCOMPLETE
				? View.VISIBLE : View.INVISIBLE);
		// seekbarUpdater is made before the first call because that call posts it.
		seekbarUpdater = new SeekbarUpdateRunnable(this);
		seekbarPlayingTimeUpdater();
	}

	private void setupAds() {
		if (!mBaseEnt.Admob_Banner_Required) {
			return;
		}
		// The AdView must sit directly in a LinearLayout, since its parent is cast to one for the
		// listener.
		com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) findViewById(mBaseEnt.res_id_adview);
		adView.setAdListener(new BannerAdListener(this, adView, (LinearLayout) adView.getParent()));
		// The entity's child-directed flag goes into the banner request.
		adView.loadAd(new com.google.android.gms.ads.AdRequest.Builder()
				.tagForChildDirectedTreatment(mBaseEnt.ChildDirectedTreatment_Flag).build());
	}

	private void setupMoreApps(final ArrayList<MoreAppsCls> alMoreApps) {
		View relayMoreApps = findViewById(mBaseEnt.res_id_relativelayoutMoreappsbtn);
		rclvwMoreApps = (RecyclerView) findViewById(mBaseEnt.res_id_rclvwMoreApps);
		// Both the button and the carousel are hidden when the carousel is turned off or there are
		// no apps to show.
		if (!mBaseEnt.More_Apps_Corousel_Required || alMoreApps == null || alMoreApps.isEmpty()) {
			relayMoreApps.setVisibility(View.GONE);
			rclvwMoreApps.setVisibility(View.GONE);
			return;
		}
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rclvwMoreApps.setLayoutManager(layoutManager);
		rclvwMoreApps.setAdapter(new MoreAppsAdapter(alMoreApps));
		relayMoreApps.setOnClickListener(new MoreAppsClickListener(this));

		// The carousel slides in at start and out again a few seconds later; the button toggles it.
		rclvwMoreApps.setVisibility(View.INVISIBLE);
		animateMoreApps(-1f, 0f, new ShowMoreAppsAnimationListener(this));
		// bMoreAppsClicked marks the carousel as out; the delayed hide runs only if the flag is
		// still set after 5000 ms, and then clears it.
		bMoreAppsClicked = true;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (bMoreAppsClicked) {
					animateMoreApps(0f, -1f, new HideMoreAppsAnimationListener(BaseAct.this));
					bMoreAppsClicked = false;
				}
			}
		}, 5000);
	}

	private void animateMoreApps(float fromY, float toY, Animation.AnimationListener listener) {
		// X stays at 0 and Y moves in fractions of the view's own height, so -1 to 0 slides it
		// down from one height above its place and 0 to -1 slides it back up; each run lasts 500
		// ms.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(500);
		animation.setAnimationListener(listener);
		rclvwMoreApps.startAnimation(animation);
	}

	/**
	 * The more-apps carousel: each icon loads through the app's image loader, and a tap asks before
	 * opening the app's link.
	 */
	class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.ViewHolder> {
		final ArrayList<MoreAppsCls> alMoreApps;

		MoreAppsAdapter(ArrayList<MoreAppsCls> alMoreApps) {
			this.alMoreApps = alMoreApps;
		}

		class ViewHolder extends RecyclerView.ViewHolder {
			final NetworkImageView imgvwIcon;

			ViewHolder(View itemView) {
				super(itemView);
				imgvwIcon = (NetworkImageView) itemView.findViewById(mBaseEnt.res_id_imgvwMoreAppsIcon);
			}
		}

		@Override
		public int getItemCount() {
			return alMoreApps.size();
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new ViewHolder(getLayoutInflater().inflate(mBaseEnt.res_layout_more_apps_item, parent, false));
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			final MoreAppsCls app = alMoreApps.get(position);
			// The logo is the default image, shown while the icon loads or when there is no icon
			// link to load.
			holder.imgvwIcon.setDefaultImageResId(mBaseEnt.res_drawable_base_logo);
			if (app.getStrTLink() != null) {
				holder.imgvwIcon.setImageUrl(app.getStrTLink(), ((MusicApplication) getApplication()).getImageLoader());
			}
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Nothing opens until the user confirms; Open hands the app's link to
					// OpenUrlClickListener.
					new AlertDialog.Builder(BaseAct.this)
							.setTitle(app.getStrApName())
							.setMessage("Open " + app.getStrApName() + "?")
							.setPositiveButton("Open", new OpenUrlClickListener(BaseAct.this, app.getStrAppLink()))
							.setNegativeButton("Close", new CloseDialogClickListener(BaseAct.this))
							.show();
				}
			});
		}
	}

	private void showMenu() {
		// Titles follow alHomeItems' order, so the index the dialog returns picks the same item in
		// showHomeItem.
		String[] titles = new String[alHomeItems.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = alHomeItems.get(i).getStrTitleText();
		}
		new AlertDialog.Builder(this).setItems(titles, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showHomeItem(which);
			}
		}).show();
	}

	/**
	 * Shows the screen of home item i, or runs its settings or share-app action.
	 */
	void showHomeItem(int i) {
		// Out-of-range indexes, including any index into an empty list, do nothing.
		if (i < 0 || i >= alHomeItems.size()) {
			return;
		}
		HomeItemCls item = alHomeItems.get(i);
		// Settings and share-app items run their action and leave the shown screen as it is; only
		// an item with a fragment class replaces the content.
		if (item.isSettingRequired()) {
			showStreamingQualityDialog();
		} else if (item.isShareAppRequired()) {
			createShareIntent();
		} else if (item.getItemFragment() != null) {
			try {
				// The fragment class needs a public no-argument constructor; any failure to build
				// or show it is printed and the screen stays as it was.
				Fragment fragment = (Fragment) item.getItemFragment().newInstance();
				Bundle args = new Bundle();
				if (item.getAlAudio() != null) {
					args.putParcelableArrayList("com.brabelor.musiclib.AUDIO_LIST", item.getAlAudio());
				}
				if (item.getAlVideo() != null) {
					args.putParcelableArrayList("com.brabelor.musiclib.VIDEO_LIST", item.getAlVideo());
				}
				if (item.getAlWallpapers() != null) {
					args.putParcelableArrayList("com.brabelor.musiclib.WALLPAPER_LIST", item.getAlWallpapers());
				}
				fragment.setArguments(args);
				// The shown list registers itself again; the old one must no longer be told.
				highlightListener = null;
				getSupportFragmentManager().beginTransaction().replace(mBaseEnt.res_id_frmlayMainLayout, fragment).commit();
				txtvwHeaderTitle.setText(item.getStrTitleText());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showStreamingQualityDialog() {
		// The saved option is checked, or none when getStreamingQualitySavedIndex finds no match.
		new AlertDialog.Builder(this)
				.setTitle("Select Default Audio Quality")
				.setSingleChoiceItems(StreamingQualityOptionsItems, getStreamingQualitySavedIndex(), new StreamingQualityClickListener(this))
				.setOnCancelListener(new CancelDialogListener(this))
				.show();
	}

	/**
	 * Saves the quality under the key the splash screen reads, and points every song at its low
	 * links for 2G/EDGE and at its mid links otherwise.
	 */
	void onStreamingQualityOptionClicked(int which) {
		// commit, not apply, so the write is finished before this method goes on.
		PreferenceManager.getDefaultSharedPreferences(this).edit()
				.putString("com.brabelor.musiclib.STREAMING_QUALITY", StreamingQualityOptionsItems[which]).commit();
		ArrayList<ArrayList<AudioCls>> lists = new ArrayList<ArrayList<AudioCls>>();
		// The playlist now playing is changed along with every home item's list; a song found in
		// more than one list just gets the same link again.
		lists.add(alBaseAudio);
		for (HomeItemCls item : alHomeItems) {
			if (item.getAlAudio() != null) {
				lists.add(item.getAlAudio());
			}
		}
		for (ArrayList<AudioCls> list : lists) {
			for (AudioCls audio : list) {
				// Option 0 gives each song its low link, and any index above 0 gives its mid link.
				audio.setStrSLink(which == 0 ? audio.getStrSLinkLow() : audio.getStrSLinkMid());
			}
		}
		mUtilities.showToast("Default audio quality set to " + StreamingQualityOptionsItems[which]);
	}

	int getStreamingQualitySavedIndex() {
		String strQuality = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("com.brabelor.musiclib.STREAMING_QUALITY", "");
		for (int i = 0; i < StreamingQualityOptionsItems.length; i++) {
			// Matching ignores case; when nothing is saved or no option matches, -1 comes back.
			if (StreamingQualityOptionsItems[i].equalsIgnoreCase(strQuality)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Plays song i of the given list, which becomes the playlist that next and previous move in.
	 */
	public void playSongFromList(int i, ArrayList<AudioCls> alAudio) {
		// i must be a valid index into alAudio.
		alBaseAudio = alAudio;
		FavouriteListActivity.FAVOURITE_LIST_ID = 0;
		iPosition = i;
		strSongURL = alAudio.get(i).getStrSLink();
		strSongTitle = alAudio.get(i).getStrTitle();
		// Not playing, the play button prepares the current song afresh.
		bSongPlaying = false;
		imgvwPlayPause.performClick();
	}

	/**
	 * True when the current song is downloaded and its file is there; strLocalSongURL is then its path, else null.
	 */
	boolean checkLocalFile() {
		// All three must hold: the manager marks the URL COMPLETE, it knows a path, and the file
		// exists; a file deleted from disk makes this false.
		String path = downloadManager.getFilePath(strSongURL);
		isLocalFile = downloadManager.getStatus(strSongURL) == DownloadManager.Status.COMPLETE
				&& path != null && new File(path).exists();
		strLocalSongURL = isLocalFile ? path : null;
		return isLocalFile;
	}

	void startOnPrepared() {
		// Removing the pending countdown first keeps a later tick from starting the song a second
		// time, and it resets the count for the next song.
		resetDownTimer();
		mediaPlayer.start();
		bSongPlaying = true;
		bSongPaused = false;
		imgvwPlayPause.setImageResource(mBaseEnt.res_drawable_pauseIcon);
		txtvwTitle.setText(strSongTitle);
		// Seek bar maximum and total time come from the prepared duration in milliseconds, the
		// unit getTime expects.
		skBar.setMax(mediaPlayer.getDuration());
		txtvwTotalTime.setText(getTime(mediaPlayer.getDuration()));
		imgvwDownload.setVisibility(downloadManager.getStatus(strSongURL) == DownloadManager.Status.INCOMPLETE
				? View.VISIBLE : View.INVISIBLE);
		hideProgressDialog();
		sendNotification();
		// Removed before restarting, so only one updater chain posts each second.
		handler.removeCallbacks(seekbarUpdater);
		seekbarPlayingTimeUpdater();
		// Rebinding the rows highlights the song now playing.
		if (highlightListener != null)
			highlightListener.removeHighlightOnListItems();
	}

	void resetDownTimer() {
		handler.removeCallbacks(downTimerRunnable);
		iDownTimerCount = DOWN_TIMER_SECONDS;
	}

	/**
	 * Counts down a second per call, then starts the prepared song.
	 */
	void startDownTimer() {
		// From the reset value 3, calls show "Buffering... 3", "2" and "1", each posting
		// downTimerRunnable a second later, and the call that finds 0 starts the song; a count
		// already at or below 0 starts it at once.
		if (iDownTimerCount <= 0) {
			startOnPrepared();
		} else {
			if (progressDialog != null)
				progressDialog.setMessage("Buffering... " + iDownTimerCount);
			iDownTimerCount--;
			handler.postDelayed(downTimerRunnable, 1000);
		}
	}

	void seekbarPlayingTimeUpdater() {
		// The bar and times move only while bSongPlaying is set, but the next tick is posted
		// either way, so the loop keeps running while paused.
		if (mediaPlayer != null && bSongPlaying) {
			skBar.setMax(mediaPlayer.getDuration());
			skBar.setProgress(mediaPlayer.getCurrentPosition());
			txtvwCurrTime.setText(getTime(mediaPlayer.getCurrentPosition()));
			txtvwTotalTime.setText(getTime(mediaPlayer.getDuration()));
		}
		handler.postDelayed(seekbarUpdater, 1000);
	}

	/**
	 * One dialog is reused across songs, and back can cancel it.
	 */
	void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(true);
		}
		progressDialog.setMessage("Loading...");
		progressDialog.show();
		// A song still loading after a while is checked against the network.
		handler.removeMessages(9);
		handler.sendEmptyMessageDelayed(9, 10000);
	}

	void hideProgressDialog() {
		// Dropping message 9 here stops the check once the song has loaded.
		handler.removeMessages(9);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	void saveBooleanInPrefs(String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(key, value).commit();
	}

	int getRepeatImage() {
		// Repeat-one takes priority over repeat-all; with both off, the off image shows.
		return bRepeatOne ? mBaseEnt.res_drawable_repeatOne : bRepeatAll ? mBaseEnt.res_drawable_repeatAll : mBaseEnt.res_drawable_repeatOff;
	}

	private void openPlayerScreen() {
		// Passes the current title and repeat image so PlayerAct can show the same state; its
		// result comes back to onActivityResult.
		Intent intent = new Intent(this, PlayerAct.class);
		intent.putExtra("SONG_TITLE", strSongTitle);
		intent.putExtra("REPEAT_IMAGE", getRepeatImage());
		startActivityForResult(intent, REQUEST_PLAYER);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each known result code replays the matching control with performClick, so this screen's
		// listeners act for the player screen too; any other code does nothing.
		switch (resultCode) {
			case AppConstants.RESULT_PLAY_PAUSE_CLICKED:
				imgvwPlayPause.performClick();
				break;
			case AppConstants.RESULT_PREVIOUS_CLICKED:
				imgvwPrev.performClick();
				break;
			case AppConstants.RESULT_NEXT_CLICKED:
				imgvwNext.performClick();
				break;
			case AppConstants.RESULT_DOWNLOAD_CLICKED:
				imgvwDownload.performClick();
				break;
			case AppConstants.RESULT_SHOW_INTERSTITIAL:
				showFullScreenAdMobAd();
				// run() is called directly, so the reset happens now on this thread rather than
				// being posted.
				new ResetAdsCountRunnable(this).run();
				break;
			case AppConstants.RESULT_REPEAT:
				imgvwRepeat.performClick();
				break;
			default:
				break;
		}
	}

	void createShareIntent() {
		// Shares the entity's default text; the overload lets callers share other text with the
		// same subject, title and chooser.
		createShareIntent(mBaseEnt.EXTRA_TEXT);
	}

	public void createShareIntent(String strText) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(mBaseEnt.SHARE_TYPE);
		intent.putExtra(Intent.EXTRA_SUBJECT, mBaseEnt.EXTRA_SUBJECT);
		intent.putExtra(Intent.EXTRA_TITLE, mBaseEnt.EXTRA_TITLE);
		intent.putExtra(Intent.EXTRA_TEXT, strText);
		startActivity(Intent.createChooser(intent, mBaseEnt.CHOOSER_TITLE));
	}

	/**
	 * The manager's callbacks: progress is kept in progressMapBase, and both reach the screen
	 * shown now.
	 */
	private final DownloadListener managerListener = new DownloadListener() {
		@Override
		public void onItemDownloadProgressChanged(String strSongURL, int iProgress) {
			// Stored before forwarding, so the map already holds the new value when the shown
			// fragment is told.
			progressMapBase.put(strSongURL, iProgress);
			if (downloadListener != null)
				downloadListener.onItemDownloadProgressChanged(strSongURL, iProgress);
		}

		@Override
		public void onDownloadStatusChanged(Downloader.DownloadStatus status, String strSongUrlName, String strLocalSongUrlName) {
			// Any ending other than COMPLETE for the song now playing brings its download button
			// back, so the download can be started again.
			if (status != Downloader.DownloadStatus.COMPLETE && strSongUrlName.equals(BaseAct.strSongURL))
				imgvwDownload.setVisibility(View.VISIBLE);
			if (downloadListener != null)
				downloadListener.onDownloadStatusChanged(status, strSongUrlName, strLocalSongUrlName);
		}
	};

	/**
	 * One listener at a time; passing null stops the forwarding.
	 */
	public void setDownloadListener(DownloadListener listener) {
		downloadListener = listener;
	}

	/**
	 * Downloads the song now playing.
	 */
	void startDownloading() {
		// Without a current song there is nothing to download, so a toast explains instead.
		if (strSongURL == null) {
			mUtilities.showToast(AppConstants.SongsNotAvailable);
			return;
		}
		startItemDownloading(iPosition, strSongURL);
		// Hidden once started; managerListener and cancelDownload show it again.
		imgvwDownload.setVisibility(View.INVISIBLE);
	}

	public void startItemDownloading(int iPosition, String strURL) {
		// Progress starts at 0, so the entry exists before the manager's first report.
		progressMapBase.put(strURL, 0);
		downloadManager.download(strURL);
		mUtilities.showToast("Download started");
	}

	public void cancelDownload(String strURL) {
		downloadManager.cancelDownload(strURL);
		progressMapBase.remove(strURL);
		// strURL must not be null, since equals is called on it; the button comes back only when
		// the cancelled song is the one playing.
		if (strURL.equals(strSongURL))
			imgvwDownload.setVisibility(View.VISIBLE);
	}

	/**
	 * Makes the downloaded file of this song the phone's ringtone.
	 */
	public void setRingtone(String strURL) {
		// Any failure, including a null path from the manager, which makes new File throw, ends in
		// the error toast instead of a crash.
		try {
			RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE,
					Uri.fromFile(new File(downloadManager.getFilePath(strURL))));
			mUtilities.showToast("Ringtone set");
		} catch (Exception e) {
			e.printStackTrace();
			mUtilities.showToast("Could not set the ringtone");
		}
	}

	void pauseAllDownloads() {
		downloadManager.pauseAllDownloads();
	}

	void sendNotification() {
		NotificationEnt notificationEnt = mBaseEnt.notificationEnt;
		// No notification entity means no notification is shown.
		if (notificationEnt == null) {
			return;
		}
		Intent intent = new Intent();
		// HomeActClass is a flattened component name, package and class joined by '/', naming the
		// activity the notification opens.
		intent.setComponent(ComponentName.unflattenFromString(notificationEnt.HomeActClass));
		intent.putExtra("SongListFragment", true);
		// NEW_TASK lets the notification start the activity outside any task, and SINGLE_TOP
		// reuses the activity when it is already on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Ongoing keeps it from being swiped away; FLAG_UPDATE_CURRENT with request code 0
		// refreshes the existing pending intent's extras for each song.
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(notificationEnt.Small_Icon_Res_ID)
				.setLargeIcon(BitmapFactory.decodeResource(getResources(), notificationEnt.res_drawable_large_icon))
				.setContentTitle(notificationEnt.Content_Title)
				.setContentText(strSongTitle != null ? strSongTitle : notificationEnt.Content_Text)
				.setTicker(notificationEnt.Content_Ticker)
				.setOngoing(true)
				.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
				.build();
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(iNotificationID, notification);
	}

	public void removeNotification() {
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(iNotificationID);
		MyLog.d("BaseAct", "removeNotification");
	}

	void startAdsTimer() {
		// Made once and reused, so removeCallbacks can find the one already pending and only one
		// stays queued.
		if (adsRunnable == null) {
			adsRunnable = new AdsRunnable(this);
		}
		handler.removeCallbacks(adsRunnable);
		// The campaign limit applies while a campaign is active; multiplying by 1000L does the
		// math in long, so for example 60 seconds becomes 60000 ms.
		int seconds = AppConstants.bAppCampaignIdActive ? AppConstants.iCampaignAdsAfterTimeLimit : AppConstants.iAdsAfterTimeLimit;
		handler.postDelayed(adsRunnable, seconds * 1000L);
	}

	void showFullScreenAdMobAd() {
		new InterstitialAdLoader(this).run();
	}

	/**
	 * Counts the clicks that may show an ad; the one that reaches iAdsAfterClickCount shows the
	 * interstitial and starts the count again.
	 */
	void showFullScreenAd() {
		// With iAdsAfterClickCount 3, stored counts 0 and 1 are saved as 1 and 2, and the next
		// click reads 2, reaches 3 and shows the ad instead of saving; a limit of 1 or less shows
		// it on every click.
		int count = mUtilities.getFromPreferences(AppConstants.ADS_COUNT_INTERSTITIAL, 0);
		if (count + 1 >= AppConstants.iAdsAfterClickCount) {
			showFullScreenAdMobAd();
			new ResetAdsCountRunnable(this).run();
		} else {
			mUtilities.saveInPreferences(AppConstants.ADS_COUNT_INTERSTITIAL, count + 1);
		}
	}

	void setAnalyticsData(String strEvent) {
		// The event name serves as both the action and the label.
		AnalyticsHelper.getInstance(this).TrackEvent("Interstitial Ads", strEvent, strEvent, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		bShowAds = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		bShowAds = false;
	}

	@Override
	public void onBackPressed() {
		// When Exit_From_Here is set, the user is asked before leaving.
		if (mBaseEnt.Exit_From_Here) {
			new AlertDialog.Builder(this)
					.setTitle(mBaseEnt.strBaseTitle)
					.setMessage("Are you sure you want to exit?")
					.setPositiveButton("Yes. Exit", new ExitClickListener(this))
					.setNegativeButton("No. Continue", new DismissDialogClickListener(this))
					.setOnCancelListener(new DialogCancelListener(this))
					.show();
		} else {
			// The player is static, so the song goes on after the screen closes.
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// onCreate returns early when the entity is missing and leaves the handler and listeners
		// unset, so this cleanup runs only for a screen that was built.
		if (mBaseEnt != null) {
			// A null token removes every runnable and message on this handler: seek bar ticks, the
			// countdown, message 9, the ad timer and the carousel hide.
			handler.removeCallbacksAndMessages(null);
			downTimerRunnable = null;
			hideProgressDialog();
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_NONE);
			// The manager is static, so its listener is cleared to stop it calling into this
			// destroyed screen.
			downloadManager.setDownloadListener(null);
			if (notificationServiceConnection != null)
				unbindService(notificationServiceConnection);
		}
		super.onDestroy();
	}
}
