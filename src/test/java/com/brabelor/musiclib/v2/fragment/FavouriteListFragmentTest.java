/*
 * Tests the favourites list as the player screen's home item, backed by the favourites database.
 * Songs added before start appear in the order added. Tapping one plays the favourites as the
 * playlist. The favourite icon removes a song from both the list and the database. An empty list
 * shows a toast. FavouriteListActivity.FAVOURITE_LIST_ID marks whether the current playlist is the
 * favourites: it is 1 after a tap here and 0 once a song is played from another list.
 */
package com.brabelor.musiclib.v2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brabelor.musiclib.BaseActivity;
import com.brabelor.musiclib.FavouriteListActivity;
import com.brabelor.musiclib.helper.DatabaseHelper_Favourites;
import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.template.HomeItemCls;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.PlayerFixture;
import com.galbelix.vithupavliabhangvani.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FavouriteListFragmentTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Built per test instance. PlayerFixture.songs registers each link with the shadow media
	 * player, so the player can prepare the songs.
	 */
	private final DatabaseHelper_Favourites favourites = new DatabaseHelper_Favourites(app);
	private final ArrayList<AudioCls> songs = PlayerFixture.songs(3);
	private BaseAct activity;

	@Before
	public void setUp() {
		PlayerFixture.reset();
		HomeItemCls item = new HomeItemCls();
		item.setItemFragment(FavouriteListFragment.class);
		BaseActivity.alHomeItems = new ArrayList<HomeItemCls>();
		BaseActivity.alHomeItems.add(item);
	}

	/** Starts the player screen showing the first count songs as favourites. */
	private RecyclerView start(int count) {
		// Rows go into the database before the activity starts, because the list is read when the
		// screen is built.
		for (int i = 0; i < count; i++)
			favourites.addSong(songs.get(i));
		activity = PlayerFixture.start(app).get();
		return (RecyclerView) activity.findViewById(R.id.xrclvwFavouriteSongs);
	}

	private static String title(RecyclerView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.xtxtvwSongTitle)).getText().toString();
	}

	@Test
	public void tappedFavouritePlaysTheFavouritesAsThePlaylist() {
		RecyclerView list = start(2);
		assertEquals(2, list.getChildCount());
		// Row 1 holds the second song added, so the list keeps insertion order.
		assertEquals("Song 1", title(list, 1));

		list.getChildAt(0).performClick();
		PlayerFixture.idle(Duration.ofSeconds(5));
		assertTrue(PlayerFixture.player().isPlaying());
		assertEquals(1, FavouriteListActivity.FAVOURITE_LIST_ID);
		// Next moves within the favourites: from Song 0 to Song 1.
		activity.findViewById(R.id.ximgvwNext).performClick();
		PlayerFixture.idle(Duration.ofSeconds(5));
		assertEquals("Song 1", BaseAct.strSongTitle);

		// Playing index 2 of the plain song list, not the favourites, resets the flag to 0.
		PlayerFixture.play(activity, 2, songs);
		assertEquals(0, FavouriteListActivity.FAVOURITE_LIST_ID);
	}

	@Test
	public void favouriteButtonRemovesTheSong() {
		RecyclerView list = start(2);

		list.getChildAt(0).findViewById(R.id.ximgvwFavouriteIcon).performClick();

		// Removal updates the list without a restart: one row is left, and the former second row
		// moves up.
		assertEquals(1, list.getChildCount());
		assertEquals("Song 1", title(list, 0));
		assertNull(favourites.getSong(songs.get(0).getStrSLink()));
	}

	@Test
	public void emptyFavouritesSayTheListIsEmpty() {
		start(0);
		assertEquals("Favourites List is Empty", ShadowToast.getTextOfLatestToast());
	}
}
