/*
 * Handles MediaPlayer errors by marking playback stopped and paused in BaseAct's static flags and
 * resetting the seek bar to 0 of 1000. For MEDIA_ERROR_IO and -1003 it also closes the progress
 * dialog and shows a server or network message depending on connectivity. It then stops seekbar
 * updates, clears list highlights, shows the play icon and removes the notification.
 */
package com.brabelor.musiclib.v2;

import android.media.MediaPlayer;

import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.MyLog;

class ErrorListener implements MediaPlayer.OnErrorListener {
    final BaseAct activity;

    ErrorListener(BaseAct baseact) {
        activity = baseact;
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        MyLog.d("BaseAct", "MEDIA PLAYER ERROR onError: what=" + what + " ; extra=" + extra + "; url=" + BaseAct.mediaPlayer.getStrDataSoure());
        BaseAct.bSongPlaying = false;
        BaseAct.bSongPaused = true;
        // The branch is chosen by extra, not what. For example, what=1 with extra=MEDIA_ERROR_IO
        // takes the first case.
        switch(extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
            case -1003:
                activity.hideProgressDialog();
                if (activity.mUtilities.isOnline(activity)) {
                    if (activity.progressDialog != null) {
                        activity.progressDialog.dismiss();
                        activity.progressDialog.cancel();
                    }
                    activity.mUtilities.showToast(AppConstants.ServerErrorMessage);
                } else {
                    if (activity.progressDialog != null) {
                        activity.progressDialog.dismiss();
                        activity.progressDialog.cancel();
                    }
                    activity.mUtilities.showToast(AppConstants.NetworkNotAvailable);
                }
                // Removing the updater first keeps a pending tick from moving the bar again after
                // the reset below.
                activity.handler.removeCallbacks(activity.seekbarUpdater);
                activity.skBar.setMax(1000);
                activity.skBar.setProgress(0);
                if (activity.highlightListener != null) activity.highlightListener.removeHighlightOnListItems();
                BaseAct.imgvwPlayPause.setImageResource(activity.mBaseEnt.res_drawable_playIcon);
                activity.removeNotification();
                break;

            case -38:
                activity.handler.removeCallbacks(activity.seekbarUpdater);
                activity.skBar.setMax(1000);
                activity.skBar.setProgress(0);
                break;

            default:
            	activity.skBar.setMax(1000);
                activity.skBar.setProgress(0);
                break;
         };
         // Returning true reports the error as handled, so MediaPlayer does not call the
         // OnCompletionListener afterwards.
         return true;
    }
}
