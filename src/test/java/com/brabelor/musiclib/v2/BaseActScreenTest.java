/*
 * Checks BaseAct's screen-level behaviour: results from the player screen, the more-apps icon
 * loaded from MediaServer, PlayerAct closing itself and stopping its timer, the playback
 * notification and where its tap leads, pausing on a ringing phone, and the menu that switches
 * home items or opens the streaming quality setting.
 */
package com.brabelor.musiclib.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toolbar;

import com.brabelor.dm.MediaServer;
import com.brabelor.musiclib.BaseActivity;
import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.template.HomeItemCls;
import com.brabelor.musiclib.template.MoreAppsCls;
import com.galbelix.vithupavliabhangvani.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BaseActScreenTest {

	/**
	 * A screen a home item can show.
	 */
	public static class ItemScreen extends Fragment {
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private final ArrayList<AudioCls> songs = PlayerFixture.songs(3);
	/**
	 * Used to find the playback notification, which BaseAct posts under iNotificationID.
	 */
	private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

	@Before
	public void setUp() {
		PlayerFixture.reset();
	}

	@Test
	public void playerScreenResultsDriveThePlayer() {
		BaseAct activity = PlayerFixture.start(app).get();
		PlayerFixture.play(activity, 0, songs);

		// Tapping the title opens PlayerAct with the song title and the repeat icon; repeat is off
		// here, hence repeat_off_btn.
		activity.txtvwTitle.performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlayerAct.class.getName(), started.getComponent().getClassName());
		assertEquals("Song 0", started.getStringExtra("SONG_TITLE"));
		assertEquals(R.drawable.repeat_off_btn, started.getIntExtra("REPEAT_IMAGE", 0));

		// Result codes act on the player: 103 moves from Song 0 to Song 1, 101 pauses, 106 turns
		// repeat one on.
		shadowOf(activity).receiveResult(started, 103, null);
		PlayerFixture.idle(Duration.ofSeconds(5));
		assertEquals("Song 1", BaseAct.strSongTitle);
		shadowOf(activity).receiveResult(started, 101, null);
		assertTrue(BaseAct.bSongPaused);
		shadowOf(activity).receiveResult(started, 106, null);
		assertTrue(BaseAct.bRepeatOne);
	}

	@Test
	public void moreAppsIconLoadsThroughTheImageLoader() throws Exception {
		// Serves the launcher icon for any .png path; stop() in finally frees the port.
		MediaServer server = new MediaServer("stall");
		try {
			MoreAppsCls moreApp = new MoreAppsCls();
			moreApp.setStrAppName("App 1");
			moreApp.setStrTLink("http://content.example:8089/icon.png");
			ArrayList<MoreAppsCls> moreApps = new ArrayList<MoreAppsCls>();
			moreApps.add(moreApp);
			PlayerFixture.entities(app);
			BaseAct activity = Robolectric.buildActivity(BaseAct.class, new Intent(app, BaseAct.class)
					.putParcelableArrayListExtra("com.brabelor.musiclib.v2.MORE_APPS_LIST", moreApps)).setup().get();
			// The icon starts as the top_logo placeholder and must become a loaded bitmap; the
			// loop polls for up to about five seconds.
			ImageView icon = (ImageView) activity.rclvwMoreApps.getChildAt(0).findViewById(R.id.ximgvwMoreAppsIcon);
			assertEquals(R.drawable.top_logo, shadowOf(icon.getDrawable()).getCreatedFromResId());
			for (int i = 0; i < 500 && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.top_logo; i++) {
				Thread.sleep(10);
				PlayerFixture.idle(Duration.ofMillis(10));
			}
			assertTrue(icon.getDrawable() instanceof BitmapDrawable);
			assertNotEquals(R.drawable.top_logo, shadowOf(icon.getDrawable()).getCreatedFromResId());
		} finally {
			server.stop();
		}
	}

	@Test
	public void playerScreenClosedAfterItsAdStopsItsTimer() {
		PlayerFixture.entities(app);
		ActivityController<PlayerAct> screen = Robolectric.buildActivity(PlayerAct.class,
				new Intent(app, PlayerAct.class).putExtra("SONG_TITLE", "Song 0")).setup();
		// PlayerAct finishes on its own within 4 s.
		PlayerFixture.idle(Duration.ofSeconds(4));
		assertTrue(screen.get().isFinishing());

		screen.pause().stop().destroy();
		// The Runnable is read after destroy; 3 s of idle time must leave the same object in
		// seekbarUpdater, which is how the test checks that the timer stopped.
		Runnable tick = screen.get().seekbarUpdater;
		PlayerFixture.idle(Duration.ofSeconds(3));
		assertSame(tick, screen.get().seekbarUpdater);
	}

	@Test
	public void notificationShowsWhilePlayingAndGoesOnPause() {
		BaseAct activity = PlayerFixture.start(app).get();
		PlayerFixture.play(activity, 0, songs);

		assertNotNull(shadowOf(notifications).getNotification(BaseAct.iNotificationID));
		// Tapping the notification opens SplashAct with SongListFragment set, which
		// CatalogueLoadTask reads to go straight to the songs.
		Intent tap = shadowOf(shadowOf(notifications).getNotification(BaseAct.iNotificationID).contentIntent).getSavedIntent();
		assertEquals(app.getPackageName() + ".SplashAct", tap.getComponent().getClassName());
		assertTrue(tap.getBooleanExtra("SongListFragment", false));

		BaseAct.imgvwPlayPause.performClick();
		assertNull(shadowOf(notifications).getNotification(BaseAct.iNotificationID));
	}

	@Test
	public void ringingPhonePausesPlayback() {
		BaseAct activity = PlayerFixture.start(app).get();
		PlayerFixture.play(activity, 0, songs);

		// A ringing call must pause playback and show the play icon.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");

		assertFalse(PlayerFixture.player().isPlaying());
		assertTrue(BaseAct.bSongPaused);
		assertEquals(R.drawable.playbottombar, shadowOf(BaseAct.imgvwPlayPause.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void menuSwitchesScreensAndSettingsPickTheLinks() {
		HomeItemCls songsItem = new HomeItemCls();
		songsItem.setStrTitleText("Audio");
		songsItem.setItemFragment(ItemScreen.class);
		songsItem.setAlAudio(songs);
		HomeItemCls otherItem = new HomeItemCls();
		otherItem.setStrTitleText("Other");
		otherItem.setItemFragment(ItemScreen.class);
		HomeItemCls settingsItem = new HomeItemCls();
		settingsItem.setStrTitleText("Settings");
		settingsItem.setSettingRequired(true);
		// Three home items: one with songs, one plain, one that needs settings; alHomeItems is
		// static and is filled before the activity starts, which builds its screen from it.
		BaseActivity.alHomeItems = new ArrayList<HomeItemCls>();
		BaseActivity.alHomeItems.add(songsItem);
		BaseActivity.alHomeItems.add(otherItem);
		BaseActivity.alHomeItems.add(settingsItem);
		BaseAct activity = PlayerFixture.start(app).get();
		Fragment first = activity.getSupportFragmentManager().findFragmentById(R.id.xlinlayMain);
		// The first item opens at start, its songs passed as the AUDIO_LIST argument.
		assertEquals(songs, first.getArguments().getParcelableArrayList("com.brabelor.musiclib.AUDIO_LIST"));
		assertEquals("Audio", activity.txtvwHeaderTitle.getText().toString());

		chooseFromMenu(activity, 1);
		assertEquals("Other", activity.txtvwHeaderTitle.getText().toString());
		// Choosing another item replaces the fragment in xlinlayMain.
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.xlinlayMain) != first);

		chooseFromMenu(activity, 2);
		AlertDialog quality = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// On the settings item the quality dialog opens; item 0 saves 2G/EDGE and switches the
		// songs' links to their low links, as song 2 shows.
		shadowOf(quality).clickOnItem(0);
		assertEquals(songs.get(2).getStrSLinkLow(), songs.get(2).getStrSLink());
		assertEquals("2G/EDGE", android.preference.PreferenceManager.getDefaultSharedPreferences(app)
				.getString("com.brabelor.musiclib.STREAMING_QUALITY", ""));
	}

	/**
	 * Opens the toolbar menu by clicking each ImageButton in it, then picks the item from the
	 * latest dialog and idles 100 ms so the choice takes effect.
	 */
	private static void chooseFromMenu(BaseAct activity, int item) {
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.xtoolbar);
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
				toolbar.getChildAt(i).performClick();
			}
		}
		AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ListView list = menu.getListView();
		list.performItemClick(list.getChildAt(item), item, item);
		PlayerFixture.idle(Duration.ofMillis(100));
	}
}
