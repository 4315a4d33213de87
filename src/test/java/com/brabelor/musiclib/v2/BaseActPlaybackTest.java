/*
 * Plays songs through BaseAct with Robolectric's shadow media player and checks the controls: play
 * and pause, the countdown before a low-quality stream, wrap-around at both ends, a song that
 * cannot be opened, the repeat button's cycle and its return on a new start, what follows the end
 * of a song, a player error, and playing a downloaded song from its file. Much of the state read
 * here lives in static BaseAct fields, so setUp calls PlayerFixture.reset before starting each
 * activity.
 */
package com.brabelor.musiclib.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;

import com.brabelor.dm.DownloadManager;
import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.utilities.AppConstants;
import com.galbelix.vithupavliabhangvani.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BaseActPlaybackTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Titles run Song 0, Song 1, Song 2, which the assertions below rely on.
	 */
	private final ArrayList<AudioCls> songs = PlayerFixture.songs(3);
	private BaseAct activity;

	@Before
	public void setUp() {
		PlayerFixture.reset();
		activity = PlayerFixture.start(app).get();
	}

	@Test
	public void playsAnItemThenPausesAndResumes() {
		PlayerFixture.play(activity, 1, songs);

		assertTrue(PlayerFixture.player().isPlaying());
		assertEquals("Song 1", activity.txtvwTitle.getText().toString());
		// The player's source is the item's stream link, here that of index 1.
		assertEquals(songs.get(1).getStrSLink(), BaseAct.mediaPlayer.getStrDataSoure());

		BaseAct.imgvwPlayPause.performClick();
		assertFalse(PlayerFixture.player().isPlaying());
		assertTrue(BaseAct.bSongPaused);

		BaseAct.imgvwPlayPause.performClick();
		assertTrue(PlayerFixture.player().isPlaying());
	}

	@Test
	public void lowQualityStreamCountsDownBeforePlaying() {
		// Option 1 plays at once; option 0, the 2G/EDGE choice in the settings test, counts down
		// first.
		activity.onStreamingQualityOptionClicked(1);
		activity.playSongFromList(1, songs);
		PlayerFixture.idle(Duration.ofMillis(100));
		assertTrue(PlayerFixture.player().isPlaying());

		activity.onStreamingQualityOptionClicked(0);
		activity.playSongFromList(0, PlayerFixture.songs(1));
		PlayerFixture.idle(Duration.ofMillis(1500));

		assertFalse(PlayerFixture.player().isPlaying());
		// At 1.5 s into the countdown the dialog reads 2 and nothing plays; 3 s later the song is
		// playing.
		assertEquals("Buffering... 2", shadowOf(activity.progressDialog).getMessage().toString());
		PlayerFixture.idle(Duration.ofSeconds(3));
		assertTrue(PlayerFixture.player().isPlaying());
	}

	@Test
	public void nextAndPreviousWrapAtTheEnds() {
		PlayerFixture.play(activity, 2, songs);

		// Next from the last item wraps to Song 0, and previous from the first wraps back to Song
		// 2; each 5 s idle lets the new song start.
		activity.imgvwNext.performClick();
		PlayerFixture.idle(Duration.ofSeconds(5));
		assertEquals("Song 0", BaseAct.strSongTitle);
		assertTrue(PlayerFixture.player().isPlaying());

		activity.imgvwPrev.performClick();
		PlayerFixture.idle(Duration.ofSeconds(5));
		assertEquals("Song 2", BaseAct.strSongTitle);
		assertEquals(songs.get(2).getStrSLink(), BaseAct.mediaPlayer.getStrDataSoure());
	}

	@Test
	public void songWhoseLinkCannotBeOpenedHidesTheLoadingDialog() {
		songs.get(1).setStrSLink("http://content.example:8089/media/mid/missing.mp3");
		// Setting index 1's source now throws IOException, so moving onto it from either side
		// fails.
		ShadowMediaPlayer.addException(DataSource.toDataSource(songs.get(1).getStrSLink()), new IOException("unreadable"));
		PlayerFixture.play(activity, 0, songs);

		activity.imgvwNext.performClick();
		// The failed load must not leave the loading dialog up, and the title is cleared.
		assertFalse(activity.progressDialog.isShowing());
		assertEquals("", activity.txtvwTitle.getText().toString());

		// Play with no playable song shows the DataNotAvailable toast instead of opening the
		// dialog.
		BaseAct.imgvwPlayPause.performClick();
		assertFalse(activity.progressDialog.isShowing());
		assertEquals(AppConstants.DataNotAvailable, ShadowToast.getTextOfLatestToast());

		// The same failure, reached this time by previous from index 2.
		PlayerFixture.play(activity, 2, songs);
		activity.imgvwPrev.performClick();
		assertFalse(activity.progressDialog.isShowing());
		assertEquals("", activity.txtvwTitle.getText().toString());
	}

	@Test
	public void repeatCyclesAndIsRestoredOnNextStart() {
		// Each click steps off, repeat one, repeat all, off; the fourth click turns repeat one on
		// again.
		activity.imgvwRepeat.performClick();
		assertTrue(BaseAct.bRepeatOne);
		assertEquals(R.drawable.repeat_one_btn, shadowOf(activity.imgvwRepeat.getDrawable()).getCreatedFromResId());
		activity.imgvwRepeat.performClick();
		assertTrue(BaseAct.bRepeatAll);
		activity.imgvwRepeat.performClick();
		assertFalse(BaseAct.bRepeatOne || BaseAct.bRepeatAll);
		activity.imgvwRepeat.performClick();

		// Repeat one, icon included, must survive reset and a new activity.
		PlayerFixture.reset();
		BaseAct again = PlayerFixture.start(app).get();
		assertTrue(BaseAct.bRepeatOne);
		assertEquals(R.drawable.repeat_one_btn, shadowOf(again.imgvwRepeat.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void finishedSongFollowsRepeatModeAndPlayThroughStopsAtTheEnd() {
		BaseAct.bRepeatAll = true;
		PlayerFixture.play(activity, 2, songs);
		// Each 65 s idle runs past the end of one song; with repeat all, the end of the last song
		// starts Song 0.
		PlayerFixture.idle(Duration.ofSeconds(65));
		assertEquals("Song 0", BaseAct.strSongTitle);
		assertTrue(PlayerFixture.player().isPlaying());

		BaseAct.bRepeatAll = false;
		BaseAct.bRepeatOne = true;
		// Repeat one restarts Song 0 rather than moving on.
		PlayerFixture.idle(Duration.ofSeconds(65));
		assertEquals("Song 0", BaseAct.strSongTitle);
		assertTrue(PlayerFixture.player().isPlaying());

		BaseAct.bRepeatOne = false;
		// With neither mode, Song 1 ends into Song 2, and the end of Song 2 stops playback and
		// clears the title.
		PlayerFixture.play(activity, 1, songs);
		PlayerFixture.idle(Duration.ofSeconds(65));
		assertEquals("Song 2", BaseAct.strSongTitle);
		PlayerFixture.idle(Duration.ofSeconds(65));
		assertNull(BaseAct.strSongTitle);
		assertFalse(BaseAct.bSongPlaying);
		assertFalse(PlayerFixture.player().isPlaying());
	}

	@Test
	public void playerErrorResetsTheControls() {
		PlayerFixture.play(activity, 0, songs);

		// An unknown error with an IO extra must return the controls to stopped: paused flag set,
		// seek bar max 1000, play icon, notification removed.
		shadowOf(PlayerFixture.player()).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);

		assertFalse(BaseAct.bSongPlaying);
		assertTrue(BaseAct.bSongPaused);
		assertEquals(1000, activity.skBar.getMax());
		assertEquals(R.drawable.playbottombar, shadowOf(BaseAct.imgvwPlayPause.getDrawable()).getCreatedFromResId());
		assertNull(shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification(BaseAct.iNotificationID));
	}

	@Test
	public void playingSongDownloadsThenPlaysFromItsFile() throws Exception {
		// Downloads go to external storage, so its state is set to mounted before the download
		// starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
		// Every path gets the same 2048 zero bytes.
		server.createContext("/", exchange -> {
			byte[] body = new byte[2048];
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			PlayerFixture.play(activity, 0, songs);
			activity.imgvwDownload.performClick();
			// The download icon hides as soon as it is clicked.
			assertEquals(View.INVISIBLE, activity.imgvwDownload.getVisibility());
			// Polls for up to 100 × 50 ms, about five seconds, idling the main looper so the
			// download callbacks run.
			for (int i = 0; i < 100 && BaseAct.downloadManager.getStatus(BaseAct.strSongURL) != DownloadManager.Status.COMPLETE; i++) {
				Thread.sleep(50);
				PlayerFixture.idle(Duration.ofMillis(10));
			}
			// The progress posted before the file was renamed is delivered now.
			PlayerFixture.idle(Duration.ofMillis(10));
			String path = BaseAct.downloadManager.getFilePath(BaseAct.strSongURL);
			assertEquals(DownloadManager.Status.COMPLETE, BaseAct.downloadManager.getStatus(BaseAct.strSongURL));
			assertEquals(Integer.valueOf(100), BaseAct.progressMapBase.get(BaseAct.strSongURL));

			// The finished file is given a 60 000 ms length so the shadow player can prepare it;
			// playing again must pick the file over the stream link.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
			PlayerFixture.play(activity, 0, songs);
			assertEquals(path, BaseAct.mediaPlayer.getStrDataSoure());
			assertTrue(PlayerFixture.player().isPlaying());
		} finally {
			// Frees port 8089 even when an assertion fails.
			server.stop(0);
		}
	}
}
