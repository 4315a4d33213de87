// Stand-in for com.google.android.gcm.GCMBroadcastReceiver (GCM client library): a plain stand-in
// that passes each push intent it receives on to the project's GCMIntentService.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        intent.setClassName(context, getGCMIntentServiceClassName(context));
        context.startService(intent);
    }

    protected static String getGCMIntentServiceClassName(Context context) {
        // The real one uses the package name plus ".GCMIntentService".
        return "com.brabelor.pushnotification.android.GCMIntentService";
    }
}
