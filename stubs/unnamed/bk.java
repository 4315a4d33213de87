// Stand-in for the app's obfuscated Volley copy: makes request queues.
package unnamed;

import android.content.Context;

public class bk {

	/** Returns a new queue, ready to run requests. */
	public static z a(Context context) {
		return new z();
	}
}
