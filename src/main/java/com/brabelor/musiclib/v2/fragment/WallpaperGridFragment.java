/*
 * Shows a BaseAct host's wallpapers in a two-column RecyclerView grid that mixes single cells and
 * full-width items. Layout and ids come from a WallpaperGridEnt set statically through
 * initFragment, and the list comes from the fragment arguments. Download and cancel go to the
 * host's download manager. DownloadListener callbacks update BaseAct.progressMapBase and refresh
 * the matching visible cell. A tap opens PhotoViewerAct only when the wallpaper file is on disk,
 * and with no entity set, creating the view asks the app to restart and finishes the host.
 */
package com.brabelor.musiclib.v2.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brabelor.dm.Downloader;
import com.brabelor.musiclib.PhotoViewerAct;
import com.brabelor.musiclib.helper.AnalyticsHelper;
import com.brabelor.musiclib.helper.ItemControlListener;
import com.brabelor.musiclib.template.WallpapersCls;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.MyLog;
import com.brabelor.musiclib.utilities.Utilities;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.adapter.WallpaperRVGridAdapter;
import com.brabelor.musiclib.v2.anim.DividerItemDecoration;
import com.brabelor.musiclib.v2.entity.WallpaperGridEnt;
import com.brabelor.musiclib.v2.listener.DownloadListener;
import com.brabelor.musiclib.v2.listener.OnRVItemClickListener;

import java.io.File;
import java.util.ArrayList;

public class WallpaperGridFragment extends Fragment implements ItemControlListener, DownloadListener, OnRVItemClickListener {

	public static final String TAG = "WallpaperListFragment";

	private BaseAct activity;
	private RecyclerView rclvwWallpapers;
	/**
	 * Set through initFragment before the fragment is created; onCreate copies it into
	 * mWallpaperGridEnt, which later methods read.
	 */
	public static WallpaperGridEnt wallpaperGridEnt;
	WallpaperGridEnt mWallpaperGridEnt;
	WallpaperRVGridAdapter wallpaperRVGridAdapter;
    ArrayList<WallpapersCls> alWallpaper;
    private Utilities mUtilities;
	private GridLayoutManager layoutManager;

