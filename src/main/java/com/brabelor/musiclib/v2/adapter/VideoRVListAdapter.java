/*
 * Binds a list of VideoCls entries into RecyclerView rows whose layout and view ids all come from
 * a VideoListEnt. Each bind fills the title and either the album or the artist, loads the
 * thumbnail, then sets which download controls show. That choice depends on the DownloadManager
 * status for the video link, plus, while downloading, the percent stored in
 * BaseAct.progressMapBase. Row taps go to the OnRVItemClickListener. Download, cancel and play
 * taps go to the ItemControlListener with the bound position and link.
 */
package com.brabelor.musiclib.v2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabelor.dm.DownloadManager;
import com.brabelor.musiclib.helper.ItemControlListener;
import com.brabelor.musiclib.lazylist.ImageLoader_new;
import com.brabelor.musiclib.template.VideoCls;
import com.brabelor.musiclib.utilities.Utilities;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.entity.VideoListEnt;
import com.brabelor.musiclib.v2.listener.OnRVItemClickListener;

import java.util.ArrayList;

public class VideoRVListAdapter extends RecyclerView.Adapter<VideoRVListAdapter.ViewHolder> {
	Context context;
	VideoListEnt videoListEnt;
	/**
	 * May be null, in which case getItemCount reports zero rows and no binding happens.
	 */
	ArrayList<VideoCls> alVideo;
	DownloadManager downloadManager;
	Utilities mUtilities;
	OnRVItemClickListener itemClickListener;
	ImageLoader_new imageLoader;
	ItemControlListener itemControlListener;

	public VideoRVListAdapter(Context context, VideoListEnt videoListEnt, ArrayList<VideoCls> alVideo, DownloadManager downloadManager, ItemControlListener itemControlListener,
                            OnRVItemClickListener itemClickListener) {
		this.context = context;
		this.videoListEnt = videoListEnt;
		this.alVideo = alVideo;
		this.downloadManager = downloadManager;
		this.itemControlListener = itemControlListener;
		this.itemClickListener = itemClickListener;
		mUtilities = new Utilities(context);
		imageLoader = new ImageLoader_new(context);

	}

