/*
 * Checks how the video player screen reads its "videoUrl" extra. A watch link, with or without
 * trailing parameters, must yield just the video id in the player view. An empty link must close
 * the screen and show a toast. The two entity fields are set before each test because the activity
 * takes its layout and player view id from them.
 */
package com.brabelor.musiclib.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.brabelor.musiclib.v2.entity.YoutubePlayerEntity;
import com.galbelix.vithupavliabhangvani.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YouTubePlayerActivityTest {

	@Before
	public void setUpPlayer() {
		// as SplashAct.setupYoutubePlayer sets them
		YoutubePlayerEntity.res_id_youtube_player_layout = R.layout.youtube_player_activity;
		YoutubePlayerEntity.res_id_youtube_view = R.id.youtube_view;
	}

	/**
	 * Builds and fully sets up a new activity for the given link. Each call is a fresh instance,
	 * so a second call in one test starts clean.
	 */
	private YouTubePlayerActivity play(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), YouTubePlayerActivity.class)
				.putExtra("videoUrl", url);
		return Robolectric.buildActivity(YouTubePlayerActivity.class, intent).setup().get();
	}

	@Test
	public void loadsIdFromWatchUrl() {
		YouTubePlayerActivity player = play("https://www.youtube.com/watch?v=abc123");
		assertEquals("video: abc123", ((TextView) player.findViewById(R.id.youtube_view)).getText().toString());
		// Parameters after the id, joined by ampersands, must be dropped, leaving the same id.
		player = play("https://www.youtube.com/watch?v=abc123&list=PL9&t=30");
		assertEquals("video: abc123", ((TextView) player.findViewById(R.id.youtube_view)).getText().toString());
	}

	@Test
	public void refusesEmptyUrl() {
		YouTubePlayerActivity player = play("");
		assertTrue(player.isFinishing());
		assertEquals("Unable To Play Video.", ShadowToast.getTextOfLatestToast());
	}
}
