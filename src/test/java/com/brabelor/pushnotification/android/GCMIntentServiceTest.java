/*
 * Hands a receive intent with a message extra straight to the push service's handler. It then
 * checks that exactly one notification is posted, with the message as its ticker text.
 */
package com.brabelor.pushnotification.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

	@Test
	public void pushMessageBecomesANotification() {
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "New songs are in");

		// handleIntent runs the handler on the test thread, with no worker thread involved.
		Robolectric.buildIntentService(GCMIntentService.class, push).create().handleIntent();
		// Flushes anything the service posted to the main looper before the notifications are
		// read.
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("New songs are in", shown.get(0).tickerText);
	}
}
