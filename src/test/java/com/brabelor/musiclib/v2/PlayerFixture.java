package com.brabelor.musiclib.v2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;

import com.brabelor.musiclib.BaseActivity;
import com.brabelor.musiclib.template.AudioCls;
import com.galbelix.vithupavliabhangvani.SplashAct;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Starts the player screen for tests: fresh playback state, the entities filled as the app fills them,
 * and songs whose links the shadow media player knows (each 60 s long).
 */
public class PlayerFixture {

	public static ArrayList<AudioCls> songs(int count) {
		ArrayList<AudioCls> songs = new ArrayList<AudioCls>();
		for (int i = 0; i < count; i++) {
			AudioCls song = new AudioCls();
			song.setStrTitle("Song " + i);
			song.setStrSLinkLow("http://content.example:8089/media/low/song" + i + ".mp3");
			song.setStrSLinkMid("http://content.example:8089/media/mid/song" + i + ".mp3");
			// The played link is the mid link, so tests compare player sources against
			// getStrSLink.
			song.setStrSLink(song.getStrSLinkMid());
			// Registers the link with the shadow player as 60000 ms long with a preparation delay
			// of 0. Without this entry the shadow player has no media info for the link and cannot
			// prepare it.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getStrSLink()), new ShadowMediaPlayer.MediaInfo(60000, 0));
			songs.add(song);
		}
		return songs;
	}

	/**
	 * Playback state lives in static fields, so each test clears it before starting a screen.
	 * Otherwise a player, list or download manager from an earlier test would carry over.
	 */
	public static void reset() {
		BaseActivity.mediaPlayer = null;
		BaseActivity.alHomeItems = null;
		BaseAct.alBaseAudio = new ArrayList<AudioCls>();
		BaseAct.strSongURL = null;
		BaseAct.strSongTitle = null;
		BaseAct.bSongPlaying = false;
		BaseAct.bSongPaused = false;
		BaseAct.bRepeatOne = false;
		BaseAct.bRepeatAll = false;
		BaseAct.iPosition = 0;
		BaseAct.downloadManager = null;
		BaseAct.progressMapBase.clear();
	}

	/**
	 * Fills every screen's entity as the app does at start (as EntityMonitor does on a restart).
	 */
	public static void entities(Context context) {
		SplashAct.packageName = context.getPackageName();
		SplashAct splash = new SplashAct();
		splash.setupBaseScreen(context);
		splash.setupSongListScreen(context);
		splash.setupFavouritesScreen(context);
		splash.setupAboutScreen(context);
		splash.setupAppConstants(context);
		splash.setupUserRegistration(context);
		splash.setupVideoListScreen(context);
		splash.setupPlayerScreen(context);
	}

	public static ActivityController<BaseAct> start(Context context) {
		entities(context);
		// The entities are filled before the activity is built because building it runs create,
		// start and resume.
		return Robolectric.buildActivity(BaseAct.class).setup();
	}

	/**
	 * Plays song i of the list and lets it prepare and start.
	 */
	public static void play(BaseAct activity, int i, ArrayList<AudioCls> songs) {
		activity.playSongFromList(i, songs);
		// Five seconds of main-looper time lets the posted prepare and start steps run.
		idle(Duration.ofSeconds(5));
	}

	public static void idle(Duration duration) {
		// Advances the paused main looper's clock and runs every task due within the duration.
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	public static MediaPlayer player() {
		return BaseActivity.mediaPlayer;
	}
}
