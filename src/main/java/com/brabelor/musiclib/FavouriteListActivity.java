package com.brabelor.musiclib;

/**
 * The favourites list's home item; FAVOURITE_LIST_ID is 1 while the favourites are the playlist.
 */
public class FavouriteListActivity {
	public static int FAVOURITE_LIST_ID;
}
