/*
 * A RecyclerView adapter over a list of wallpapers in which each tile's link, from getStrWLink, is
 * the key for its thumbnail, for its status in the shared DownloadManager and for its percentage
 * in BaseAct.progressMapBase. Views are found by ids read from wallpaperGridEnt, so that entity
 * must be filled before the first holder is made. Taps are not acted on here: a tile tap goes to
 * itemClickListener, and the download and cancel buttons go to itemControlListener with position
 * and link. Buttons change only when the row is bound again, except for the bar shown at once on a
 * download tap.
 */
package com.brabelor.musiclib.v2.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.brabelor.dm.DownloadManager;
import com.brabelor.musiclib.helper.ItemControlListener;
import com.brabelor.musiclib.lazylist.ImageLoader_new;
import com.brabelor.musiclib.template.WallpapersCls;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.entity.WallpaperGridEnt;
import com.brabelor.musiclib.v2.listener.OnRVItemClickListener;

import java.util.ArrayList;

/**
 * Binds each wallpaper tile to its download state: the download button until it is asked for,
 * cancel and progress while it downloads, only the picture once it is downloaded. Layout and view
 * ids come from wallpaperGridEnt.
 */
public class WallpaperRVGridAdapter extends RecyclerView.Adapter<WallpaperRVGridAdapter.ViewHolder> {
	/**
	 * The list may be null, in which case the grid shows no tiles.
	 */
	ArrayList<WallpapersCls> alWallpaper;
	WallpaperGridEnt wallpaperGridEnt;
	/**
	 * Only read here, once per bind, for the status of a link.
	 */
	DownloadManager downloadManager;
	ItemControlListener itemControlListener;
	OnRVItemClickListener itemClickListener;
	ImageLoader_new imageLoader;

	public WallpaperRVGridAdapter(Context context, ArrayList<WallpapersCls> alWallpaper, WallpaperGridEnt wallpaperGridEnt,
			DownloadManager downloadManager, ItemControlListener itemControlListener, OnRVItemClickListener itemClickListener) {
		this.alWallpaper = alWallpaper;
		this.wallpaperGridEnt = wallpaperGridEnt;
		this.downloadManager = downloadManager;
		this.itemControlListener = itemControlListener;
		this.itemClickListener = itemClickListener;
		// One loader, made from the given context, serves every thumbnail of this adapter.
		imageLoader = new ImageLoader_new(context);
	}

	@Override
	public int getItemCount() {
		return (alWallpaper != null) ? alWallpaper.size() : 0;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches item views itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(wallpaperGridEnt.res_layout_wallpaper_grid_item, parent, false);
		return new ViewHolder(view);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		ImageView imgvwWallpaperThumb, imgvwWallpaperDownload, imgvwDownloadCancel;
		ProgressBar progBarDownload;

		public ViewHolder(View itemView) {
			super(itemView);
			// The lookups run once per holder and are reused by every bind; an id that is missing
			// from the layout leaves its field null.
			imgvwWallpaperThumb = (ImageView) itemView.findViewById(wallpaperGridEnt.res_id_imgvwWallpaperThumb);
			imgvwWallpaperDownload = (ImageView) itemView.findViewById(wallpaperGridEnt.res_id_imgvwWallpaperDownload);
			imgvwDownloadCancel = (ImageView) itemView.findViewById(wallpaperGridEnt.res_id_imgvwDownloadCancel);
			progBarDownload = (ProgressBar) itemView.findViewById(wallpaperGridEnt.res_id_progBarDownload);
		}
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// The same string keys the image cache, the status lookup and the progress map, so all
		// three must use one form of the link.
		final String strWLink = alWallpaper.get(position).getStrWLink();
		DownloadManager.Status status = downloadManager.getStatus(strWLink);
		imageLoader.DisplayImage(strWLink, holder.imgvwWallpaperThumb);

		// The bar shows only while a progress of 0..99 is known for a running download.
		Integer progress = BaseAct.progressMapBase.get(strWLink);
		// For example, IN_PROGRESS with 42 shows the bar at 42, while IN_PROGRESS with no entry
		// yet, or with 100, hides it.
		boolean bShowProgress = status == DownloadManager.Status.IN_PROGRESS && progress != null && progress >= 0 && progress < 100;
		holder.progBarDownload.setVisibility(bShowProgress ? View.VISIBLE : View.INVISIBLE);
		if (bShowProgress)
			holder.progBarDownload.setProgress(progress);
		// Every bind sets all three visibilities because a recycled holder still carries those of
		// the row it showed before.
		holder.imgvwWallpaperDownload.setVisibility(status == DownloadManager.Status.INCOMPLETE ? View.VISIBLE : View.INVISIBLE);
		holder.imgvwDownloadCancel.setVisibility(status == DownloadManager.Status.IN_QUEUE
				|| status == DownloadManager.Status.IN_PROGRESS ? View.VISIBLE : View.INVISIBLE);

		// Listeners are set again on each bind so that a recycled holder reports the position and
		// link of the row it now shows.
		holder.itemView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClickListener.onItemClick(v, position);
			}
		});
		holder.imgvwWallpaperDownload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bar shows before any progress arrives, and the next bind sets it again from
				// the status and the progress.
				holder.progBarDownload.setVisibility(View.VISIBLE);
				itemControlListener.onItemDownloadClicked(position, strWLink);
			}
		});
		holder.imgvwDownloadCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This row's buttons update only when it is bound again after the listener acts.
				itemControlListener.onItemCancelClicked(position, strWLink);
			}
		});
	}
}
