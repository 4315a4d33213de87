/*
 * Runs when the media player finishes preparing. It marks the activity prepared, resets the
 * countdown and logs the song to analytics, then chooses whether playback starts at once via
 * startOnPrepared or waits via startDownTimer. Local files, and saved paths under external
 * storage, start at once. Other streams start at once only when the saved streaming quality index
 * is above 0.
 */
package com.brabelor.musiclib.v2;

import android.media.MediaPlayer;
import android.os.Environment;

import com.brabelor.musiclib.helper.AnalyticsHelper;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final BaseAct activity;

    PreparedListener(BaseAct baseact) {
        activity = baseact;
    }

    public void onPrepared(MediaPlayer mediaplayer) {
        activity.isPrepared = true;
        activity.resetDownTimer();
        if (!activity.checkLocalFile()) {
            if (activity.strLocalSongURL != null) {
                if (activity.strLocalSongURL.contains(Environment.getExternalStorageDirectory().toString())) {
                    activity.startOnPrepared();
                } else {
                    // Only index 0 takes the countdown path. For example, a stream with saved
                    // index 2 starts at once.
                    if (activity.getStreamingQualitySavedIndex() > 0) {
                        activity.startOnPrepared();
                    } else {
                        activity.startDownTimer();
                    }
                }
            } else {
                if (activity.getStreamingQualitySavedIndex() > 0) {
                    activity.startOnPrepared();
                } else {
                    activity.startDownTimer();
                }
            }
        } else {
            activity.startOnPrepared();
        }

        // Logged after every prepare, whichever branch ran above.
        AnalyticsHelper.getInstance(activity).TrackEvent("Songs Screen",  "Song Played", "Song Played - " + BaseAct.strSongTitle, null);
    }
}
