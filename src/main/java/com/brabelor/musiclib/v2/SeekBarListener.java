/*
 * Applies user drags on the seek bar to the shared media player and ignores progress set by code.
 */
package com.brabelor.musiclib.v2;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final BaseAct activity;

    SeekBarListener(BaseAct baseact) {
        activity = baseact;
    }

    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        boolean flag = false;
        if (fromUser && activity.mUtilities.isOnline(activity)) flag = true;
        // Local files seek without a dialog, while streams also show the progress dialog as they
        // rebuffer. Each progress step during a drag issues its own seekTo.
        if (activity.isLocalFile) {
            if (fromUser) BaseAct.mediaPlayer.seekTo(progress);
        } else {
            if (!flag) {
                if (fromUser) {
                    BaseAct.mediaPlayer.seekTo(progress);
                    activity.showProgressDialog();
                }
            } else if (fromUser) {
                BaseAct.mediaPlayer.seekTo(progress);
                activity.showProgressDialog();
            }
        }
    }

    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    public void onStopTrackingTouch(SeekBar seekbar) {
        // Releasing the thumb hides the dialog shown during a streaming seek.
        activity.hideProgressDialog();
    }
}
