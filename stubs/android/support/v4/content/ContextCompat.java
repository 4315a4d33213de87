// Stand-in for android.support.v4.content.ContextCompat (support library, newer than support-v4 r7):
// checkSelfPermission over the framework permission check for this process.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
	public static int checkSelfPermission(Context context, String permission) {
		return context.checkPermission(permission, Process.myPid(), Process.myUid());
	}
}
