/*
 * Binds one page of a paged song list into RecyclerView rows, setting each row's title, subtitle,
 * download controls, favourite star, play/pause icon, ringtone and share buttons from the song's
 * download status, the host activity's player state and the flags and resource ids in a
 * SongListPagerEnt. onCreateViewHolder inflates the configured layout and the ViewHolder finds its
 * views by the entity's ids; onBindViewHolder wires the row click and then calls
 * updateSongControls. Most clicks are forwarded to a PagerItemControlListener set through
 * setPagerItemControlListener, while favourite toggling writes to the favourites database here.
 * setPagerPosition gives the page index used to turn a row position into the activity's flat song
 * index.
 */
package com.brabelor.musiclib.v2.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brabelor.dm.DownloadManager.Status;
import com.brabelor.musiclib.FavouriteListActivity;
import com.brabelor.musiclib.helper.DatabaseHelper_Favourites;
import com.brabelor.musiclib.helper.PagerItemControlListener;
import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.Utilities;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.entity.SongListPagerEnt;

import java.util.ArrayList;

public class SongPagerRVListItemsAdapter extends RecyclerView.Adapter<SongPagerRVListItemsAdapter.ViewHolder> {

	/**
	 * Page index of this adapter; stays 0 until setPagerPosition is called, and is used both for
	 * the highlight index and in row clicks.
	 */
	int iPagerPosition;
	/**
	 * Host activity supplying the download manager, media player, playing index and title, and
	 * cancelDownload.
	 */
	BaseAct activity;
	/**
	 * Songs of this page; listeners receive this whole list together with a row position.
	 */
	ArrayList<AudioCls> alAudio;
	PagerItemControlListener pagerItemControlListener;
	SongListPagerEnt songListPagerEnt;
	Utilities mUtilities;
	/**
	 * Favourites lookups, adds and deletes are all keyed by the song's link.
	 */
	DatabaseHelper_Favourites databaseHelper_Favourites;

	/**
	 * The click listener and page position are not set here and must be set before rows are
	 * clicked or highlighted.
	 */
	public SongPagerRVListItemsAdapter(BaseAct activity,
			ArrayList<AudioCls> alAudio, SongListPagerEnt songListPagerEnt) {
		this.activity = activity;
		this.alAudio = alAudio;
		this.songListPagerEnt = songListPagerEnt;
		mUtilities = new Utilities(activity);
		databaseHelper_Favourites = new DatabaseHelper_Favourites(activity);
	}

