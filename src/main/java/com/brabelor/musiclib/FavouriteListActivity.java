package com.brabelor.musiclib;

/**
 * The favourites item of the home menu; its screen is v2.fragment.FavouriteListFragment.
 */
public class FavouriteListActivity {
	/**
	 * 1 while the favourites are the playlist, 0 when another list plays.
	 */
	public static int FAVOURITE_LIST_ID;
}
