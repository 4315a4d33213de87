package com.brabelor.musiclib.v2.entity;

/**
 * Holds layout ids and icons for the full player screen, filled by the host app.
 */
public class PlayerEnt {
    public int res_layout_player_screen;
    /**
     * View ids looked up inside res_layout_player_screen.
     */
    public int res_id_ll_native_ads_container, res_id_tv_song_title, res_id_iv_close, res_id_iv_play_pause,
            res_id_iv_previous, res_id_seekbar, res_id_iv_next, res_id_iv_download, res_id_tv_current_time,
            res_id_tv_total_time, res_id_pb_loader, res_id_iv_repeat;
    /**
     * Drawables that the play/pause and repeat buttons switch between.
     */
    public int res_drawable_playIcon, res_drawable_pauseIcon, res_drawable_repeat_All, res_drawable_repeat_off,
            res_drawable_repeat_one;
}
