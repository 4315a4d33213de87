package com.brabelor.musiclib.v2.entity;

/**
 * Holds the row layout, view ids, flags, colours and drawables of a plain song list
 * (SongRVListAdapter).
 */
public class SongListEnt {
    /**
     * FavouriteListFragment overwrites this with the favourites screen's row layout.
     */
    public int res_layout_song_list_item;
    public int res_id_txtvwSongTitle, res_id_txtvwSongArtist, res_id_imgvwSongPlayPause, res_id_progBarDownload,
            res_id_imgvwSongDownload, res_id_imgvwDownloadCancel, res_id_imgvwSongFavourite, res_id_imgvwRingtone, res_id_imgvwSongShare;
    /**
     * Flags left unset are false, as Java gives fields no other default.
     */
    public boolean Typeface_Required, bShowAlbumName, Item_Play_Pause_Required, Show_Play_After_Download,
            Item_Download_Required, Item_Favourite_Required, Item_Ringtone_Required, Item_Share_Required;
    /**
     * Colour resource ids for a highlighted row and a plain row.
     */
    public int res_color_item_highlight, res_color_item_normal;
    public int res_drawable_favourite_normal, res_drawable_favourite_selected, res_drawable_list_play, res_drawable_list_pause;
}
