/*
 * Cancel listener whose onCancel is empty, so a cancelled dialog triggers no extra work.
 */
package com.brabelor.musiclib.v2;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final BaseAct activity;

    DialogCancelListener(BaseAct baseact) {
        activity = baseact;
    }

    public void onCancel(DialogInterface dialog) {
    }
}
