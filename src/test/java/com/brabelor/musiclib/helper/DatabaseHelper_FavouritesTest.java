/*
 * Checks the favourites table: a song is found by its link, can be added and deleted only once,
 * and is refused once the count reaches AppConstants.iFavSongsLimit.
 */
package com.brabelor.musiclib.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.utilities.AppConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelper_FavouritesTest {

	/**
	 * The limit is a static shared by all tests, so it is saved here and restored after each test
	 * to keep refusesPastTheLimit from leaking into others.
	 */
	private final int limit = AppConstants.iFavSongsLimit;
	private final DatabaseHelper_Favourites favourites = new DatabaseHelper_Favourites(RuntimeEnvironment.getApplication());

	@After
	public void restoreLimit() {
		AppConstants.iFavSongsLimit = limit;
	}

	/**
	 * The link is what getSong looks a song up by; the title and low link show that the stored row
	 * comes back whole.
	 */
	private static AudioCls song(String link) {
		AudioCls song = new AudioCls();
		song.setStrTitle("Title " + link);
		song.setStrSLink(link);
		song.setStrSLinkLow(link + "-low");
		return song;
	}

	@Test
	public void addFindDelete() {
		assertTrue(favourites.addSong(song("a")));
		assertFalse(favourites.addSong(song("a")));

		AudioCls found = favourites.getSong("a");
		assertEquals("Title a", found.getStrTitle());
		assertEquals("a-low", found.getStrSLinkLow());
		assertNull(favourites.getSong("b"));

		assertTrue(favourites.deleteSong(song("a")));
		assertFalse(favourites.deleteSong(song("a")));
		assertNull(favourites.getSong("a"));
	}

	@Test
	public void refusesPastTheLimit() {
		AppConstants.iFavSongsLimit = 2;
		assertTrue(favourites.addSong(song("a")));
		assertTrue(favourites.addSong(song("b")));
		assertFalse(favourites.addSong(song("c")));
		assertEquals(2, favourites.getAllSongs().size());
		// getAllSongs keeps insertion order: b, added second, is at index 1.
		assertEquals("b", favourites.getAllSongs().get(1).getStrSLink());
	}
}
