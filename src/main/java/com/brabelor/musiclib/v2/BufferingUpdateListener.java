/*
 * Mirrors the media player's buffering percentage onto the seek bar's secondary progress, only
 * while a song is playing.
 */
package com.brabelor.musiclib.v2;

import android.media.MediaPlayer;

class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    final BaseAct activity;

    BufferingUpdateListener(BaseAct baseact) {
        activity = baseact;
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (BaseAct.bSongPlaying) {
            // Multiplying before dividing keeps integer division from truncating: max 1000 at 40
            // percent gives 40000 / 100 = 400.
            activity.skBar.setSecondaryProgress(activity.skBar.getMax() * percent / 100);
        }
    }
}
