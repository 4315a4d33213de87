package com.brabelor.musiclib.v2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.brabelor.musiclib.v2.entity.YoutubePlayerEntity;
import com.brabelor.musiclib.v2.youtube.YouTubeFailureRecoveryActivity;

import java.io.File;

/**
 * Plays one video whose ID comes from the "videoUrl" extra, or hands a downloaded one ("isLocal") to
 * the phone's video player. The layout and view IDs come from
 * static fields on YoutubePlayerEntity.
 */
public class YouTubePlayerActivity extends YouTubeFailureRecoveryActivity {
    String strVideoID = "";
    String strVideoName;
    static YoutubePlayerEntity entity;

    public static String getIDFromYoutubeUrl(String url) {
        if (url != null) {
            // Takes the value of the "v" parameter up to the next "&" or "#". For "watch?v=abc&t=9"
            // this gives "abc". A URL with no "v" parameter is returned whole.
            return url.replaceFirst(".*[?&]v=", "").replaceFirst("[&#].*", "");
        } else {
            return null;
        }

    }

    public static void setYoutubePlayerEntity(YoutubePlayerEntity receivedEntity) {

        entity = receivedEntity;
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {

        return (YouTubePlayerView) findViewById(YoutubePlayerEntity.res_id_youtube_view);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A layout ID of zero means none was configured. finish() does not return, so the code
        // below still runs.
        if (YoutubePlayerEntity.res_id_youtube_player_layout != 0)
            setContentView(YoutubePlayerEntity.res_id_youtube_player_layout);
        else {
            Toast.makeText(YouTubePlayerActivity.this,
                    "Unable To Play Video.", Toast.LENGTH_LONG).show();
            finish();
        }

        try {
            Bundle extras = getIntent().getExtras();
            // A downloaded video is a file, which the phone's video player plays instead.
            if (extras != null && extras.getBoolean("isLocal")) {
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.fromFile(new File(extras.getString("videoUrl"))), "video/*"));
                finish();
                return;
            }
            if (extras != null) {
                strVideoID = extras.getString("videoUrl");
                strVideoID = getIDFromYoutubeUrl(strVideoID);
                strVideoName = extras.getString("VIDEO_NAME");
            }
            // finish() only schedules the close. Initialization below is still attempted with a
            // missing ID.
            if (strVideoID == null) {
                Toast.makeText(YouTubePlayerActivity.this,
                        "Unable To Play Video.", Toast.LENGTH_LONG).show();
                finish();
            } else if (strVideoID.equalsIgnoreCase("")) {
                Toast.makeText(YouTubePlayerActivity.this,
                        "Unable To Play Video.", Toast.LENGTH_LONG).show();
                finish();
            }
            // Any exception during setup is caught and printed, and the activity stays open.
            if (YoutubePlayerEntity.res_id_youtube_view != 0) {
                // Initializing video player with developer key
                ((YouTubePlayerView) findViewById(YoutubePlayerEntity.res_id_youtube_view)).initialize("YOUR_YOUTUBE_API_KEY", this);

            } else {
                Toast.makeText(YouTubePlayerActivity.this,
                        "Unable To Play Video.", Toast.LENGTH_LONG).show();
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {

        /** Start buffering **/
        if (!wasRestored) {
            try {
                player.loadVideo(strVideoID);
            } catch (Exception e) {

                e.printStackTrace();

            }

        }
    }

}
