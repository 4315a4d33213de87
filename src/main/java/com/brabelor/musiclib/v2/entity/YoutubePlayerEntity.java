/*
 * Two static resource ids for a YouTube player view and layout, shared process-wide.
 */
package com.brabelor.musiclib.v2.entity;

public class YoutubePlayerEntity {

    public static int res_id_youtube_view;
    public static int res_id_youtube_player_layout;

}
