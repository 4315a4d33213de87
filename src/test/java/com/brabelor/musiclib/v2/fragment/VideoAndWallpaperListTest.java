/*
 * Tests the video list and wallpaper grid as the player screen's home item, against a local media
 * server. On that server, items named with the given marker send part of their data and then stop,
 * so their download sits at 30 percent until cancelled. Video rows stream through the player
 * screen or, once downloaded, hand the local file to a viewer. Wallpaper tiles must be downloaded
 * before the photo viewer can show them. The server is started before the static state is reset
 * and stopped after each test.
 */
package com.brabelor.musiclib.v2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabelor.dm.DownloadManager;
import com.brabelor.dm.MediaServer;
import com.brabelor.musiclib.BaseActivity;
import com.brabelor.musiclib.MusicApplicationTest;
import com.brabelor.musiclib.PhotoViewerAct;
import com.brabelor.musiclib.template.HomeItemCls;
import com.brabelor.musiclib.template.VideoCls;
import com.brabelor.musiclib.template.WallpapersCls;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.PlayerFixture;
import com.brabelor.musiclib.v2.YouTubePlayerActivity;
import com.brabelor.musiclib.v2.entity.WallpaperGridEnt;
import com.galbelix.vithupavliabhangvani.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoAndWallpaperListTest {

	/**
	 * Base of every media link here; video and wallpaper names are appended to it.
	 */
	static final String MEDIA = "http://content.example:8089/media/";
	MediaServer server;
	BaseAct activity;

	@Before
	public void setUp() throws Exception {
		// The marker picks which files stall: stall2 stops at 30 percent, while video1 and wall1
		// complete.
		server = new MediaServer("stall");
		PlayerFixture.reset();
		// Marks storage mounted so downloads have somewhere to write.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Shows the videos video1 and stall2 as the home item of the player screen. */
	RecyclerView startVideos() {
		ArrayList<VideoCls> videos = new ArrayList<>();
		for (String name : new String[] { "video1", "stall2" }) {
			VideoCls video = new VideoCls();
			video.setStrTitle(name);
			video.setStrVLink(MEDIA + name + ".mp4?v=" + name);
			video.setStrTlink(MEDIA + name + ".png");
			videos.add(video);
		}
		HomeItemCls item = new HomeItemCls();
		item.setItemFragment(VideoListFragment.class);
		item.setAlVideo(videos);
		BaseActivity.alHomeItems = new ArrayList<>();
		BaseActivity.alHomeItems.add(item);
		// The home items must be in place before start, which builds the screen from them.
		activity = PlayerFixture.start(RuntimeEnvironment.getApplication()).get();
		// Runs posted work so the rows exist before the list is read.
		shadowOf(Looper.getMainLooper()).idle();
		return (RecyclerView) activity.findViewById(R.id.rv_videos_list);
	}

	@Test
	public void videoRowShowsProgressAndCancels() throws Exception {
		View row = startVideos().getChildAt(1);
		String url = MEDIA + "stall2.mp4?v=stall2";
		row.findViewById(R.id.iv_video_download).performClick();
		// The progress map is shared static state keyed by link. Waiting for exactly 30 shows the
		// stalled file reached its stop point.
		MusicApplicationTest.await(() -> Integer.valueOf(30).equals(BaseAct.progressMapBase.get(url)));

		// The text and the bar both show 30, and the download button is hidden while the download
		// runs.
		assertEquals("30%", ((TextView) row.findViewById(R.id.tv_video_download_percent)).getText().toString());
		assertEquals(30, ((ProgressBar) row.findViewById(R.id.pb_video_download_progress)).getProgress());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_video_download).getVisibility());
		row.findViewById(R.id.iv_video_download_cancel).performClick();
		assertEquals(DownloadManager.Status.INCOMPLETE, BaseAct.downloadManager.getStatus(url));
		// Cancelling a video shows the same toast text as cancelling a song.
		assertEquals("Song download cancelled", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_video_download).getVisibility());
	}

	@Test
	public void videoTapStreamsOrPlaysDownloadedFile() throws Exception {
		RecyclerView list = startVideos();
		String url = MEDIA + "video1.mp4?v=video1";
		// Before any download, tapping a row starts the player screen with the full link, query
		// included, as its videoUrl extra.
		list.getChildAt(0).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(YouTubePlayerActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(url, intent.getStringExtra("videoUrl"));

		list.getChildAt(0).findViewById(R.id.iv_video_download).performClick();
		// The row shows its play button once the download finishes, and tapping it still goes
		// through the player screen.
		MusicApplicationTest.await(() -> list.getChildAt(0).findViewById(R.id.iv_video_play).getVisibility() == View.VISIBLE);
		list.getChildAt(0).findViewById(R.id.iv_video_play).performClick();
		// The started intent is replayed into a real player activity. For a downloaded file, that
		// activity starts a view intent for the file and closes itself.
		YouTubePlayerActivity player = Robolectric.buildActivity(YouTubePlayerActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		intent = shadowOf(player).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The data is a file URI for the stored download, with a video type so another app can
		// open it.
		assertEquals(Uri.fromFile(new File(BaseAct.downloadManager.getFilePath(url))), intent.getData());
		assertEquals("video/*", intent.getType());
		assertTrue(player.isFinishing());
	}

	@Test
	public void wallpaperHomeItemWithoutWallpapersShowsAnEmptyGrid() {
		// The grid fragment's entity is set by hand here, before the screen is built.
		initWallpaperGrid();
		HomeItemCls item = new HomeItemCls();
		item.setItemFragment(WallpaperGridFragment.class);
		BaseActivity.alHomeItems = new ArrayList<>();
		BaseActivity.alHomeItems.add(item);
		activity = PlayerFixture.start(RuntimeEnvironment.getApplication()).get();

		// A home item with no wallpaper list set gives an empty grid rather than an error.
		assertEquals(0, ((RecyclerView) activity.findViewById(R.id.xrclvwWallpapers)).getChildCount());
	}

	/**
	 * Fills the grid entity with the layouts and view ids the fragment looks up, then passes it to
	 * the fragment through its static initFragment.
	 */
	static void initWallpaperGrid() {
		WallpaperGridEnt ent = new WallpaperGridEnt();
		ent.res_layout_wallpaper_screen = R.layout.wallpaper_screen;
		ent.res_layout_wallpaper_grid_item = R.layout.wallpaper_tile;
		ent.res_id_rclvwWallpapers = R.id.xrclvwWallpapers;
		ent.res_id_imgvwWallpaperThumb = R.id.ximgvwWallpaperThumb;
		ent.res_id_imgvwWallpaperDownload = R.id.ximgvwWallpaperDownload;
		ent.res_id_imgvwDownloadCancel = R.id.ximgvwWallpaperCancel;
		ent.res_id_progBarDownload = R.id.xprgbrWallpaperDownload;
		WallpaperGridFragment.initFragment(ent);
	}

	@Test
	public void wallpaperHomeItemDownloadsCancelsAndOpensInViewer() throws Exception {
		initWallpaperGrid();
		ArrayList<WallpapersCls> walls = new ArrayList<>();
		for (String name : new String[] { "wall1.png", "stall2.jpg" }) {
			WallpapersCls wall = new WallpapersCls();
			wall.setStrWLink(MEDIA + name);
			walls.add(wall);
		}
		HomeItemCls item = new HomeItemCls();
		item.setItemFragment(WallpaperGridFragment.class);
		item.setAlWallpapers(walls);
		BaseActivity.alHomeItems = new ArrayList<>();
		BaseActivity.alHomeItems.add(item);
		activity = PlayerFixture.start(RuntimeEnvironment.getApplication()).get();
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView grid = (RecyclerView) activity.findViewById(R.id.xrclvwWallpapers);

		// Tile 1 is stall2, whose download stops at 30 percent.
		View tile = grid.getChildAt(1);
		tile.findViewById(R.id.ximgvwWallpaperDownload).performClick();
		MusicApplicationTest.await(() -> Integer.valueOf(30).equals(BaseAct.progressMapBase.get(walls.get(1).getStrWLink())));
		tile.findViewById(R.id.ximgvwWallpaperCancel).performClick();
		// After the cancel the status is INCOMPLETE, the download button is back and the cancel
		// button is hidden.
		assertEquals(DownloadManager.Status.INCOMPLETE, BaseAct.downloadManager.getStatus(walls.get(1).getStrWLink()));
		assertEquals(View.VISIBLE, tile.findViewById(R.id.ximgvwWallpaperDownload).getVisibility());
		assertEquals(View.INVISIBLE, tile.findViewById(R.id.ximgvwWallpaperCancel).getVisibility());

		grid.getChildAt(1).performClick();
		// A tile whose download did not complete is not opened; a toast says so instead.
		assertEquals("Wallpaper is not downloaded", ShadowToast.getTextOfLatestToast());
		grid.getChildAt(0).findViewById(R.id.ximgvwWallpaperDownload).performClick();
		// The download button hides once the file is complete, which is the sign the test waits
		// for.
		MusicApplicationTest.await(() -> grid.getChildAt(0).findViewById(R.id.ximgvwWallpaperDownload).getVisibility() == View.INVISIBLE);
		assertEquals(DownloadManager.Status.COMPLETE, BaseAct.downloadManager.getStatus(walls.get(0).getStrWLink()));
		grid.getChildAt(0).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PhotoViewerAct.class.getName(), intent.getComponent().getClassName());
		// The viewer is asked to open at the tapped tile's index.
		assertEquals(0, intent.getIntExtra("position", -1));

		PhotoViewerAct viewer = Robolectric.buildActivity(PhotoViewerAct.class, intent).setup().get();
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.xvwpgrPhotos);
		assertEquals(0, pager.getCurrentItem());
		ImageView photo = (ImageView) pager.getChildAt(0);
		// Page 0 shows the decoded downloaded image, whose width must match the served file. Page
		// 1 never completed, so it shows the not-downloaded text instead of an image.
		assertEquals(48, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
		assertEquals("Wallpaper is not downloaded", ((TextView) pager.getChildAt(1)).getText().toString());
	}
}
