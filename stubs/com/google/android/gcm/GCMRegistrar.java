// Stand-in for com.google.android.gcm.GCMRegistrar (GCM client library): a plain stand-in; there is
// no push service here, so register() only logs. The registration id is the one a registration
// intent handed to GCMBaseIntentService, kept in the app's preferences, or "".
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class GCMRegistrar {
    private static final String TAG = "GCMRegistrar";
    private static final String PREFS = "gcm";
    private static final String KEY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    /** Any device will do: nothing is checked here. */
    public static void checkDevice(Context context) {
    }

    /** The manifest is not checked here. */
    public static void checkManifest(Context context) {
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString(KEY_REG_ID, "");
    }

    public static void register(Context context, String... senderIds) {
        Log.i(TAG, "no push service here: not registered");
    }

    /**
     * Empty here; the real one unregisters the library's retry receiver.
     */
    public static void onDestroy(Context context) {
    }

    static void setRegistrationId(Context context, String regId) {
        prefs(context).edit().putString(KEY_REG_ID, regId).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
