/*
 * Dialog button handler that closes the dialog, then opens the stored URL with an ACTION_VIEW
 * intent when online. When offline it shows the network-unavailable toast instead.
 */
package com.brabelor.musiclib.v2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.brabelor.musiclib.utilities.AppConstants;

class OpenUrlClickListener implements DialogInterface.OnClickListener {
    final BaseAct activity;
    final String url;

    OpenUrlClickListener(BaseAct baseact, String url) {
        activity = baseact;
        this.url = url;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        dialog.cancel();
        // The dialog is closed before the connectivity check, so it goes away in both branches.
        if (activity.mUtilities.isOnline()) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } else {
            activity.mUtilities.showToast(AppConstants.NetworkNotAvailable);
        }
    }
}
