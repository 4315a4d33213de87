/*
 * Passes each message to the matching android.util.Log level; String.valueOf turns a null message
 * into the text "null" before it is logged.
 */
package com.brabelor.musiclib.utilities;

import android.util.Log;

/**
 * Logs through android.util.Log under the caller's tag.
 */
public class MyLog {

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
