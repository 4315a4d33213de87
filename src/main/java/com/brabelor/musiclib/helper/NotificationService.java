/*
 * A service the player screen runs beside it. When the user removes the app's task, onTaskRemoved
 * cancels the notification with id BaseAct.iNotificationID and stops the service.
 */
package com.brabelor.musiclib.helper;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.brabelor.musiclib.v2.BaseAct;

/**
 * Runs beside the player screen so the song notification goes away when the app's task is removed.
 */
public class NotificationService extends Service {

	/**
	 * Gives bound clients in the same process this service instance.
	 */
	public class NoteBinder extends Binder {
		public final NotificationService service = NotificationService.this;
	}

	private final IBinder binder = new NoteBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Not recreated if the system kills it.
		return START_NOT_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(BaseAct.iNotificationID);
		stopSelf();
	}
}
