package com.brabelor.musiclib.v2.entity;

/**
 * Holds the wallpaper grid screen's layouts and view ids; the app fills it before the fragment is
 * shown.
 */
public class WallpaperGridEnt {
    public int res_layout_wallpaper_screen, res_layout_wallpaper_grid_item;
    /**
     * Apart from res_id_rclvwWallpapers, WallpaperRVGridAdapter's ViewHolder looks these up in
     * each grid item.
     */
    public int res_id_rclvwWallpapers, res_id_imgvwWallpaperThumb, res_id_imgvwWallpaperDownload,
            res_id_imgvwDownloadCancel, res_id_progBarDownload;
}
