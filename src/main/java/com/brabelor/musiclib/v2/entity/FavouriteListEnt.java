package com.brabelor.musiclib.v2.entity;

/**
 * Holds the favourites screen's layouts and list view id; the rows' ids, flags, colours and
 * drawables are those of the song list it shows (SongListEnt).
 */
public class FavouriteListEnt extends SongListEnt {
    /**
     * FavouriteListFragment copies res_layout_favourite_list_item into res_layout_song_list_item
     * before building its adapter.
     */
    public int res_layout_favourite_list_screen, res_layout_favourite_list_item, res_id_rclvwFavouriteSongs;
    public String headerText;
    public boolean Exit_From_Here, showAdOnFavListItemClicked;
}
