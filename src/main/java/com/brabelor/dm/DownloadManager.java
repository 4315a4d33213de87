package com.brabelor.dm;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.brabelor.dm.Downloader.DownloadStatus;
import com.brabelor.musiclib.helper.DownloadHelper;
import com.brabelor.musiclib.utilities.MyLog;
import com.brabelor.musiclib.v2.listener.DownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Queue of HTTP downloads into DownloadHelper's default folder. MAX_PARALLEL run at a time, the
 * rest wait in the queue. A finished file keeps its final name, so COMPLETE holds after a restart;
 * everything else (never asked, failed, cancelled, paused) is INCOMPLETE. Progress and ends are
 * delivered on the main thread to one DownloadListener.
 */
public class DownloadManager {

	/**
	 * COMPLETE comes from the final file on disk, IN_QUEUE and IN_PROGRESS from the map, and
	 * INCOMPLETE covers everything else.
	 */
	public enum Status {
		COMPLETE, INCOMPLETE, IN_QUEUE, IN_PROGRESS
	}

	static final String TAG = "DownloadManager";
	/**
	 * startQueued keeps no more than this many entries started at once.
	 */
	static final int MAX_PARALLEL = 2;

	private final String strFolder;
	/**
	 * Listener calls go through the main looper, so they run on the main thread whichever thread
	 * reported.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	// Queued and running downloads by URL, in the order they were asked for. The running ones are
	// always the first entries, since the queue starts the oldest waiting one first.
	private final LinkedHashMap<String, Downloader> downloads = new LinkedHashMap<String, Downloader>();
	/**
	 * Set from any thread and read inside runnables that run on the main thread.
	 */
	private volatile DownloadListener downloadListener;

	public DownloadManager(Context context) {
		strFolder = new DownloadHelper(context).getStrDefaultFolder();
	}

	public void setDownloadListener(DownloadListener downloadListener) {
		this.downloadListener = downloadListener;
	}

	/**
	 * Queues strUrl; ignored when it is already queued, running or complete.
	 */
	public synchronized void download(String strUrl) {
		String strPath = getFilePath(strUrl);
		// A null path means the URL names no file. An existing final file means the download is
		// already complete.
		if (strPath == null || downloads.containsKey(strUrl) || new File(strPath).exists()) {
			return;
		}
		MyLog.d(TAG, "queued " + strUrl);
		downloads.put(strUrl, new Downloader(this, strUrl, strPath));
		startQueued();
	}

	public synchronized Status getStatus(String strUrl) {
		Downloader downloader = downloads.get(strUrl);
		if (downloader != null) {
			// An entry in the map that has not started is still waiting for a slot.
			return downloader.isStarted() ? Status.IN_PROGRESS : Status.IN_QUEUE;
		}
		String strPath = getFilePath(strUrl);
		return strPath != null && new File(strPath).exists() ? Status.COMPLETE : Status.INCOMPLETE;
	}

	/**
	 * The final file of strUrl: the default folder plus the URL's last path segment, decoded
	 * ("http://host/a/My%20Song.mp3" gives "My Song.mp3"). Null when the URL names no file.
	 */
	public String getFilePath(String strUrl) {
		String strName = strUrl == null ? null : Uri.parse(strUrl).getLastPathSegment();
		// strFolder is joined to the name with no separator added.
		return strName == null ? null : strFolder + strName;
	}

	/** URLs queued or running. */
	public synchronized List<String> getDownloadList() {
		// A copy, so callers can iterate over it while downloads change under the lock.
		return new ArrayList<String>(downloads.keySet());
	}

	public void cancelDownload(String strUrl) {
		cancelDownloadRequest(strUrl);
	}

	/**
	 * Cancels a queued or running download: its part file is removed and INCOMPLETE reported.
	 */
	public synchronized void cancelDownloadRequest(String strUrl) {
		// It is removed first, so onDownloadEnded sees it unmapped and only deletes the part file.
		Downloader downloader = downloads.remove(strUrl);
		if (downloader == null) {
			return;
		}
		MyLog.d(TAG, "cancelled " + strUrl);
		downloader.cancel();
		// The end is reported here, and the worker's later end is not reported again.
		postStatus(DownloadStatus.INCOMPLETE, downloader);
		// The cancel frees a slot for the oldest waiting download.
		startQueued();
	}

	/**
	 * Stops every queued and running download; they become INCOMPLETE.
	 */
	public synchronized void pauseAllDownloads() {
		// Newest first, so no queued download is started by the cancel of a running one.
		List<String> alUrls = getDownloadList();
		Collections.reverse(alUrls);
		for (String strUrl : alUrls) {
			cancelDownloadRequest(strUrl);
		}
	}

	/** Called by a Downloader on its worker thread. */
	void onProgress(final Downloader downloader, final int iProgress) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				DownloadListener listener = downloadListener;
				// A download cancelled meanwhile has reported its end already.
				if (listener != null && !downloader.isCancelled()) {
					listener.onItemDownloadProgressChanged(downloader.strUrl, iProgress);
				}
			}
		});
	}

	/** Called by a Downloader on its worker thread when it stops, bWhole when all bytes came. */
	synchronized void onDownloadEnded(Downloader downloader, boolean bWhole) {
		// Compared by reference, because after a cancel the same URL may be queued again with a
		// new Downloader.
		if (downloads.get(downloader.strUrl) != downloader) {
			// Cancelled: the cancel reported it already.
			downloader.filePart.delete();
			return;
		}
		// Removed before startQueued, so this slot counts as free.
		downloads.remove(downloader.strUrl);
		// A whole body whose rename fails is reported INCOMPLETE, and its part file is deleted.
		boolean bComplete = bWhole && downloader.filePart.renameTo(downloader.fileFinal);
		if (!bComplete) {
			downloader.filePart.delete();
		}
		MyLog.d(TAG, (bComplete ? "complete " : "failed ") + downloader.strUrl);
		postStatus(bComplete ? DownloadStatus.COMPLETE : DownloadStatus.INCOMPLETE, downloader);
		startQueued();
	}

	private void postStatus(final DownloadStatus status, final Downloader downloader) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				DownloadListener listener = downloadListener;
				if (listener != null) {
					listener.onDownloadStatusChanged(status, downloader.strUrl, downloader.fileFinal.getPath());
				}
			}
		});
	}

	/**
	 * Walks the entries in insertion order and counts the started ones. With A running and B and C
	 * waiting, B starts and C waits. Callers hold the lock.
	 */
	private void startQueued() {
		int iRunning = 0;
		for (Downloader downloader : downloads.values()) {
			if (!downloader.isStarted() && iRunning < MAX_PARALLEL) {
				downloader.start();
			}
			if (downloader.isStarted()) {
				iRunning++;
			}
		}
	}
}
