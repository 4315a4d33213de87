/*
 * Shows a BaseAct host's video list in a vertical RecyclerView and routes row actions to the host.
 * Play opens YouTubePlayerActivity with either a completed local download or the online link;
 * download and cancel go to the host's download manager. Layout and view ids come from a
 * VideoListEnt set statically through initFragment before the fragment is created, and the videos
 * come from the fragment arguments. DownloadListener callbacks write progress into
 * BaseAct.progressMapBase, which the host shares, and then refresh only the matching visible row.
 * When no entity is set, creating the view asks the app to restart and finishes the host.
 */
package com.brabelor.musiclib.v2.fragment;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brabelor.dm.DownloadManager.Status;
import com.brabelor.dm.Downloader;
import com.brabelor.musiclib.helper.AnalyticsHelper;
import com.brabelor.musiclib.helper.ItemControlListener;
import com.brabelor.musiclib.template.VideoCls;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.MyLog;
import com.brabelor.musiclib.utilities.Utilities;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.YouTubePlayerActivity;
import com.brabelor.musiclib.v2.adapter.VideoRVListAdapter;
import com.brabelor.musiclib.v2.anim.DividerItemDecoration;
import com.brabelor.musiclib.v2.entity.VideoListEnt;
import com.brabelor.musiclib.v2.listener.DownloadListener;
import com.brabelor.musiclib.v2.listener.OnRVItemClickListener;

import java.io.File;
import java.util.ArrayList;

