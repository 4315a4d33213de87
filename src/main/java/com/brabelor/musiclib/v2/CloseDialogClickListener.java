/*
 * Dialog button handler that closes the dialog whichever button was pressed, since which is not
 * examined.
 */
package com.brabelor.musiclib.v2;

import android.content.DialogInterface;

class CloseDialogClickListener implements DialogInterface.OnClickListener {
    final BaseAct activity;

    CloseDialogClickListener(BaseAct baseact) {
        activity = baseact;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
