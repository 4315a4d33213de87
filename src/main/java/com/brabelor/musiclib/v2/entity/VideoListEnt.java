package com.brabelor.musiclib.v2.entity;

/**
 * Holds the video list screen's layouts, view ids, drawables and flags; the app fills it before
 * the fragment is shown.
 */
public class VideoListEnt {
    public int res_layout_video_screen, res_layout_video_list_item;
    /**
     * View ids looked up inside the screen layout and the item layout.
     */
    public int res_id_rclvwVideos, res_id_frmlayVideoItem, res_id_imgvwVideoThumb, res_id_imgvwVideoDownload,
            res_id_imgvwDownloadCancel, res_id_imgvwVideoPlay, res_id_txtvwVideoTitle, res_id_txtvwVideoArtist,
            res_id_txtvwDownloadPercent, res_id_progBarDownload;
    public int res_drawable_appIcon, res_drawable_list_play;
    /**
     * These four start false; the other fields stay 0 or null until the app sets them.
     */
    public boolean adMobAdRequired = false, inMobiAdRequired = false, bShowAlbumName = false, Video_Share_Required = false;
    public String headerText;
}
