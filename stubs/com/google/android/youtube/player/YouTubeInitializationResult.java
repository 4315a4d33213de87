// Stand-in for com.google.android.youtube.player.YouTubeInitializationResult (YouTube Android Player
// API): a plain stand-in. YouTubePlayerView here never fails, so these results are not produced; they
// give a failure handler its recoverable-error dialog or its message.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SERVICE_MISSING(true),
    INTERNAL_ERROR(false);

    private final boolean userRecoverable;

    YouTubeInitializationResult(boolean userRecoverable) {
        this.userRecoverable = userRecoverable;
    }

    public boolean isUserRecoverableError() {
        return userRecoverable;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        // Same message for every result, and requestCode is unused.
        return new AlertDialog.Builder(activity)
                .setMessage("The YouTube player service is missing.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
