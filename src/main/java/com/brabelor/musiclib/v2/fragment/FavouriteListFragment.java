/*
 * A list screen over the songs stored in DatabaseHelper_Favourites, drawn by SongRVListAdapter
 * with the favourites entity as its row setup. The entity comes from a static field set by
 * initFavouriteListFragment and is copied in onCreate; onCreateView then loads the songs, wires
 * the adapter and takes the activity's highlight listener. Row actions go to BaseAct (play,
 * download, cancel, share, ringtone) and then refresh the touched row. Download callbacks find the
 * matching rows by link and refresh them.
 */
package com.brabelor.musiclib.v2.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brabelor.dm.Downloader;
import com.brabelor.musiclib.FavouriteListActivity;
import com.brabelor.musiclib.helper.DatabaseHelper_Favourites;
import com.brabelor.musiclib.helper.ItemControlListener;
import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.Utilities;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.adapter.SongRVListAdapter;
import com.brabelor.musiclib.v2.entity.FavouriteListEnt;
import com.brabelor.musiclib.v2.listener.AdapterListener;
import com.brabelor.musiclib.v2.listener.DownloadListener;
import com.brabelor.musiclib.v2.listener.HighlightListener;
import com.brabelor.musiclib.v2.listener.OnRVItemClickListener;

import java.util.ArrayList;

/**
 * The favourite songs in a list: a row plays them as the playlist, and its buttons download,
 * cancel, set the ringtone or remove the song from the favourites.
 */
public class FavouriteListFragment extends Fragment implements AdapterListener, ItemControlListener,
		OnRVItemClickListener, HighlightListener, DownloadListener {

	public static final String TAG = "FavouriteListFragment";

	BaseAct activity;
	/**
	 * The field is static so the host app can set it before the fragment exists, and every
	 * instance shares it.
	 */
	public static FavouriteListEnt favouriteListEnt;
	/**
	 * This is taken from the static field in onCreate, and null here means the init method was not
	 * called.
	 */
	FavouriteListEnt mFavouriteListEnt;
	SongRVListAdapter songRVListAdapter;
	ArrayList<AudioCls> alFavourites;
	DatabaseHelper_Favourites databaseHelper;

	/**
	 * Must be called before the fragment is created; without it the app is restarted.
	 */
	public static void initFavouriteListFragment(FavouriteListEnt entity) {
		favouriteListEnt = entity;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (BaseAct) activity;
		// The listener is registered before the view exists, so callbacks that come earlier find
		// alFavourites null and rebind nothing.
		this.activity.setDownloadListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFavouriteListEnt = favouriteListEnt;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mFavouriteListEnt == null) {
			// The app's package name plus .RESTART_APP is broadcast, the notification is cleared,
			// result 5 is set and the activity closes; the super call returns no view.
			activity.sendBroadcast(new Intent(activity.getApplicationContext().getPackageName() + ".RESTART_APP"));
			activity.removeNotification();
			activity.setResult(5);
			activity.finish();
			return super.onCreateView(inflater, container, savedInstanceState);
		}
		View mainView = inflater.inflate(mFavouriteListEnt.res_layout_favourite_list_screen, container, false);
		databaseHelper = new DatabaseHelper_Favourites(activity);
		// The songs are read on each view creation, so coming back to the screen reads the
		// database again.
		alFavourites = databaseHelper.getAllSongs();
		// The rows are the favourites screen's own.
		mFavouriteListEnt.res_layout_song_list_item = mFavouriteListEnt.res_layout_favourite_list_item;
		// The adapter reads res_layout_song_list_item, which the line above set on the very object
		// the static field also holds.
		songRVListAdapter = new SongRVListAdapter(activity, mFavouriteListEnt, alFavourites, BaseAct.downloadManager, this, this);
		// The download and favourite taps of a row come back through AdapterListener, apart from
		// the two listeners given to the constructor.
		songRVListAdapter.setAdapterListener(this);
		RecyclerView rclvwFavouriteSongs = (RecyclerView) mainView.findViewById(mFavouriteListEnt.res_id_rclvwFavouriteSongs);
		rclvwFavouriteSongs.setLayoutManager(new LinearLayoutManager(activity));
		rclvwFavouriteSongs.setAdapter(songRVListAdapter);
		// This is set here and not in onAttach because removeHighlightOnListItems needs the
		// adapter made above.
		activity.highlightListener = this;
		if (alFavourites.isEmpty())
			new Utilities(activity).showToast(AppConstants.FavouritesNotAvailable);
		return mainView;
	}

	@Override
	public void onItemClick(View view, int iPosition) {
		// A tap on a row acts like the row's play button, keyed by the row's link.
		onItemPlayPauseClicked(iPosition, alFavourites.get(iPosition).getStrSLink());
	}

	/**
	 * Plays a copy of the favourites, so removing one does not move the songs under the player.
	 */
	@Override
	public void onItemPlayPauseClicked(int iPosition, String strURL) {
		activity.playSongFromList(iPosition, new ArrayList<AudioCls>(alFavourites));
		FavouriteListActivity.FAVOURITE_LIST_ID = 1;
	}

	@Override
	public void onDownloadClicked(SongRVListAdapter.ViewHolder holder, int iPosition) {
		// The adapter's download tap joins the item-control path, using this row's link.
		onItemDownloadClicked(iPosition, alFavourites.get(iPosition).getStrSLink());
	}

	@Override
	public void onItemDownloadClicked(int iPosition, String strURL) {
		activity.startItemDownloading(iPosition, strURL);
		// The row is rebound so it shows the status the download has now.
		songRVListAdapter.notifyItemChanged(iPosition);
	}

	@Override
	public void onItemCancelClicked(int iPosition, String strURL) {
		activity.cancelDownload(strURL);
		songRVListAdapter.notifyItemChanged(iPosition);
	}

	@Override
	public void onFavouriteClicked(View view, int iPosition, SongRVListAdapter.ViewHolder holder) {
		// The song leaves the list and the database in one step. notifyDataSetChanged, not a
		// single removal, is used so every later row is rebound with the position it has after the
		// shift.
		databaseHelper.deleteSong(alFavourites.remove(iPosition));
		songRVListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemFavouriteClicked(int iPosition, String strURL) {
	}

	@Override
	public void onItemShareClicked(int iPosition, String strURL) {
		activity.createShareIntent(strURL);
	}

	@Override
	public void onItemRingtoneClicked(int iPosition, String strURL) {
		activity.setRingtone(strURL);
	}

	@Override
	public void onItemCallertuneClicked(int iPosition, String strURL) {
	}

	@Override
	public void removeHighlightOnListItems() {
		// Every row is rebound so the adapter can redraw which song is playing.
		songRVListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemDownloadProgressChanged(String strSongURL, int iProgress) {
		rebindRow(strSongURL);
	}

	@Override
	public void onDownloadStatusChanged(Downloader.DownloadStatus status, String strSongUrlName, String strLocalSongUrlName) {
		rebindRow(strSongUrlName);
	}

	private void rebindRow(String strURL) {
		// Every row is checked, so a link listed twice rebinds each copy, and case is ignored in
		// the match.
		for (int i = 0; alFavourites != null && i < alFavourites.size(); i++) {
			if (strURL.equalsIgnoreCase(alFavourites.get(i).getStrSLink()))
				songRVListAdapter.notifyItemChanged(i);
		}
	}
}
