/*
 * Turns an incoming broadcast into a system notification. onReceive reads the message text from
 * the extras under GCMIntentService.NOTIFICATION_MESSAGE. showNotification then posts it with a
 * custom layout that shows the launcher icon and the text. Tapping the notification opens
 * SplashAct and dismisses the notification.
 */
package com.galbelix.vithupavliabhangvani;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.brabelor.pushnotification.android.GCMIntentService;

import java.util.Date;

public class NotificationMonitor extends BroadcastReceiver {

    NetworkInfo networkInfo;
    ConnectivityManager connectivityManager;

    private static void showNotification(Context context, String body) {
        // The current time in milliseconds is cast to int, which keeps the low 32 bits and can be
        // negative. Notifications posted at different milliseconds get different IDs, so they do
        // not replace one another.
        int notificationId = (int) new Date().getTime();

        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(R.drawable.music_note, body, when);
        String title = context.getString(R.string.app_name);

        Intent notificationIntent = new Intent(context, SplashAct.class);
        // CLEAR_TOP with SINGLE_TOP reuses a SplashAct already at the top of its task instead of
        // starting a duplicate.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Using the notification ID as the request code gives each notification its own
        // PendingIntent rather than one shared and overwritten by later posts.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, notificationIntent, 0);
        RemoteViews contentView = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.custom_notification);
        contentView.setImageViewResource(R.id.notification_image, R.drawable.ic_launcher);
        contentView.setTextViewText(R.id.notification_text, body);
        notification.contentView = contentView;
        notification.contentIntent = pendingIntent;
        // FLAG_AUTO_CANCEL removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationId, notification);

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            // If the intent has no extras this is null. The next line then throws, the catch
            // prints the error, and no notification is shown.
            Bundle extras = intent.getExtras();
            String strMessageBody = extras.getString(GCMIntentService.NOTIFICATION_MESSAGE);
            showNotification(context, strMessageBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
