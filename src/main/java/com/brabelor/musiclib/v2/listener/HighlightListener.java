package com.brabelor.musiclib.v2.listener;

/**
 * The list shown in the player screen; told to redraw its rows when the playing song changes.
 */
public interface HighlightListener {
    /**
     * FavouriteListFragment and SongListPagerFragment answer by rebinding all their rows.
     */
    void removeHighlightOnListItems();
}