	@Override
	public int getItemCount() {
		// A null list yields 0, so onBindViewHolder is never asked to index into it.
		return (alVideo != null) ? alVideo.size() : 0 ;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		// Holders are recycled, so the click listener is replaced on every bind; the position it
		// reports is the one captured at bind time.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClickListener.onItemClick(v, position);
			}
		});

		updateVideoControls(holder, position);

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating against the parent with attachToRoot false gives the row the parent's layout
		// params, while RecyclerView itself does the attaching.
		View view = LayoutInflater.from(parent.getContext()).inflate(videoListEnt.res_layout_video_list_item, parent, false);
		return new ViewHolder(view);
	}

	/**
	 * Looks up every view once per holder using ids from videoListEnt; each id must exist in the
	 * row layout, or the matching field stays null and binding fails on it.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		ImageView imgvwVideoThumb, imgvwVideoDownload, imgvwDownloadCancel, imgvwVideoPlay;
		TextView txtvwVideoTitle, txtvwVideoArtist, txtvwDownloadPercent;
		FrameLayout frmlayVideoItem;
		ProgressBar progBarDownload;

		public ViewHolder(View itemView) {
			super(itemView);
			frmlayVideoItem = (FrameLayout) itemView.findViewById(videoListEnt.res_id_frmlayVideoItem);
			imgvwVideoThumb = (ImageView) itemView.findViewById(videoListEnt.res_id_imgvwVideoThumb);
			imgvwVideoDownload = (ImageView) itemView.findViewById(videoListEnt.res_id_imgvwVideoDownload);
			imgvwDownloadCancel = (ImageView) itemView.findViewById(videoListEnt.res_id_imgvwDownloadCancel);
			imgvwVideoPlay = (ImageView) itemView.findViewById(videoListEnt.res_id_imgvwVideoPlay);
			txtvwVideoTitle = (TextView) itemView.findViewById(videoListEnt.res_id_txtvwVideoTitle);
			txtvwVideoArtist = (TextView) itemView.findViewById(videoListEnt.res_id_txtvwVideoArtist);
			txtvwDownloadPercent = (TextView) itemView.findViewById(videoListEnt.res_id_txtvwDownloadPercent);
			progBarDownload = (ProgressBar) itemView.findViewById(videoListEnt.res_id_progBarDownload);

		}

	}

	@SuppressWarnings("deprecation")
	private void updateVideoControls(final ViewHolder holder, final int position) {
		// The link is the key for the download status, the progress map and every control callback
		// below.
		final String strVLink = alVideo.get(position).getStrVLink();
		DownloadManager.Status status = downloadManager.getStatus(strVLink);
		holder.txtvwVideoTitle.setText(alVideo.get(position).getStrTitle());
		if (videoListEnt.bShowAlbumName)
			holder.txtvwVideoArtist.setText(alVideo.get(position).getStrAlbum());
		else
			holder.txtvwVideoArtist.setText(alVideo.get(position).getStrArtist());
		// Cleared on every bind so a recycled row never keeps a percent from the item it showed
		// before.
		holder.txtvwDownloadPercent.setText("");
		String strTlink = alVideo.get(position).getStrTlink();
		// With a null or empty thumbnail link nothing is loaded, and the image view keeps whatever
		// a recycled row last displayed.
		if (strTlink != null && !strTlink.equals("")) {
			imageLoader.DisplayImage(strTlink, holder.imgvwVideoThumb);
		}
		// Uses the frame's height at bind time, which is 0 before the row has been laid out.
		holder.progBarDownload.setMinimumHeight(holder.frmlayVideoItem.getHeight());
		// The four status blocks are independent ifs; for a status matching none of them,
		// visibilities stay as the recycled row left them. Only the play icon shows here.
		if (status == DownloadManager.Status.COMPLETE) {
			holder.progBarDownload.setVisibility(View.INVISIBLE);
			holder.txtvwDownloadPercent.setVisibility(View.INVISIBLE);
			holder.imgvwDownloadCancel.setVisibility(View.INVISIBLE);
			holder.imgvwVideoDownload.setVisibility(View.INVISIBLE);
			holder.imgvwVideoPlay.setVisibility(View.VISIBLE);
		}
		// Not downloaded: only the download icon shows.
		if (status == DownloadManager.Status.INCOMPLETE) {

			holder.progBarDownload.setVisibility(View.INVISIBLE);
			holder.txtvwDownloadPercent.setVisibility(View.INVISIBLE);
			holder.imgvwDownloadCancel.setVisibility(View.INVISIBLE);
			holder.imgvwVideoDownload.setVisibility(View.VISIBLE);
			holder.imgvwVideoPlay.setVisibility(View.INVISIBLE);

		}
		// Queued: only the cancel icon shows, with no progress yet.
		if (status == DownloadManager.Status.IN_QUEUE) {
			holder.progBarDownload.setVisibility(View.INVISIBLE);
			holder.txtvwDownloadPercent.setVisibility(View.INVISIBLE);
			holder.imgvwDownloadCancel.setVisibility(View.VISIBLE);
			holder.imgvwVideoDownload.setVisibility(View.INVISIBLE);
			holder.imgvwVideoPlay.setVisibility(View.INVISIBLE);

		}

		// Download and play icons are always hidden while downloading; the bar, percent and cancel
		// depend on the progress map entry.
		if (status == DownloadManager.Status.IN_PROGRESS) {
			holder.imgvwVideoDownload.setVisibility(View.INVISIBLE);
			holder.imgvwVideoPlay.setVisibility(View.INVISIBLE);
			if (BaseAct.progressMapBase.containsKey(strVLink)) {
				int progress = BaseAct.progressMapBase.get(strVLink);
				// A value in 0..99 shows progress, e.g. 42 sets the bar to 42 and the text to
				// "42%", with cancel visible.
				if (progress >= 0 && progress < 100) {
					holder.progBarDownload.setVisibility(View.VISIBLE);
					holder.progBarDownload.setProgress(progress);
					holder.txtvwDownloadPercent.setVisibility(View.VISIBLE);
					holder.txtvwDownloadPercent.setText(progress + "%");
					holder.imgvwDownloadCancel.setVisibility(View.VISIBLE);
				} else {
					holder.progBarDownload.setVisibility(View.INVISIBLE);
					holder.txtvwDownloadPercent.setVisibility(View.INVISIBLE);
					holder.imgvwDownloadCancel.setVisibility(View.VISIBLE);
				}

			} else {
				// With no progress entry yet, all three controls are hidden, including cancel.
				holder.progBarDownload.setVisibility(View.INVISIBLE);
				holder.txtvwDownloadPercent.setVisibility(View.INVISIBLE);
				holder.imgvwDownloadCancel.setVisibility(View.INVISIBLE);
			}

		}

		holder.imgvwVideoDownload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The bar is shown at once as tap feedback; the next bind resets visibility from
				// the real status.
				holder.progBarDownload.setVisibility(View.VISIBLE);
				itemControlListener.onItemDownloadClicked(position,strVLink);

			}
		});
		holder.imgvwDownloadCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				itemControlListener.onItemCancelClicked(position,strVLink);

			}
		});
		holder.imgvwVideoPlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				itemControlListener.onItemPlayPauseClicked(position,strVLink);

			}
		});

	}
}
