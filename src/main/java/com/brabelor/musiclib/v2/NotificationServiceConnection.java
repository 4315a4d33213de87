/*
 * Bound-service callback for NotificationService. On connection it casts the binder to
 * NotificationService.NoteBinder and uses its service to start NotificationService, so the service
 * also runs as a started service and not only while bound. Any exception, such as a binder of
 * another type, is caught and printed. Disconnection is only logged.
 */
package com.brabelor.musiclib.v2;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brabelor.musiclib.helper.NotificationService;
import com.brabelor.musiclib.utilities.MyLog;

class NotificationServiceConnection implements ServiceConnection {
    final BaseAct activity;

    NotificationServiceConnection(BaseAct baseact) {
        activity = baseact;
    }

    public void onServiceConnected(ComponentName className, IBinder service) {
        try {
            ((NotificationService.NoteBinder) service).service.startService(new Intent(activity, NotificationService.class));

            MyLog.d("BaseAct", "onServiceConnected is called; " + className.getClassName());
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void onServiceDisconnected(ComponentName className) {
        MyLog.d("BaseAct", "onServiceDisconnected is called;" + className.getClassName());
    }
}
