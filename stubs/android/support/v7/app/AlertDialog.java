// Stand-in for android.support.v7.app.AlertDialog (support library appcompat-v7): only its Builder,
// which is the framework android.app.AlertDialog.Builder.
package android.support.v7.app;

import android.content.Context;

public class AlertDialog {
	/**
	 * create() gives a framework AlertDialog here; appcompat's builder makes its own AlertDialog
	 * class.
	 */
	public static class Builder extends android.app.AlertDialog.Builder {
		public Builder(Context context) {
			super(context);
		}
	}
}
