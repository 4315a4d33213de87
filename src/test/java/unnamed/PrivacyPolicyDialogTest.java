/*
 * Shows the privacy dialog over a bare activity and checks four things: it loads the given URL in
 * its WebView, it keeps the progress bar visible until the page finishes, it then hides the bar,
 * and pressing accept calls the listener.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.galbelix.vithupavliabhangvani.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyDialogTest {

	@Test
	public void showsThePageWaitsForItAndAcceptTellsTheListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array lets the lambda set a flag, since captured locals must be
		// effectively final.
		final boolean[] accepted = {false};
		String url = "http://content.example:8089/privacy.html";

		new PrivacyPolicyDialog(activity, activity, () -> accepted[0] = true).show(url);

		Dialog dialog = ShadowDialog.getLatestDialog();
		WebView webView = dialog.findViewById(R.id.wv_privacy_policy);
		View waiting = dialog.findViewById(R.id.pb_privacy_policy);
		assertEquals(url, shadowOf(webView).getLastLoadedUrl());
		assertEquals(View.VISIBLE, waiting.getVisibility());
		// The test fires onPageFinished on the dialog's WebViewClient itself; that callback is
		// what must hide the progress bar.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
		assertEquals(View.GONE, waiting.getVisibility());

		dialog.findViewById(R.id.btn_privacy_accept).performClick();
		assertTrue(accepted[0]);
	}
}
