package com.brabelor.musiclib.v2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;

import com.brabelor.musiclib.BaseActivity;
import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.template.HomeItemCls;
import com.brabelor.musiclib.v2.entity.BaseEnt;
import com.brabelor.musiclib.v2.entity.NotificationEnt;
import com.galbelix.vithupavliabhangvani.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Starts the player screen for tests: fresh playback state, the entity filled as the app fills it,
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
			song.setStrSLink(song.getStrSLinkMid());
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getStrSLink()), new ShadowMediaPlayer.MediaInfo(60000, 0));
			songs.add(song);
		}
		return songs;
	}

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
	 * The entity as the splash screen's setupBaseScreen fills it.
	 */
	public static BaseEnt baseEnt(Context context) {
		BaseEnt baseEnt = new BaseEnt();
		baseEnt.res_layout_base_screen = R.layout.base_screen;
		baseEnt.strBaseTitle = context.getString(R.string.app_name);
		baseEnt.res_drawable_base_logo = R.drawable.top_logo;
		baseEnt.res_id_toolbar = R.id.xtoolbar;
		baseEnt.res_drawable_menu_icon = R.drawable.menu;
		baseEnt.res_id_frmlayMainLayout = R.id.xlinlayMain;
		baseEnt.res_id_adview = R.id.xadView;
		baseEnt.res_id_txtvwSongTitle = R.id.xtxtvwBaseTitle;
		baseEnt.res_id_imgvwPlayPause = R.id.ximgvwPlayPause;
		baseEnt.action_bar_color = Color.BLACK;
		baseEnt.res_id_seekbar = R.id.xskBar;
		baseEnt.res_id_txtvwCurrTime = R.id.xtxtvwCurrTime;
		baseEnt.res_id_txtvwTotalTime = R.id.xtxtvwTotalTime;
		baseEnt.res_drawable_playIcon = R.drawable.playbottombar;
		baseEnt.res_drawable_pauseIcon = R.drawable.pause;
		baseEnt.res_id_imgvwDownload = R.id.ximgvwDownload;
		baseEnt.res_id_imgvwNext = R.id.ximgvwNext;
		baseEnt.res_id_imgvwPrev = R.id.ximgvwPrev;
		baseEnt.Share_Required = true;
		baseEnt.res_id_imgvwShare = R.id.ximgvwShare;
		baseEnt.Admob_Banner_Required = true;
		baseEnt.Song_Notification_Required = true;
		baseEnt.res_id_txtvwHeaderTitle = R.id.xtxtvwHeaderTitle;
		baseEnt.EXTRA_TEXT = "Check out the app";
		baseEnt.SHARE_TYPE = "text/plain";
		baseEnt.CHOOSER_TITLE = "Share via...";
		baseEnt.notificationEnt = new NotificationEnt();
		baseEnt.notificationEnt.res_drawable_large_icon = R.drawable.ic_launcher;
		baseEnt.notificationEnt.Small_Icon_Res_ID = R.drawable.music_note;
		baseEnt.notificationEnt.Content_Title = baseEnt.strBaseTitle;
		baseEnt.notificationEnt.HomeActClass = context.getPackageName() + "/" + context.getPackageName() + ".SplashAct";
		baseEnt.Song_Repeat_Required = true;
		baseEnt.res_id_imgvwRepeat = R.id.ximgvwRepeat;
		baseEnt.res_drawable_repeatOff = R.drawable.repeat_off_btn;
		baseEnt.res_drawable_repeatOne = R.drawable.repeat_one_btn;
		baseEnt.res_drawable_repeatAll = R.drawable.repeat;
		baseEnt.More_Apps_Corousel_Required = true;
		baseEnt.res_id_rclvwMoreApps = R.id.xrclvwMoreApps;
		baseEnt.res_layout_more_apps_item = R.layout.more_apps_item;
		baseEnt.res_id_imgvwMoreAppsIcon = R.id.ximgvwMoreAppsIcon;
		baseEnt.res_id_relativelayoutMoreappsbtn = R.id.xrelayMoreApps;
		return baseEnt;
	}

	public static ActivityController<BaseAct> start(Context context) {
		BaseAct.initBaseEnt(baseEnt(context));
		return Robolectric.buildActivity(BaseAct.class).setup();
	}

	/**
	 * Plays song i of the list and lets it prepare and start.
	 */
	public static void play(BaseAct activity, int i, ArrayList<AudioCls> songs) {
		activity.playSongFromList(i, songs);
		idle(Duration.ofSeconds(5));
	}

	public static void idle(Duration duration) {
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	public static MediaPlayer player() {
		return BaseActivity.mediaPlayer;
	}
}
