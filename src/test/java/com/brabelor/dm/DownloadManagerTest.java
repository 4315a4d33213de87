/*
 * Drives DownloadManager end to end against MediaServer on port 8089, recording each progress
 * value and each final status and path the listener reports. The tests check that a finished
 * download has rising progress, a decoded file name, the served bytes and a status that a new
 * manager still reads; that a third download waits while two run; that cancel and pause leave
 * neither the file nor its .part file; and that a 404 or a refused connection never completes.
 */
package com.brabelor.dm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brabelor.musiclib.MusicApplicationTest;
import com.brabelor.musiclib.v2.listener.DownloadListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

	/**
	 * Port 8089 is the one MediaServer binds; any file name under it that contains "stall" halts
	 * after 12 KB until release().
	 */
	static final String BASE = "http://content.example:8089/media/";
	final List<Integer> progress = new ArrayList<>();
	/**
	 * Keyed by url, so a url that ends twice keeps only its last status and path.
	 */
	final Map<String, Downloader.DownloadStatus> ended = new HashMap<>();
	final Map<String, String> paths = new HashMap<>();
	MediaServer server;
	Context context;
	DownloadManager dm;

	@Before
	public void setUp() throws Exception {
		server = new MediaServer("stall");
		context = RuntimeEnvironment.getApplication();
		dm = new DownloadManager(context);
		dm.setDownloadListener(new DownloadListener() {
			@Override
			public void onItemDownloadProgressChanged(String url, int p) {
				progress.add(p);
			}

			@Override
			public void onDownloadStatusChanged(Downloader.DownloadStatus s, String url, String path) {
				ended.put(url, s);
				paths.put(url, path);
			}
		});
	}

	@After
	public void tearDown() {
		// stop() also releases the stall latch, so handler threads blocked in a stalled response
		// can finish, and it frees port 8089 for the next test's server.
		server.stop();
	}

	@Test
	public void downloadsWithRisingProgressAndStaysCompleteAfterRestart() throws Exception {
		String url = BASE + "My%20Song.mp3";
		dm.download(url);
		MusicApplicationTest.await(() -> ended.containsKey(url));

		assertEquals(Downloader.DownloadStatus.COMPLETE, ended.get(url));
		assertTrue(progress.size() > 2);
		// Strictly rising: the 40 KB body arrives in 4 KB chunks, so a repeated or falling value
		// fails here.
		for (int i = 1; i < progress.size(); i++) assertTrue(progress.get(i) > progress.get(i - 1));
		assertEquals(100, (int) progress.get(progress.size() - 1));
		String path = dm.getFilePath(url);
		// The %20 in the url becomes a space in the stored file name.
		assertTrue(path.endsWith("/My Song.mp3"));
		assertEquals(path, paths.get(url));
		assertArrayEquals(MediaServer.BODY, Files.readAllBytes(new File(path).toPath()));
		// A fresh manager must report COMPLETE, so the status outlives the instance that did the
		// download.
		assertEquals(DownloadManager.Status.COMPLETE, new DownloadManager(context).getStatus(url));
	}

	@Test
	public void queuesBeyondTwoAndCancelOrPauseLeavesNoFile() throws Exception {
		String a = BASE + "stall1.mp3", b = BASE + "stall2.mp3", c = BASE + "stall3.mp3";
		dm.download(a);
		dm.download(b);
		dm.download(c);
		// Only two downloads run at once; a and b both stall at 12 KB, so c waits in the queue.
		assertEquals(DownloadManager.Status.IN_QUEUE, dm.getStatus(c));
		MusicApplicationTest.await(() -> progress.size() >= 2);

		dm.cancelDownload(a);
		// Cancelling a frees a slot and c starts at once, checked here with no wait.
		assertEquals(DownloadManager.Status.IN_PROGRESS, dm.getStatus(c));
		MusicApplicationTest.await(() -> ended.containsKey(a));
		assertEquals(Downloader.DownloadStatus.INCOMPLETE, ended.get(a));
		assertEquals(DownloadManager.Status.INCOMPLETE, dm.getStatus(a));
		assertFalse(new File(dm.getFilePath(a)).exists());
		assertFalse(new File(dm.getFilePath(a) + ".part").exists());

		dm.pauseAllDownloads();
		assertTrue(dm.getDownloadList().isEmpty());
		assertEquals(DownloadManager.Status.INCOMPLETE, dm.getStatus(c));
		server.release();
		MusicApplicationTest.await(() -> ended.size() == 3);
		// After release the paused responses finish sending; the pause gives any late write time
		// to show up before the files are checked.
		Thread.sleep(200);
		assertFalse(new File(dm.getFilePath(b)).exists());
		assertFalse(new File(dm.getFilePath(c)).exists());
	}

	@Test
	public void notFoundAndRefusedDoNotComplete() throws Exception {
		String missing = BASE + "missing.mp3", refused = BASE + "refused.mp3";
		dm.download(missing);
		MusicApplicationTest.await(() -> ended.containsKey(missing));
		// With the server stopped, the next request finds nothing listening on the port.
		server.stop();
		dm.download(refused);
		MusicApplicationTest.await(() -> ended.containsKey(refused));

		assertNotEquals(Downloader.DownloadStatus.COMPLETE, ended.get(missing));
		assertNotEquals(Downloader.DownloadStatus.COMPLETE, ended.get(refused));
		assertEquals(DownloadManager.Status.INCOMPLETE, dm.getStatus(missing));
		assertFalse(new File(dm.getFilePath(refused)).exists());
	}
}
