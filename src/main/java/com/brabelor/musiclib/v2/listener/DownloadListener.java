package com.brabelor.musiclib.v2.listener;

import com.brabelor.dm.Downloader;

/**
 * Receives the progress and the end of downloads from DownloadManager, always on the main thread.
 */
public interface DownloadListener {

	/** The percentage (0..100) of strSongURL changed. */
	void onItemDownloadProgressChanged(String strSongURL, int iProgress);

	/** The download of strSongUrlName ended; with COMPLETE the file is at strLocalSongUrlName. */
	void onDownloadStatusChanged(Downloader.DownloadStatus status, String strSongUrlName, String strLocalSongUrlName);
}
