package unnamed;

import android.os.AsyncTask;

import com.galbelix.vithupavliabhangvani.SplashAct;

/**
 * Loads the catalogue after the version check, builds the home items from it and moves on: to the
 * songs when the user chose to view the new songs or the playback notification was tapped, else to
 * the privacy check and the home screen.
 */
public class CatalogueLoadTask extends AsyncTask<Void, Void, Void> {
	final SplashAct activity;
	final boolean bViewNewSongs;

	public CatalogueLoadTask(SplashAct activity, boolean bViewNewSongs) {
		this.activity = activity;
		this.bViewNewSongs = bViewNewSongs;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Runs off the main thread and fills activity.adConfig, which may stay null.
		activity.loadJsonFromStorage();
		AdConfig adConfig = activity.adConfig;
		if (adConfig != null) {
			// A list missing from the catalogue keeps the activity's current list instead of
			// clearing it.
			if (adConfig.getAudioList() != null)
				activity.audioList = adConfig.getAudioList();
			if (adConfig.getVideoList() != null)
				activity.videoList = adConfig.getVideoList();
			if (adConfig.getMoreAppsList() != null)
				activity.moreAppsList = adConfig.getMoreAppsList();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Runs on the main thread once the lists above are in place; the static lists are what the
		// home screen hands on.
		activity.buildHomeItems();
		HomeItemLists.homeItems = activity.homeItems;
		HomeItemLists.moreAppsList = activity.moreAppsItems;
		// The playback notification's tap sets this extra, so a tap skips the privacy check.
		if (bViewNewSongs || activity.getIntent().getBooleanExtra("SongListFragment", false)) {
			activity.openNextScreen();
		} else {
			activity.checkPrivacyPolicy();
		}
	}
}