	public static void initFragment(WallpaperGridEnt entity) {
		wallpaperGridEnt = entity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // activity is already assigned here, because onAttach runs before onCreate.
        mUtilities = new Utilities(activity);
		if (wallpaperGridEnt != null) {
			mWallpaperGridEnt = wallpaperGridEnt;
		}
		if (mWallpaperGridEnt == null) {
			mWallpaperGridEnt = wallpaperGridEnt;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View mainView = null;
		if (mWallpaperGridEnt != null) {
            mainView = inflater.inflate(mWallpaperGridEnt.res_layout_wallpaper_screen, container, false);

            // Without the wallpaper list argument alWallpaper stays null, which the log and the
            // grid allow for.
            if (getArguments().containsKey("com.brabelor.musiclib.WALLPAPER_LIST")) {
                alWallpaper = getArguments().getParcelableArrayList("com.brabelor.musiclib.WALLPAPER_LIST");
            }
            MyLog.d(TAG, "getArguments alAudio = " + (alWallpaper != null ? alWallpaper.size() : 0));
            setupViews(mainView);
		} else {
			// With no entity, the fragment broadcasts the package-prefixed RESTART_APP action,
			// removes the notification and finishes the host with result code 5; the view returned
			// is null.
			Intent intent = new Intent(getActivity().getApplicationContext().getPackageName() + ".RESTART_APP");
			activity.sendBroadcast(intent);
			activity.removeNotification();
			activity.setResult(5);
			activity.finish();
			mainView = super.onCreateView(inflater, container, savedInstanceState);
		}
		return mainView;
	}

	private void setupViews(View view) {

		rclvwWallpapers = (RecyclerView) view.findViewById(mWallpaperGridEnt.res_id_rclvwWallpapers);

        // The grid has two columns, so a span of 2 fills a whole row.
        layoutManager = new GridLayoutManager(getActivity(),2);

        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {

            // The spans repeat in blocks of four as 1, 2, 2, 1. Position 0 gives 1; position 1 has
            // pair 0 but is odd, so it gives 2; position 2 has pair 1 and is even, so it gives 2;
            // position 3 has pair 1 and is odd, so it gives 1. Positions 3 and 4, and 7 and 8, are
            // single cells next to each other and can share a row.
            @Override
            public int getSpanSize(int position) {
                int spanSize = 0;
                if((position / 2) % 2 == 0 && position % 2 == 0
                        || (position / 2) % 2 == 1 && position % 2 == 1) {
                    spanSize = 1;
                } else {
                    spanSize = 2;
                }
                return spanSize;
            }
        };
        layoutManager.setSpanSizeLookup(spanSizeLookup);
		rclvwWallpapers.setHasFixedSize(true);
		rclvwWallpapers.setLayoutManager(layoutManager);
        rclvwWallpapers.addItemDecoration(new DividerItemDecoration(getActivity(), GridLayoutManager.VERTICAL));
        wallpaperRVGridAdapter = new WallpaperRVGridAdapter(getActivity(),
                alWallpaper, mWallpaperGridEnt, activity.downloadManager,this,this);
        rclvwWallpapers.setAdapter(wallpaperRVGridAdapter);

        // A present but empty list shows a toast; a null list shows nothing.
        if (alWallpaper != null && alWallpaper.size() <= 0)
            mUtilities.showToast(AppConstants.DataNotAvailable);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		this.activity = (BaseAct) activity;
		// Registers for download callbacks as soon as the fragment is attached.
		this.activity.setDownloadListener(this);
	}

	@Override
	public void onItemDownloadClicked(final int iPosition,
			String strWallpaperURL) {
		// Registers again so that this fragment gets the callbacks for the download started below.
		activity.setDownloadListener(this);
		AnalyticsHelper.getInstance(activity).TrackEvent(
				"Wallpaper Screen", "Wallpaper Grid Download Button Clicked",
				"Download Button Clicked", null);
		activity.startItemDownloading(iPosition, strWallpaperURL);
		// Refreshes the cell again after one second, so it shows the state the download has
		// reached.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
                wallpaperRVGridAdapter.notifyItemChanged(iPosition);
			}
		}, 1000);
	}

	@Override
	public void onItemCancelClicked(final int iPosition, String strWallpaperURL) {
		// The progress entry is dropped without checking the status or showing a toast; the
		// download is then cancelled and the cell refreshed once.
		BaseAct.progressMapBase.remove(strWallpaperURL);
		AnalyticsHelper.getInstance(activity).TrackEvent(
				"Wallpaper Screen", "Wallpaper Grid Cancel Clicked",
				"Cancel Button Clicked", null);
		activity.downloadManager.cancelDownload(strWallpaperURL);
		wallpaperRVGridAdapter.notifyItemChanged(iPosition);
	}

	@Override
	public void onDownloadStatusChanged(Downloader.DownloadStatus status,
			final String strWallpaperUrlName, String strLocalWallpaperUrlName) {
		MyLog.d(TAG, "onDownloadStatusChanged status=" + status + "; Url="
				+ strWallpaperUrlName + "; filePath=" + strLocalWallpaperUrlName);

		// A finished download no longer needs a progress entry.
		if (status == Downloader.DownloadStatus.COMPLETE) {
			BaseAct.progressMapBase.remove(strWallpaperUrlName);
		}
		try {
			// The lock is on this String instance, so only callers that pass the same instance are
			// serialized.
			synchronized (strWallpaperUrlName) {

				// Only visible positions are scanned; -1 means nothing is visible and is stepped
				// past. The scan stops at the first link that matches, ignoring case.
				int position = layoutManager.findFirstVisibleItemPosition();
				while (position <= layoutManager.findLastVisibleItemPosition()) {
					if (position == -1) {
						position++;
					} else if (strWallpaperUrlName
							.equalsIgnoreCase(alWallpaper.get(position)
									.getStrWLink())) {
                        wallpaperRVGridAdapter.notifyItemChanged(position);
						break;
					} else {
						position++;
					}
				}
			}
		} catch (Exception e) {
			// Failures are only logged; unlike the video list, the grid is not refreshed here.
			e.printStackTrace();
			MyLog.d(TAG, "onDownloadStatusChanged IllegalStateException="
					+ e.getMessage());
		}
	}

	@Override
	public void onItemDownloadProgressChanged(String strWallpaperURL,
			int iProgress) {
		MyLog.d(TAG, "onItemDownloadProgressChanged url=" + strWallpaperURL
				+ "; iProgress=" + iProgress);

		synchronized (strWallpaperURL) {
			BaseAct.progressMapBase.put(strWallpaperURL, iProgress);

			int position = layoutManager.findFirstVisibleItemPosition();
			while (position <= layoutManager.findLastVisibleItemPosition()) {
				if (position == -1) {
					position++;
				} else if (strWallpaperURL.equalsIgnoreCase(alWallpaper.get(
						position).getStrWLink())) {
					// Children are indexed from the first visible item; for example, position 9
					// with first visible 6 is child 3. The existing holder is rebound directly,
					// and an item with no laid-out view is skipped.
					final View child = rclvwWallpapers.getChildAt(position
							- layoutManager.findFirstVisibleItemPosition());
					if (child != null) {
						WallpaperRVGridAdapter.ViewHolder holder = (WallpaperRVGridAdapter.ViewHolder) rclvwWallpapers
								.getChildViewHolder(child);
                        wallpaperRVGridAdapter.bindViewHolder(holder,
								position);
					}
					break;
				} else {
					position++;
				}
			}

		}

	}

    @Override
    public void onItemShareClicked(int position, String strFilePath) {

    }

    @Override
    public void onItemPlayPauseClicked(int position, String strFilePath) {

    }

    @Override
    public void onItemFavouriteClicked(int position, String strWallpaperURL) {

    }

    @Override
	public void onItemRingtoneClicked(int iPosition, String strRingtoneUrl) {

	}

	@Override
	public void onItemCallertuneClicked(int iPosition, String strCallertuneUrl) {

	}

	@Override
	public void onResume() {
		super.onResume();

		// Rebinds every cell when the fragment returns, so download states that changed meanwhile
		// are shown.
		if (wallpaperRVGridAdapter != null)
            wallpaperRVGridAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(View view, int iPosition) {

        String strWallpaperURL = alWallpaper.get(iPosition).getStrWLink();
        // The viewer opens only when the download manager gives a path and a file exists there;
        // the download status itself is not checked. A null path and a missing file both produce
        // the same centered toast.
        String strLocalWallpaperURL  = activity.downloadManager.getFilePath(strWallpaperURL);

        if (strLocalWallpaperURL != null) {
            File file = new File(strLocalWallpaperURL);
            if (file.exists()) {
				AnalyticsHelper.getInstance(activity).TrackEvent(
						"Wallpapers Screen", "Wallpaper Grid Item Clicked",
						"Wallpaper Grid Item Clicked", null);
                Intent intent = new Intent(activity, PhotoViewerAct.class);
                intent.putExtra("position", iPosition);
                // The viewer receives the whole list and the tapped position under the key used
                // for the arguments.
                intent.putParcelableArrayListExtra("com.brabelor.musiclib.WALLPAPER_LIST", alWallpaper);
                startActivity(intent);
            } else {
                Toast toast = Toast.makeText(activity, "Wallpaper is not downloaded", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else {
            Toast toast = Toast.makeText(activity, "Wallpaper is not downloaded", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
	}

}
