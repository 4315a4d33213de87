package com.brabelor.musiclib.v2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brabelor.musiclib.BaseActivity;
import com.brabelor.musiclib.FavouriteListActivity;
import com.brabelor.musiclib.helper.DatabaseHelper_Favourites;
import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.template.HomeItemCls;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.PlayerFixture;
import com.brabelor.musiclib.v2.entity.FavouriteListEnt;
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
	private final DatabaseHelper_Favourites favourites = new DatabaseHelper_Favourites(app);
	private final ArrayList<AudioCls> songs = PlayerFixture.songs(3);
	private BaseAct activity;

	@Before
	public void setUp() {
		PlayerFixture.reset();
		FavouriteListFragment.initFavouriteListFragment(favouriteListEnt());
		HomeItemCls item = new HomeItemCls();
		item.setItemFragment(FavouriteListFragment.class);
		BaseActivity.alHomeItems = new ArrayList<HomeItemCls>();
		BaseActivity.alHomeItems.add(item);
	}

	/** The entity as SplashAct.setupFavouritesScreen fills it. */
	private static FavouriteListEnt favouriteListEnt() {
		FavouriteListEnt ent = new FavouriteListEnt();
		ent.res_layout_favourite_list_screen = R.layout.favourites_screen;
		ent.headerText = "Favourites";
		ent.res_layout_favourite_list_item = R.layout.favourites_list_item;
		ent.res_color_item_highlight = Color.RED;
		ent.res_color_item_normal = Color.WHITE;
		ent.res_drawable_list_play = R.drawable.play;
		ent.res_id_rclvwFavouriteSongs = R.id.xrclvwFavouriteSongs;
		ent.res_id_imgvwSongPlayPause = R.id.ximgvwListPlayPause;
		ent.res_id_txtvwSongArtist = R.id.xtxtvwSongArtist;
		ent.res_id_txtvwSongTitle = R.id.xtxtvwSongTitle;
		ent.res_id_progBarDownload = R.id.xprogBarDownload;
		ent.Item_Ringtone_Required = true;
		ent.res_id_imgvwRingtone = R.id.ximgvwRingtone;
		ent.res_id_imgvwSongDownload = R.id.ximgvwListItemDownload;
		ent.res_id_imgvwDownloadCancel = R.id.ximgvwDownloadCancel;
		ent.Item_Download_Required = true;
		ent.Item_Play_Pause_Required = true;
		ent.Exit_From_Here = false;
		ent.Item_Favourite_Required = true;
		ent.res_id_imgvwSongFavourite = R.id.ximgvwFavouriteIcon;
		ent.res_drawable_favourite_normal = R.drawable.favorite;
		ent.res_drawable_favourite_selected = R.drawable.favorite_sel;
		ent.showAdOnFavListItemClicked = false;
		ent.bShowAlbumName = true;
		return ent;
	}

	/** Starts the player screen showing the first count songs as favourites. */
	private RecyclerView start(int count) {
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
		assertEquals("Song 1", title(list, 1));

		list.getChildAt(0).performClick();
		PlayerFixture.idle(Duration.ofSeconds(5));
		assertTrue(PlayerFixture.player().isPlaying());
		assertEquals(1, FavouriteListActivity.FAVOURITE_LIST_ID);
		activity.findViewById(R.id.ximgvwNext).performClick();
		PlayerFixture.idle(Duration.ofSeconds(5));
		assertEquals("Song 1", BaseAct.strSongTitle);

		PlayerFixture.play(activity, 2, songs);
		assertEquals(0, FavouriteListActivity.FAVOURITE_LIST_ID);
	}

	@Test
	public void favouriteButtonRemovesTheSong() {
		RecyclerView list = start(2);

		list.getChildAt(0).findViewById(R.id.ximgvwFavouriteIcon).performClick();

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
