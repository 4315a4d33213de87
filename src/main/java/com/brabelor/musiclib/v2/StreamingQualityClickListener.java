/*
 * Passes the index of the chosen streaming quality option to the activity, then closes the dialog.
 * The activity is called first, so its handler runs while the dialog is still showing.
 */
package com.brabelor.musiclib.v2;

import android.content.DialogInterface;

class StreamingQualityClickListener implements DialogInterface.OnClickListener {
    final BaseAct activity;

    StreamingQualityClickListener(BaseAct baseact) {
        activity = baseact;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.onStreamingQualityOptionClicked(which);
        dialog.dismiss();
        dialog.cancel();
    }
}
