package com.brabelor.musiclib.v2.listener;

import android.view.View;

import com.brabelor.musiclib.v2.adapter.SongRVListAdapter;

/**
 * Told when the download or favourite button of a song row is tapped.
 */
public interface AdapterListener {
	void onDownloadClicked(SongRVListAdapter.ViewHolder holder, int iPosition);

	/**
	 * FavouriteListFragment takes this as removing the song from the favourites.
	 */
	void onFavouriteClicked(View view, int iPosition, SongRVListAdapter.ViewHolder holder);
}
