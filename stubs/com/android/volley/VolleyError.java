// Stand-in for the app's obfuscated Volley copy: the error handed to error listeners.
package com.android.volley;

public class VolleyError extends Exception {

	public VolleyError(String message, Throwable cause) {
		super(message, cause);
	}
}
