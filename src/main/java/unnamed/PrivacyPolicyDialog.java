package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.galbelix.vithupavliabhangvani.R;

/**
 * Shows the privacy policy page in a dialog that only the Accept button closes. The page loads in
 * a WebView with a wait indicator over it until the page has finished loading.
 */
public class PrivacyPolicyDialog {
	/** Set from the catalogue's policy url; empty means there is no policy to show. */
	public static String policyUrl = "";

	final Context context;
	final Activity activity;
	final PrivacyListener listener;
	Dialog dialog;

	public PrivacyPolicyDialog(Context context, Activity activity, PrivacyListener listener) {
		this.context = context;
		this.activity = activity;
		this.listener = listener;
	}

	public void show(String url) {
		// Inflated with no parent; the dialog becomes its parent through setContentView.
		View content = LayoutInflater.from(context).inflate(R.layout.privacy_policy_dialog, null);
		final ProgressBar progressBar = (ProgressBar) content.findViewById(R.id.pb_privacy_policy);
		WebView webView = (WebView) content.findViewById(R.id.wv_privacy_policy);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// The wait indicator goes away only when a page finishes loading.
				progressBar.setVisibility(View.GONE);
			}
		});
		webView.loadUrl(url);
		content.findViewById(R.id.btn_privacy_accept).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only reports acceptance; closing the dialog is left to the caller through
				// dismiss().
				listener.onPrivacyAccepted();
			}
		});

		dialog = new Dialog(activity);
		// Must come before setContentView, after which window features can no longer be requested.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(content);
		// Back and outside taps do not close it, so Accept is the only way out.
		dialog.setCancelable(false);
		dialog.show();
		// Set after show() so the dialog fills the screen once its window is in place.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public void dismiss() {
		// Does nothing before show() or once the dialog is already closed.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
