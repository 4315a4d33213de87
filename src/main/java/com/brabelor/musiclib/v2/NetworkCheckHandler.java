/*
 * Handles message code 9 by checking connectivity. When offline, it closes the progress dialog if
 * one exists and shows the network-unavailable toast. Other codes, and the online case, do
 * nothing.
 */
package com.brabelor.musiclib.v2;

import android.os.Handler;
import android.os.Message;

import com.brabelor.musiclib.utilities.AppConstants;

class NetworkCheckHandler extends Handler {
    final BaseAct activity;

    NetworkCheckHandler(BaseAct baseact) {
        activity = baseact;
    }

    public void handleMessage(Message messg) {
        switch (messg.what) {
            case 9:
                if (!activity.mUtilities.isOnline(activity)) {
                    if (activity.progressDialog != null) {
                        activity.progressDialog.dismiss();
                        activity.progressDialog.cancel();
                    }
                    activity.mUtilities.showToast(AppConstants.NetworkNotAvailable);
                }
        }
    }
}
