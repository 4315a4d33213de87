/*
 * Handles the exit confirmation. It releases the shared media player, pauses downloads and cancels
 * the player notification, then finishes the activity and kills the whole process. The cleanup
 * sits inside a try, so an exception there still lets the dialog close and the process end.
 */
package com.brabelor.musiclib.v2;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;

import com.brabelor.musiclib.BaseActivity;
import com.brabelor.musiclib.utilities.MyLog;

class ExitClickListener implements DialogInterface.OnClickListener {
    final BaseAct activity;

    ExitClickListener(BaseAct baseact) {
        activity = baseact;
    }

    public void onClick(DialogInterface dialog, int which) {
        try {
            // Both branches reset the player and drop the reference; stop is called only when it
            // is playing.
            if (BaseActivity.mediaPlayer != null) {
                if (BaseActivity.mediaPlayer.isPlaying()) {
                    BaseActivity.mediaPlayer.stop();
                    BaseActivity.mediaPlayer.reset();
                    BaseActivity.mediaPlayer = null;
                } else {
                    BaseActivity.mediaPlayer.reset();
                    BaseActivity.mediaPlayer = null;
                }
            }
            activity.pauseAllDownloads();
            ((NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(BaseAct.iNotificationID);
            MyLog.d("BaseAct", "removeNotification");
        } catch(Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
        activity.finish();
        // Killing the process ends everything running in it, including threads and in-process
        // services, so nothing after finish gets to run.
        Process.killProcess(Process.myPid());
    }
}
