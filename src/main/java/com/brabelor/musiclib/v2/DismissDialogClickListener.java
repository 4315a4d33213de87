/*
 * Closes the dialog on any button press by dismissing it and then calling cancel. Calling cancel
 * also notifies any cancel listener the dialog has.
 */
package com.brabelor.musiclib.v2;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final BaseAct activity;

    DismissDialogClickListener(BaseAct baseact) {
        activity = baseact;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        dialog.cancel();
    }
}