	/**
	 * This is used to show different Cases of an item in listview
	 * 
	 * @param holder
	 * @param position
	 */
	private void updateSongControls(final ViewHolder holder, final int position) {

		// The link is the key for download status, the shared progress map, favourites lookups and
		// the match against the player's data source.
		final String strSLink = alAudio.get(position).getStrSLink();

		// Getting status from DownloadManager
		final Status status = activity.downloadManager.getStatus(strSLink);

		holder.txtvwSongTitle.setText(alAudio.get(position).getStrTitle());

		// Subtitle is the album when bShowAlbumName is set, otherwise the artist; a null or empty
		// value hides the view with GONE.
		String strSubtitle;
		if (songListPagerEnt.bShowAlbumName)
			strSubtitle = alAudio.get(position).getStrAlbum();
		else
			strSubtitle = alAudio.get(position).getStrArtist();
		holder.txtvwSongArtist.setText(strSubtitle);
		if (strSubtitle != null && !strSubtitle.equalsIgnoreCase(""))
			holder.txtvwSongArtist.setVisibility(View.VISIBLE);
		else
			holder.txtvwSongArtist.setVisibility(View.GONE);

		// Case - 1. Song has completely Downloaded
		if (status == Status.COMPLETE) {

			// Each status case sets only the views it names; views a case skips keep the state
			// left by the layout or the row's previous binding.
			holder.imgvwSongDownload.setVisibility(View.INVISIBLE);
			holder.progBarDownload.setVisibility(View.INVISIBLE);
			holder.imgvwDownloadCancel.setVisibility(View.INVISIBLE);

			if (songListPagerEnt.Item_Ringtone_Required)
				holder.imgvwSongRingtone.setVisibility(View.VISIBLE);

		}

		// Case - 2. Song is in incompleted mode
		if (status == Status.INCOMPLETE) {

			holder.imgvwDownloadCancel.setVisibility(View.INVISIBLE);
			holder.progBarDownload.setVisibility(View.INVISIBLE);
			holder.imgvwSongDownload.setVisibility(View.VISIBLE);
			if (songListPagerEnt.Item_Ringtone_Required)
				holder.imgvwSongRingtone.setVisibility(View.INVISIBLE);

		}

		// Case - 3. Song is in Queue for Downloading in List of
		// DownloadManager
		if (status == Status.IN_QUEUE) {

			holder.progBarDownload.setVisibility(View.INVISIBLE);
			holder.imgvwDownloadCancel.setVisibility(View.VISIBLE);
			holder.imgvwSongDownload.setVisibility(View.INVISIBLE);
			if (songListPagerEnt.Item_Ringtone_Required)
				holder.imgvwSongRingtone.setVisibility(View.INVISIBLE);

		}

		// Case - 4. Song is being downloaded
		if (status == Status.IN_PROGRESS) {

			// Progress comes from the shared static map keyed by link; a value in 0..99 shows the
			// bar (42 shows it at 42), while 100 or a negative value hides it and keeps cancel
			// visible; with no entry the row looks not started.
			if (BaseAct.progressMapBase.containsKey(strSLink)) {
				int iSongProgress = BaseAct.progressMapBase.get(strSLink);
				if (iSongProgress >= 0 && iSongProgress < 100) {
					holder.progBarDownload.setVisibility(View.VISIBLE);
					holder.progBarDownload.setProgress(iSongProgress);
				} else {
					holder.progBarDownload.setVisibility(View.INVISIBLE);
				}

				holder.imgvwDownloadCancel.setVisibility(View.VISIBLE);
				holder.imgvwSongDownload.setVisibility(View.INVISIBLE);
			} else {
				holder.progBarDownload.setVisibility(View.INVISIBLE);
				holder.imgvwDownloadCancel.setVisibility(View.INVISIBLE);
				holder.imgvwSongDownload.setVisibility(View.VISIBLE);
			}

		}// If song is in progress

		// The download tap checks storage, then that the download list holds fewer than
		// MAX_DOWNLOADS entries, then connectivity; only when all three pass is the listener asked
		// to start the download, otherwise a toast explains which check failed.
		holder.imgvwSongDownload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				if (mUtilities.isSDCardAvailable()) {

					if (activity.downloadManager.getDownloadList().size() < BaseAct.MAX_DOWNLOADS) {

						if (mUtilities.isOnline(activity)) {

							// Hidden at once; the next bind of this row redraws the controls from
							// the download status.
							holder.imgvwSongDownload
									.setVisibility(View.INVISIBLE);

							pagerItemControlListener.onPagerItemDownloadClicked(
									position, alAudio);

						} else {
							holder.imgvwSongDownload
									.setVisibility(View.VISIBLE);
							if (mUtilities != null)
								mUtilities.showToast(AppConstants.NetworkNotAvailable);
						}
					} else {
						Toast toast = Toast
								.makeText(
										activity,
										"We cannot add more than "
												+ BaseAct.MAX_DOWNLOADS
												+ " files for downloading.",
										Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						holder.imgvwSongDownload.setVisibility(View.VISIBLE);
					}

				} else {
					Toast toast = Toast.makeText(activity,
							AppConstants.SDCardNotAvailable,
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}

			}
		});

		// Cancelling resets the row to its not-downloaded look immediately instead of waiting for
		// a rebind.
		holder.imgvwDownloadCancel
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						// Cancel the Particular Downlaod
						String url = alAudio.get(position).getStrSLink();
						activity.cancelDownload(url);