public class VideoListFragment extends Fragment implements ItemControlListener,
		DownloadListener, OnRVItemClickListener {

	public static final String TAG = "VideoListFragment";

	BaseAct activity;
	/**
	 * Set through initFragment before the fragment is created; onCreate copies it into
	 * mVideoListEnt, which is the field every later method reads.
	 */
	public static VideoListEnt videoListEnt;
	VideoListEnt mVideoListEnt;
	VideoRVListAdapter videoRVListAdapter;
	RecyclerView rclvwVideos;
	ArrayList<VideoCls> alVideo;
	private LinearLayoutManager layoutManager;
	private Utilities mUtilities;
	/**
	 * Working values of the last play request: strVideoURL must be set before checkLocalVideoFile
	 * runs, and that method leaves the local path in strLocalVideoURL.
	 */
	String strLocalVideoURL = null, strVideoURL = null;

	public static void initFragment(VideoListEnt entity) {
		videoListEnt = entity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// activity is already assigned here, because onAttach runs before onCreate.
		mUtilities = new Utilities(activity);
		if (videoListEnt != null) {
			mVideoListEnt = videoListEnt;
		}
		if (mVideoListEnt == null) {
			mVideoListEnt = videoListEnt;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = null;
		if (mVideoListEnt != null) {
			mainView = inflater.inflate(mVideoListEnt.res_layout_video_screen,
					container, false);
			// The list is read only from this argument key; the same key carries the list on to
			// the player.
			if (getArguments().containsKey("com.brabelor.musiclib.VIDEO_LIST")) {
				alVideo = getArguments().getParcelableArrayList(
						"com.brabelor.musiclib.VIDEO_LIST");
			}
			MyLog.d(TAG, "getArguments alAudio = " + alVideo.size());
			setupViews(mainView);
		} else {
			// With no entity there is no layout to inflate, so the fragment broadcasts the
			// package-prefixed RESTART_APP action, removes the notification and finishes the host
			// with result code 5. The plain Fragment view returned below is null.
			Intent intent = new Intent(getActivity().getApplicationContext()
					.getPackageName() + ".RESTART_APP");
			activity.sendBroadcast(intent);
			activity.removeNotification();
			activity.setResult(5);
			activity.finish();
			mainView = super.onCreateView(inflater, container,
					savedInstanceState);
		}
		return mainView;
	}

	private void setupViews(View view) {
		rclvwVideos = (RecyclerView) view
				.findViewById(mVideoListEnt.res_id_rclvwVideos);
		layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rclvwVideos.setHasFixedSize(true);
		rclvwVideos.setLayoutManager(layoutManager);
		rclvwVideos.addItemDecoration(new DividerItemDecoration(getActivity(),
				LinearLayoutManager.VERTICAL));
		// The fragment is passed twice, once as the item control listener and once as the row
		// click listener.
		videoRVListAdapter = new VideoRVListAdapter(getActivity(),
				mVideoListEnt, alVideo, activity.downloadManager, this, this);
		rclvwVideos.setAdapter(videoRVListAdapter);

		// A present but empty list shows a toast; a null list shows nothing.
		if (alVideo != null && alVideo.size() <= 0)
			mUtilities.showToast(AppConstants.DataNotAvailable);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		this.activity = (BaseAct) activity;
		// Registers for download callbacks as soon as the fragment is attached, before any view
		// exists.
		this.activity.setDownloadListener(this);
	}

	/**
	 * Returns true only when the download manager reports COMPLETE for strVideoURL and a file
	 * exists at its path. As a side effect the path stays in strLocalVideoURL for the caller. Any
	 * other status, or a missing file, only logs and returns false.
	 */
	private boolean checkLocalVideoFile() {

		strLocalVideoURL = activity.downloadManager.getFilePath(strVideoURL);
		Status status = activity.downloadManager.getStatus(strVideoURL);
		if (status == Status.COMPLETE) {
			strLocalVideoURL = activity.downloadManager
					.getFilePath(strVideoURL);

			File file = new File(strLocalVideoURL);
			if (file.exists()) {
				MyLog.d("VideoListActivity", "playing local video file = "
						+ strLocalVideoURL);
				return true;
			}
		} else {
			if (strLocalVideoURL != null)
				MyLog.d("VideoListActivity", "no local video file = "
						+ strLocalVideoURL);
			else
				MyLog.d("VideoListActivity", "no download file = "
						+ strVideoURL);
		}
		return false;

	}

	@Override
	public void onItemDownloadClicked(final int iPosition, String strSongURL) {

		// Registers again so that this fragment gets the callbacks for the download started below.
		activity.setDownloadListener(this);

		String strVideoName = alVideo.get(iPosition).getStrTitle();

		AnalyticsHelper.getInstance(activity).TrackEvent("Video Screen",
				"Video List Download Button Clicked",
				"Download Button Clicked - " + strVideoName, null);

		activity.startItemDownloading(iPosition, strSongURL);

		// Refreshes the row again after one second, so it shows whatever state the download
		// manager has reached by then.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				videoRVListAdapter.notifyItemChanged(iPosition);
			}
		}, 1000);

	}

	@Override
	public void onItemDownloadProgressChanged(String strSongURL, int iProgress) {
		MyLog.d(TAG, "onItemDownloadProgressChanged url=" + strSongURL
				+ "; iProgress=" + iProgress);
		// The lock is on this String instance, so only callers that pass the same instance are
		// serialized.
		synchronized (strSongURL) {

			BaseAct.progressMapBase.put(strSongURL, iProgress);

			// Only visible positions are scanned. findFirstVisibleItemPosition returns -1 when
			// nothing is visible, and the -1 branch steps past it. The scan stops at the first row
			// whose link matches, ignoring case.
			int position = layoutManager.findFirstVisibleItemPosition();
			while (position <= layoutManager.findLastVisibleItemPosition()) {
				if (position == -1) {
					position++;
				} else if (strSongURL.equalsIgnoreCase(alVideo
						.get(position).getStrVLink())) {
					// Children are indexed from the first visible row; for example, position 12
					// with first visible 10 is child 2. Rebinding that holder directly refreshes
					// the row without posting a change notification, and a row with no laid-out
					// view is skipped.
					final View child = rclvwVideos.getChildAt(position
							- layoutManager.findFirstVisibleItemPosition());
					if (child != null) {
						VideoRVListAdapter.ViewHolder holder = (VideoRVListAdapter.ViewHolder) rclvwVideos
								.getChildViewHolder(child);
						videoRVListAdapter.bindViewHolder(holder, position);
					}
					break;
				} else {
					position++;
				}
			}
		}

	}

	@Override
	public void onDownloadStatusChanged(Downloader.DownloadStatus status,
			final String strSongUrlName, String strLocalSongUrlName) {
		MyLog.d(TAG, "onDownloadStatusChanged status=" + status + "; Url="
				+ strSongUrlName + "; filePath=" + strLocalSongUrlName);
		// A finished download needs no progress entry, so the entry is removed before the row is
		// refreshed.
		if (status == Downloader.DownloadStatus.COMPLETE) {
			BaseAct.progressMapBase.remove(strSongUrlName);
		}

		try {
			synchronized (strSongUrlName) {

				int position = layoutManager.findFirstVisibleItemPosition();
				while (position <= layoutManager.findLastVisibleItemPosition()) {
					if (position == -1) {
						position++;
					} else if (strSongUrlName.equalsIgnoreCase(alVideo.get(
							position).getStrVLink())) {
						videoRVListAdapter.notifyItemChanged(position);
						break;
					} else {
						position++;
					}
				}
			}
		}
		catch (Exception e) {
			// Any failure while locating the row falls back to refreshing the whole list.
			e.printStackTrace();
			MyLog.d(TAG, "onDownloadStatusChanged IllegalStateException="
					+ e.getMessage());
			videoRVListAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onItemCancelClicked(final int iPosition, String strSongURL) {

		String strVideoName = alVideo.get(iPosition).getStrTitle();

		// The removed value shows whether progress had been reported. If it is null, no toast is
		// shown below.
		Integer prog = BaseAct.progressMapBase.remove(strSongURL);

		AnalyticsHelper.getInstance(activity).TrackEvent("Video Screen",
				"Video List Cancel Clicked",
				"Video List Cancel Clicked - " + strVideoName, null);
		// Status is read before cancelling, so the checks below see the state the download was in.
		Status status = activity.downloadManager.getStatus(strSongURL);
		activity.downloadManager.cancelDownload(strSongURL);
		if (status == Status.IN_PROGRESS || status == Status.IN_QUEUE
				|| status == Status.INCOMPLETE) {
			if (prog != null) {
				Toast toast = Toast.makeText(activity,
						"Song download cancelled", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			// If the cancelled URL is the host's current song, the host's download button is shown
			// again.
			if (strSongURL.equalsIgnoreCase(BaseAct.strSongURL)) {
				activity.imgvwDownload.setVisibility(View.VISIBLE);
			}

		}
		videoRVListAdapter.notifyItemChanged(iPosition);

		// The row is refreshed at once and again one second later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				videoRVListAdapter.notifyItemChanged(iPosition);
			}
		}, 1000);
	}

	@Override
	public void onItemFavouriteClicked(final int iPosition, String strSongURL) {

	}

	@Override
	public void onItemShareClicked(final int iPosition, String strSongURL) {
		activity.createShareIntent(strSongURL);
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

		if (videoRVListAdapter != null)
			videoRVListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemPlayPauseClicked(int iPosition, String strItemURL) {

		// The link comes from the list at iPosition rather than from strItemURL;
		// checkLocalVideoFile reads this field.
		strVideoURL = alVideo.get(iPosition).getStrVLink();

		try {
			// Pauses host audio by clicking its play/pause button while it plays, and clears its
			// notification. Errors are only printed, so the video still opens.
			if (BaseAct.mediaPlayer != null
					&& BaseAct.mediaPlayer.isPlaying()
					&& BaseAct.bSongPlaying)
				BaseAct.imgvwPlayPause.performClick();

			((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
					.cancel(BaseAct.iNotificationID);

		} catch (Exception e) {
			e.printStackTrace();
		}

		Intent intent = new Intent(activity, YouTubePlayerActivity.class);

		// A completed local download is used first; otherwise the online link is used. With no
		// network the method shows a toast and returns before any analytics.
		if (checkLocalVideoFile()) {
			intent.putExtra("videoUrl", strLocalVideoURL);
			intent.putExtra("isLocal", true);
		} else {
			if (mUtilities.isOnline()) {
				intent.putExtra("videoUrl", strVideoURL);
				intent.putExtra("isLocal", false);
			} else {
				mUtilities.showToast(AppConstants.NetworkNotAvailable);
				return;
			}

		}
		intent.putExtra("position", iPosition);
		// The player receives the whole list together with the tapped position.
		intent.putParcelableArrayListExtra("com.brabelor.musiclib.VIDEO_LIST", alVideo);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);

		AnalyticsHelper.getInstance(activity).TrackEvent("Videos Screen",
				"Videos List Item Clicked - " + alVideo.get(iPosition).getStrTitle(),
				"Videos List Item Clicked - " + alVideo.get(iPosition).getStrTitle(), null);
	}

	@Override
	public void onItemClick(View view, int iPosition) {

		// Tapping a row acts like the play button for that row's link.
		onItemPlayPauseClicked(iPosition, alVideo.get(iPosition).getStrVLink());
	}
}
