package com.brabelor.dm;

import com.brabelor.musiclib.utilities.MyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP download, run on its own worker thread. The body goes to a part file beside the final
 * file; DownloadManager renames it to the final name only when every byte has arrived.
 */
public class Downloader implements Runnable {

	/** How a download ended, as reported to the DownloadListener. */
	public enum DownloadStatus {
		COMPLETE, INCOMPLETE
	}

	static final String TAG = "Downloader";

	final String strUrl;
	final File fileFinal;
	final File filePart;
	private final DownloadManager downloadManager;
	/**
	 * Set under the manager's lock and read by getStatus and startQueued.
	 */
	private volatile boolean bStarted;
	/**
	 * Set by cancel on the caller's thread, and read by the read loop and by the main thread.
	 */
	private volatile boolean bCancelled;

	Downloader(DownloadManager downloadManager, String strUrl, String strFilePath) {
		this.downloadManager = downloadManager;
		this.strUrl = strUrl;
		this.fileFinal = new File(strFilePath);
		// The part file sits in the same folder as the final file, so the rename stays within one
		// directory.
		this.filePart = new File(strFilePath + ".part");
	}

	boolean isStarted() {
		return bStarted;
	}

	boolean isCancelled() {
		return bCancelled;
	}

	void start() {
		// Set before the thread exists, so startQueued counts this entry at once.
		bStarted = true;
		new Thread(this, TAG).start();
	}

	/**
	 * Stops the download at its next read and removes its part file. A read that is waiting for
	 * the server ends when data comes or at the read timeout.
	 */
	void cancel() {
		bCancelled = true;
		filePart.delete();
	}

	@Override
	public void run() {
		boolean bWhole = false;
		try {
			bWhole = fetch();
		} catch (IOException e) {
			MyLog.e(TAG, "download failed " + strUrl + ": " + e);
		}
		// Also called after an IOException, so the manager frees the slot and deletes the part
		// file.
		downloadManager.onDownloadEnded(this, bWhole);
	}

	/**
	 * Writes the body into the part file, reporting the percentage whenever it changes.
	 *
	 * @return true when the whole body arrived and the download was not cancelled
	 */
	private boolean fetch() throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(strUrl).openConnection();
		// The connect waits at most 15 s, and each read waits at most 30 s.
		con.setConnectTimeout(15000);
		con.setReadTimeout(30000);
		try {
			int iCode = con.getResponseCode();
			// Only 2xx responses are accepted. For example, 404 / 100 = 4.
			if (iCode / 100 != 2) {
				MyLog.e(TAG, "HTTP " + iCode + " for " + strUrl);
				return false;
			}
			// This is -1 when the server sends no Content-Length.
			long lTotal = con.getContentLengthLong();
			long lDone = 0;
			int iProgress = -1;
			filePart.getParentFile().mkdirs();
			try (InputStream in = con.getInputStream(); OutputStream out = new FileOutputStream(filePart)) {
				byte[] buffer = new byte[4096];
				int read;
				while (!bCancelled && (read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					lDone += read;
					// With no Content-Length the percentage is unknown and nothing is reported.
					if (lTotal > 0 && lDone * 100 / lTotal != iProgress) {
						iProgress = (int) (lDone * 100 / lTotal);
						downloadManager.onProgress(this, iProgress);
					}
				}
			}
			// With an unknown length, reaching end of stream counts as whole. With a known length,
			// the byte count must match exactly.
			return !bCancelled && (lTotal < 0 || lDone == lTotal);
		} finally {
			con.disconnect();
		}
	}
}
