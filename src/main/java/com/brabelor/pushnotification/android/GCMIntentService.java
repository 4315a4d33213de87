package com.brabelor.pushnotification.android;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

/**
 * Receives push messages and hands each one, as a broadcast to the app's own
 * "&lt;package&gt;.NOTIFICATION" receiver, on to be shown as a notification.
 */
public class GCMIntentService extends GCMBaseIntentService {
	private static final String TAG = "GCMIntentService";

	/** Preference keys the app writes at start. */
	public static final String APP_ICON_RES_ID = "com.brabelor.pushnotification.APP_ICON_RES_ID";
	public static final String APP_NAME = "com.brabelor.pushnotification.APP_NAME";
	public static final String FIRST_CLASS = "com.brabelor.pushnotification.FIRST_CLASS";
	/** Extra holding the message text in the broadcast to the app's receiver. */
	public static final String NOTIFICATION_MESSAGE = "com.brabelor.pushnotification.NOTIFICATION_MESSAGE";

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		String message = intent.getStringExtra("message");
		// A push with no "message" extra is logged and dropped.
		if (message == null) {
			Log.i(TAG, "push without a message");
			return;
		}
		// The action carries the app's package name, so each app that uses this service gets its
		// own action.
		Intent notification = new Intent(context.getPackageName() + ".NOTIFICATION");
		// setPackage limits the broadcast to this app's own receivers.
		notification.setPackage(context.getPackageName());
		notification.putExtra(NOTIFICATION_MESSAGE, message);
		context.sendBroadcast(notification);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "registered: " + registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "unregistered: " + registrationId);
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.e(TAG, "push error: " + errorId);
	}
}
