/*
 * Tests the paged song list. Five songs shown two per page make three pages, with a page indicator
 * and arrows. A tapped row plays its song at its index in the whole list, not its index on the
 * page. The playing title turns red and the others stay white, and Next carries on through the
 * whole list. Download tests use a local media server that holds song 1 part way, so progress and
 * cancelling can be seen. A finished download lets its song become the ringtone. The favourite
 * icon stores the song and swaps its drawable.
 */
package com.brabelor.musiclib.v2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabelor.dm.DownloadManager;
import com.brabelor.dm.MediaServer;
import com.brabelor.musiclib.BaseActivity;
import com.brabelor.musiclib.helper.DatabaseHelper_Favourites;
import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.template.HomeItemCls;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.PlayerFixture;
import com.galbelix.vithupavliabhangvani.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SongListPagerFragmentTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ArrayList<AudioCls> songs = PlayerFixture.songs(5);
	private MediaServer server;
	private BaseAct activity;

	@Before
	public void setUp() {
		PlayerFixture.reset();
		HomeItemCls item = new HomeItemCls();
		item.setItemFragment(SongListPagerFragment.class);
		item.setAlAudio(songs);
		BaseActivity.alHomeItems = new ArrayList<HomeItemCls>();
		BaseActivity.alHomeItems.add(item);
		PlayerFixture.entities(app);
		// Set after the entities are filled and before the activity is built. With five songs and
		// two per page, the pages hold 2, 2 and 1 songs, hence "1 / 3".
		SongListPagerFragment.songListPagerEnt.single_list_size = 2;
		activity = Robolectric.buildActivity(BaseAct.class).setup().get();
		// Runs work posted during setup before the tests look for rows.
		PlayerFixture.idle(Duration.ofMillis(100));
	}

	private void startServer() throws Exception {
		// Song 1 sends 12 of its 40 KB, then waits for the end of the test.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server = new MediaServer("song1.mp3");
	}

	@After
	public void tearDown() {
		// Only the download tests start a server; in the others it stays null.
		if (server != null)
			server.stop();
	}

	/**
	 * Finds a view with the title inside the pager, then climbs parents until its parent is the
	 * RecyclerView, which makes it the row. If no laid-out view has the title, found.get(0)
	 * throws.
	 */
	private View row(String title) {
		ArrayList<View> found = new ArrayList<View>();
		activity.findViewById(R.id.xvwpgrSongs).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
		View view = found.get(0);
		while (!(view.getParent() instanceof RecyclerView))
			view = (View) view.getParent();
		return view;
	}

	/**
	 * Polls up to 200 times with 25 ms sleeps, about 5 s in all. The main looper is idled after
	 * each sleep so results posted by download threads reach the views. The final assert fails if
	 * the condition never held.
	 */
	private void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void pagesThroughTheSongsAndPlaysATappedRowInTheWholeList() {
		TextView indicator = activity.findViewById(R.id.xtxtvwPageIndicator);
		assertEquals("1 / 3", indicator.getText().toString());
		activity.findViewById(R.id.ximgvwRightArrow).performClick();
		assertEquals("2 / 3", indicator.getText().toString());

		// Song 3 is the second row of page 2. Its whole-list index 3, not its row index 1, must
		// become the position.
		row("Song 3").performClick();
		PlayerFixture.idle(Duration.ofSeconds(5));
		assertEquals(3, BaseAct.iPosition);
		assertEquals(songs.get(3).getStrSLink(), BaseAct.mediaPlayer.getStrDataSoure());
		assertEquals(Color.RED, ((TextView) row("Song 3").findViewById(R.id.xtxtvwSongTitle)).getCurrentTextColor());
		assertEquals(Color.WHITE, ((TextView) row("Song 2").findViewById(R.id.xtxtvwSongTitle)).getCurrentTextColor());

		// Next moves from index 3 to 4, the only song on page 3.
		activity.findViewById(R.id.ximgvwNext).performClick();
		PlayerFixture.idle(Duration.ofSeconds(5));
		assertEquals("Song 4", BaseAct.strSongTitle);
	}

	@Test
	public void rowDownloadShowsProgressAndCanBeCancelled() throws Exception {
		startServer();
		View row = row("Song 1");
		View download = row.findViewById(R.id.ximgvwListItemDownload);
		ProgressBar progress = row.findViewById(R.id.xprogBarDownload);
		download.performClick();
		// Song 1 is the one the server holds part way, so progress rises above zero but does not
		// complete.
		await(() -> progress.getProgress() > 0);
		assertEquals(View.VISIBLE, progress.getVisibility());

		row.findViewById(R.id.ximgvwDownloadCancel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After a cancel the download is INCOMPLETE, the download button is back and the bar is
		// hidden.
		assertEquals(DownloadManager.Status.INCOMPLETE, BaseAct.downloadManager.getStatus(songs.get(1).getStrSLink()));
		assertEquals(View.VISIBLE, download.getVisibility());
		assertEquals(View.INVISIBLE, progress.getVisibility());
	}

	@Test
	public void downloadedSongBecomesTheRingtone() throws Exception {
		startServer();
		View row = row("Song 0");
		View ringtone = row.findViewById(R.id.ximgvwRingtone);
		// The ringtone button stays hidden until the song is downloaded. Song 0 completes, unlike
		// Song 1.
		assertEquals(View.INVISIBLE, ringtone.getVisibility());
		row.findViewById(R.id.ximgvwListItemDownload).performClick();
		await(() -> ringtone.getVisibility() == View.VISIBLE);

		ringtone.performClick();
		String path = BaseAct.downloadManager.getFilePath(songs.get(0).getStrSLink());
		// The ringtone must be a file URI for the path where the manager stored the download.
		assertEquals(Uri.fromFile(new File(path)), RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
	}

	@Test
	public void favouriteButtonAddsTheSongToTheFavourites() {
		ImageView favourite = row("Song 0").findViewById(R.id.ximgvwFavouriteIcon);
		favourite.performClick();
		// A fresh database helper reads the row, showing the click wrote to the database and not
		// only to the view.
		assertNotNull(new DatabaseHelper_Favourites(activity).getSong(songs.get(0).getStrSLink()));
		assertEquals(R.drawable.favorite_sel, shadowOf(favourite.getDrawable()).getCreatedFromResId());
	}
}
