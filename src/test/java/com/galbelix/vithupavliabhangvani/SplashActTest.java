/*
 * Runs the launch screen under Robolectric against a local HTTP server that serves files from
 * stubs/server, and follows what it opens: dialogs to answer and activities it starts. Before each
 * test, setUp starts that server, signs the package, grants the phone-state permission and mounts
 * external storage; tearDown stops the server. The helper next pumps the main looper until a
 * started activity or a fresh dialog appears, so each test can walk the flow one step at a time.
 * The tests cover the first start, a later start, a notification tap, a player screen without its
 * entity, and the device data sent to a push endpoint.
 */
package com.galbelix.vithupavliabhangvani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.template.HomeItemCls;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.PlayerFixture;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SplashActTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		// The content server serves its stand-in folder; the package is signed and the user grants
		// the permissions, as on a phone.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
		server.createContext("/", exchange -> {
			// The request path is resolved under stubs/server, so /version.json reads
			// stubs/server/version.json. A missing file throws inside the handler, and no 200 is
			// sent.
			byte[] body = Files.readAllBytes(Paths.get("stubs/server", exchange.getRequestURI().getPath()));
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		// Gives the package one fixed signature, as an installed app has.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature("0a0b0c") };
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * Lets the background tasks and the main thread run until a screen or a new dialog to answer
	 * comes.
	 */
	private Object next(Object previous) throws InterruptedException {
		// Up to 200 rounds of 20 ms of real sleep plus 100 ms of looper time. That is about 4 s of
		// wall time and 20 s of main-thread time before it gives up.
		for (int i = 0; i < 200; i++) {
			// The real sleep lets background threads make progress. idleFor then runs the
			// main-thread work posted in the meantime, including delayed posts that fall due
			// within 100 ms.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// Started activities are checked before dialogs, so when both appear in one round the
			// activity is returned first.
			Intent started = shadowOf(app).getNextStartedActivity();
			if (started != null)
				return started;
			Dialog dialog = ShadowDialog.getLatestDialog();
			// previous skips the dialog that was just answered if it is still showing. Progress
			// dialogs are waited past rather than returned.
			if (dialog != null && dialog != previous && dialog.isShowing() && !(dialog instanceof ProgressDialog))
				return dialog;
		}
		throw new AssertionError("nothing came");
	}

	@Test
	public void firstStartAsksQualityAndShowsTheNewSongsInThePlayerScreen() throws Exception {
		Robolectric.buildActivity(SplashAct.class).setup();

		// With no stored quality or version this is a first start, so the first dialog is a list
		// with three items; the test picks item 1, the second one.
		AlertDialog quality = (AlertDialog) next(null);
		assertEquals(3, quality.getListView().getCount());
		shadowOf(quality).clickOnItem(1);
		AlertDialog newSongs = (AlertDialog) next(quality);
		newSongs.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The player intent carries its data as parcelable extras: 6 home items, the first holding
		// 5 songs, and 2 more-apps entries.
		Intent player = (Intent) next(newSongs);

		assertEquals(BaseAct.class.getName(), player.getComponent().getClassName());
		ArrayList<HomeItemCls> items = player.getParcelableArrayListExtra("com.brabelor.musiclib.v2.HOME_ITEMS_LIST");
		assertEquals(6, items.size());
		ArrayList<AudioCls> songs = items.get(0).getAlAudio();
		assertEquals(5, songs.size());
		// With the quality picked at item 1, each song's playing link equals its mid link.
		assertEquals(songs.get(4).getStrSLinkMid(), songs.get(4).getStrSLink());
		assertEquals(2, player.getParcelableArrayListExtra("com.brabelor.musiclib.v2.MORE_APPS_LIST").size());
		// After the first start the stored VERSION is 3, the value the later-start test presets.
		assertEquals(3f, PreferenceManager.getDefaultSharedPreferences(app).getFloat("VERSION", 0), 0f);
	}

	@Test
	public void startRegistersThePushTokenWithEachFieldUnderItsNameAndTheTimeInUtc() throws Exception {
		List<String> queries = new CopyOnWriteArrayList<>();
		// A second server on port 82 catches the push-token call. queries is a copy-on-write list
		// because the handler runs on the server's thread while the test thread polls it.
		HttpServer tokens = HttpServer.create(new InetSocketAddress("127.0.0.1", 82), 0);
		tokens.createContext("/api/Push/SetTokenUserData", exchange -> {
			queries.add(exchange.getRequestURI().getRawQuery());
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		tokens.start();
		TimeZone zone = TimeZone.getDefault();
		// Moves the default zone off UTC; the old zone is restored in finally. Instant.parse needs
		// a trailing Z, and the window is 60 s, so a Kolkata local time labelled as UTC would be
		// off by 5.5 hours and fail.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		// The model and the manufacturer contain a space and an ampersand, so the test shows they
		// are percent-encoded: "Tab & Co" must arrive as Tab%20%26%20Co.
		ShadowBuild.setModel("Tab & Co");
		ShadowBuild.setBrand("Asha");
		ShadowBuild.setManufacturer("Asha Devices");
		try {
			Robolectric.buildActivity(SplashAct.class).setup();
			// Polls until the first request arrives, for at most 200 rounds.
			for (int i = 0; i < 200 && queries.isEmpty(); i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
		} finally {
			TimeZone.setDefault(zone);
			tokens.stop(0);
		}

		String query = queries.get(0);
		// The ampersands on both sides tie each value to its own field name, not to a prefix of
		// another field.
		assertTrue(query, query.contains("&Model=Tab%20%26%20Co&"));
		assertTrue(query, query.contains("&AppVersionCode=1&Manufacturer=Asha%20Devices&Brand=Asha&AppVersion=1.0&"));
		// Pulls the LastUsedwithin value out of the raw query. If that field is absent, the whole
		// query is left unchanged and Instant.parse throws.
		String sent = query.replaceAll(".*&LastUsedwithin=([^&]*)&.*", "$1");
		assertTrue(sent, Math.abs(Instant.parse(sent).toEpochMilli() - System.currentTimeMillis()) < 60000);
	}

	@Test
	public void laterStartAsksPrivacyThenOpensHomeWhoseAudioButtonOpensThePlayerScreen() throws Exception {
		// A stored quality and VERSION 3 make this a later start, so the privacy dialog comes
		// first instead of the quality list.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("com.brabelor.musiclib.STREAMING_QUALITY", "2G/EDGE").putFloat("VERSION", 3).commit();
		Robolectric.buildActivity(SplashAct.class).setup();

		Dialog privacy = (Dialog) next(null);
		privacy.findViewById(R.id.btn_privacy_accept).performClick();
		Intent home = (Intent) next(privacy);
		assertEquals(HomeAct.class.getName(), home.getComponent().getClassName());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("PRIVACY_POLICY", false));

		HomeAct homeAct = Robolectric.buildActivity(HomeAct.class, home).setup().get();
		homeAct.findViewById(R.id.iv_audio).performClick();
		// previous is still the privacy dialog, so only a started activity ends this wait.
		Intent player = (Intent) next(privacy);
		assertEquals(BaseAct.class.getName(), player.getComponent().getClassName());
		AudioCls song = BaseAct.alHomeItems.get(0).getAlAudio().get(0);
		// With 2G/EDGE stored, the song's playing link equals its low link.
		assertEquals(song.getStrSLinkLow(), song.getStrSLink());
	}

	@Test
	public void notificationTapWhilePlayingOpensThePlayerScreen() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("com.brabelor.musiclib.STREAMING_QUALITY", "3G/Wi-Fi").putFloat("VERSION", 3).commit();
		PlayerFixture.reset();
		// Plays one song through the player fixture so that its notification exists. The intent
		// saved in that notification's content intent then starts the launch screen.
		PlayerFixture.play(PlayerFixture.start(app).get(), 0, PlayerFixture.songs(1));
		Notification playing = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(BaseAct.iNotificationID);
		Intent tap = shadowOf(playing.contentIntent).getSavedIntent();
		// Drops the activities the fixture started, so next sees only what the launch screen
		// opens.
		shadowOf(app).clearNextStartedActivities();
		Robolectric.buildActivity(SplashAct.class, tap).setup();

		Intent player = (Intent) next(null);
		assertEquals(BaseAct.class.getName(), player.getComponent().getClassName());
		assertTrue(player.getBooleanExtra("SongListFragment", false));
	}

	@Test
	public void playerScreenWithoutItsEntityRestartsTheApp() throws Exception {
		// With the base entity cleared, the player screen is expected to start the launch screen
		// instead.
		BaseAct.initBaseEnt(null);
		Robolectric.buildActivity(BaseAct.class).setup();

		Intent restarted = (Intent) next(null);
		assertEquals(SplashAct.class.getName(), restarted.getComponent().getClassName());
		// The restart filled the entities again, so the screen now stays.
		assertTrue(!Robolectric.buildActivity(BaseAct.class).setup().get().isFinishing());
	}
}
