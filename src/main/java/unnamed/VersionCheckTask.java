/*
 * Checks off the UI thread for newer version data and reports the result to the splash activity.
 * onPreExecute shows a progress dialog and creates the loader that doInBackground relies on.
 * doInBackground fills response, version and updated, and onPostExecute then hands those three
 * values to the activity.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.galbelix.vithupavliabhangvani.SplashAct;
import com.galbelix.vithupavliabhangvani.VersionCls;

public class VersionCheckTask extends AsyncTask<String, Void, Void> {
	boolean updated = false;
	VersionCls version;
	AdConfig response;
	final SplashAct activity;

	public VersionCheckTask(SplashAct activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		activity.progressDialog = ProgressDialog.show(activity, "",
				"Please wait...", true);
		// The back key can cancel the dialog, but a touch outside it cannot; cancelling does not
		// stop the task, which is why onPostExecute checks isShowing first.
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.show();

		activity.dataLoader = new ArticleLoader(activity.context, "Version");
	}

	@Override
	protected Void doInBackground(String... params) {
		
		try {
			
			if (activity.utilities.isOnline(activity.context)) {

				response = activity.dataLoader.fetchVersionInfo(activity.xmlVersionUrl, "Version");

				version = new VersionCls();
				version.setAndroidVersionCls(response.getAndroidVersions());
				SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(activity.context);
				// A missing key counts as version 2, so a feed version of 2.1 triggers a download
				// and a feed version of 2 does not.
				float currentVersion = preference.getFloat("VERSION", 2);
				float newVersion = response.getVersionEntries().get(0).version;
				
				if (newVersion > currentVersion) {
					// The stored version advances only after a successful download, so a failed
					// download is tried again on the next check.
					if (activity.dataLoader.downloadAndSaveXml()) {
						SharedPreferences.Editor editor = PreferenceManager
								.getDefaultSharedPreferences(activity.context).edit();
						editor.putFloat("VERSION", newVersion);
						editor.commit();
						updated = true;
					}
				}

			}
		} catch (Exception e) {
			// When offline, or after an exception, response and version can remain null and
			// updated stays false; onPostExecute passes these on unchanged.
			e.printStackTrace();
		}
		return null;

	}

	@Override
	protected void onPostExecute(Void result) {

		super.onPostExecute(result);
		try {
			activity.saveAdConfig(response);
			if (activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();

			activity.checkAppVersion(version, updated);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
}
