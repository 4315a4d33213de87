/*
 * Cancel listener with an empty onCancel, so cancelling the dialog starts no further action.
 */
package com.brabelor.musiclib.v2;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {
    final BaseAct activity;

    CancelDialogListener(BaseAct baseact) {
        activity = baseact;
    }

    public void onCancel(DialogInterface dialog) {
    }
}
