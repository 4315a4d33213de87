/*
 * Holds the settings for a paged song list screen. These are layout resource ids for the screen,
 * its pager page and each list row, plus view ids inside them, drawable and color ids, feature
 * flags and an optional typeface. All fields are public with no setters, so other code assigns
 * them directly.
 */
package com.brabelor.musiclib.v2.entity;

import android.graphics.Typeface;

public class SongListPagerEnt {
    public int res_layout_songs_list_pager_screen;
    public int res_layout_songs_pager_item; //viewpager item layout
    public int res_layout_songs_pager_list_item;
    public boolean Typeface_Required = false;
    public int res_id_imgvwSearchIcon, res_id_txtvwPageIndicator, res_id_vwpgrSongs, res_id_rclvwSongs, res_id_imgvwLeftArrow, res_id_imgvwRightArrow, res_id_txtvwSongTitle, res_id_txtvwSongArtist, res_id_imgvwSongPlayPause,
            res_id_progBarDownload, res_id_imgvwSongDownload, res_id_imgvwDownloadCancel, res_id_imgvwSongFavourite, res_id_imgvwSongRingtone, res_id_imgvwSongShare;
    public Typeface typeface; // Send typeface from outside...Below is necessary when we send typeface from outside
    /**
     * Of these flags only Favourite_Required starts true; every other option must be switched on
     * explicitly.
     */
    public boolean bShowAlbumName = false, Exit_From_Here = false, Favourite_Required = true, setAllCaps = false,
            Item_Play_Pause_Required = false, showAdOnSongListItemClicked = false, Item_Ringtone_Required = false, Search_Required = false,
            Item_Share_Required = false;
    public int res_color_item_highlight, res_color_item_normal;
    public int res_drawable_favourite_normal, res_drawable_favourite_selected, res_drawable_searchIcon, res_drawable_list_play, res_drawable_list_pause;
    public int single_list_size = 50;
    public String headerText;
}