						holder.progBarDownload.setVisibility(View.INVISIBLE);
						holder.imgvwDownloadCancel
								.setVisibility(View.INVISIBLE);
						holder.imgvwSongDownload.setVisibility(View.VISIBLE);

					}
				});

		// To Set Normal List Item Text Colors
		holder.txtvwSongTitle
				.setTextColor(songListPagerEnt.res_color_item_normal);
		// Colors are reset first because rows are reused; a highlight needs a playing player and a
		// global index iPagerPosition * single_list_size + position equal to activity.iPosition,
		// e.g. page 2, page size 20, row 3 gives 43.
		holder.txtvwSongArtist
				.setTextColor(songListPagerEnt.res_color_item_normal);

		// checking For Highlighting the Item
		if (activity.mediaPlayer != null) {

			// Song to change Text Color is being played
			if (activity.mediaPlayer.isPlaying()) {

				// Checking Category
				if (activity.iPosition == iPagerPosition * songListPagerEnt.single_list_size + position) {

					// Category Menu List is shown
					if (BaseAct.LIST_ARTIST_ID == BaseAct.BASE_ARTIST_ID
							&& FavouriteListActivity.FAVOURITE_LIST_ID != 1) {
						// Going to check whether we have same title in artist
						// list or not
						if (activity.strSongTitle.equalsIgnoreCase(alAudio
								.get(position).getStrTitle())) {

							// Besides the index, the row's title must equal the playing title,
							// ignoring case.
							holder.txtvwSongTitle
									.setTextColor(songListPagerEnt.res_color_item_highlight);
							holder.txtvwSongArtist
									.setTextColor(songListPagerEnt.res_color_item_highlight);

						} else {
							holder.txtvwSongTitle
									.setTextColor(songListPagerEnt.res_color_item_normal);
							holder.txtvwSongArtist
									.setTextColor(songListPagerEnt.res_color_item_normal);
						}

					}
					else {
						// Favourite List Menu is shown
						holder.txtvwSongTitle
								.setTextColor(songListPagerEnt.res_color_item_normal);
						holder.txtvwSongArtist
								.setTextColor(songListPagerEnt.res_color_item_normal);
					}

				} else {
					holder.txtvwSongTitle
							.setTextColor(songListPagerEnt.res_color_item_normal);
					holder.txtvwSongArtist
							.setTextColor(songListPagerEnt.res_color_item_normal);
				}

			}

		}

		// The star icon reflects whether the favourites database has an entry for this link at
		// bind time.
		if (songListPagerEnt.Favourite_Required) {
			holder.imgvwSongFavourite.setVisibility(View.VISIBLE);
			if (databaseHelper_Favourites.getSong(alAudio.get(position)
					.getStrSLink()) != null)
				holder.imgvwSongFavourite
						.setImageResource(songListPagerEnt.res_drawable_favourite_selected);
			else
				holder.imgvwSongFavourite
						.setImageResource(songListPagerEnt.res_drawable_favourite_normal);

			holder.imgvwSongFavourite.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// The database is queried again at tap time, so the toggle follows the stored
					// state rather than the icon; the icon changes and the listener (if set) is
					// told only when the add or delete succeeds.
					AudioCls song = alAudio.get(position);

					if (databaseHelper_Favourites.getSong(song.getStrSLink()) != null) {
						if (databaseHelper_Favourites.deleteSong(song)) {
							holder.imgvwSongFavourite
							.setImageResource(songListPagerEnt.res_drawable_favourite_normal);
							Toast toast = Toast.makeText(activity,
									"Song Removed from Favourites",
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
							if (pagerItemControlListener != null)
								pagerItemControlListener.onItemPagerFavouriteClicked(position, 
										"Song Removed from Favourites - " + song.getStrTitle());
						} else {
							Toast toast = Toast.makeText(activity,
									"Unable to remove Song from Favourites",
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					} else {
						if (databaseHelper_Favourites.addSong(song)) {
							Toast toast = Toast.makeText(activity,
									"Song Added to Favourites",
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
							holder.imgvwSongFavourite
									.setImageResource(songListPagerEnt.res_drawable_favourite_selected);
							
							if (pagerItemControlListener != null)
								pagerItemControlListener.onItemPagerFavouriteClicked(position,
										"Song Added to Favourites - " + song.getStrTitle());
							
						} else {
							Toast toast = Toast.makeText(activity,
									"Unable to add Song to Favourites",
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}

				}
			});

		}

		// song Play Pause Start
		holder.imgvwSongPlayPause.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Play/pause is decided by the listener from the position and list; the adapter
				// only forwards the tap.
				pagerItemControlListener.onPagerItemPlayPauseClicked(position, alAudio);

			}

		});

		// With no player object the icon keeps whatever the layout or recycled view had. The
		// playing song's row shows pause, every other row play.
		if (activity.mediaPlayer != null) {

			// Song is being Played
			if (activity.mediaPlayer.isPlaying()) {

				// The pause icon is chosen by comparing links with the player's data source,
				// ignoring case, not by index.
				if (strSLink
						.equalsIgnoreCase(activity.mediaPlayer.getStrDataSoure())) {
					holder.imgvwSongPlayPause
							.setImageResource(songListPagerEnt.res_drawable_list_pause);

				} else {
					holder.imgvwSongPlayPause
							.setImageResource(songListPagerEnt.res_drawable_list_play);

				}

			} else {
				// to Display play on List view
				holder.imgvwSongPlayPause
						.setImageResource(songListPagerEnt.res_drawable_list_play);
			}

		}

		// song Play Pause END

		if (songListPagerEnt.Item_Ringtone_Required) {
			// Repeats the COMPLETE rule so every other status, including ones the cases above
			// skip, hides the ringtone button.
			if (status == Status.COMPLETE)
				holder.imgvwSongRingtone.setVisibility(View.VISIBLE);
			else
				holder.imgvwSongRingtone.setVisibility(View.INVISIBLE);
			holder.imgvwSongRingtone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					pagerItemControlListener.onPagerItemRingtoneClicked(position, alAudio);
				}
			});
		}

		// Share receives the link rather than the list.
		if (songListPagerEnt.Item_Share_Required)
			holder.imgvwSongShare.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					pagerItemControlListener
							.onItemShareClicked(position, strSLink);
				}
			});

	}

	/**
	 * Returns the list the adapter binds, not a copy.
	 */
	public ArrayList<AudioCls> getAlAudio() {
		return alAudio;
	}

	@Override
	public int getItemCount() {
		// A null list yields zero rows.
		return alAudio != null ? alAudio.size() : 0;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Passes the page index as well as the row position so the listener can locate the
				// song across pages.
				pagerItemControlListener.onPagerItemClicked(iPagerPosition,
						position, alAudio);
			}
		});

		updateSongControls(holder, position);

	}// onBindViewHolder

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

		View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(
				songListPagerEnt.res_layout_songs_pager_list_item, viewGroup,
				false);
		// The ViewHolder reads ids from this adapter's songListPagerEnt, which the constructor
		// sets.
		return new ViewHolder(this, rowView);

	}

	public void setPagerItemControlListener(
			PagerItemControlListener pagerItemControlListener) {
		this.pagerItemControlListener = pagerItemControlListener;
	}

	/**
	 * Call before rows are bound, otherwise highlighting and row clicks use page 0.
	 */
	public void setPagerPosition(int iPagerPosition) {
		this.iPagerPosition = iPagerPosition;
	}

	/**
	 * The views of one song row, found by the ids in the adapter's SongListPagerEnt.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView txtvwSongTitle, txtvwSongArtist;
		/**
		 * Typed as plain View, so the layout may use any view type for these buttons.
		 */
		View imgvwSongDownload, imgvwDownloadCancel, imgvwSongRingtone, imgvwSongShare;
		ProgressBar progBarDownload;
		ImageView imgvwSongFavourite, imgvwSongPlayPause;

		public ViewHolder(SongPagerRVListItemsAdapter adapter, View itemView) {
			super(itemView);
			SongListPagerEnt ent = adapter.songListPagerEnt;
			txtvwSongTitle = (TextView) itemView.findViewById(ent.res_id_txtvwSongTitle);
			txtvwSongArtist = (TextView) itemView.findViewById(ent.res_id_txtvwSongArtist);
			imgvwSongDownload = itemView.findViewById(ent.res_id_imgvwSongDownload);
			imgvwDownloadCancel = itemView.findViewById(ent.res_id_imgvwDownloadCancel);
			imgvwSongRingtone = itemView.findViewById(ent.res_id_imgvwSongRingtone);
			imgvwSongShare = itemView.findViewById(ent.res_id_imgvwSongShare);
			progBarDownload = (ProgressBar) itemView.findViewById(ent.res_id_progBarDownload);
			imgvwSongFavourite = (ImageView) itemView.findViewById(ent.res_id_imgvwSongFavourite);
			imgvwSongPlayPause = (ImageView) itemView.findViewById(ent.res_id_imgvwSongPlayPause);
			// The row's play button is hidden in the layout; the adapter binds it either way.
			if (ent.Item_Play_Pause_Required)
				imgvwSongPlayPause.setVisibility(View.VISIBLE);
		}
	}

}
