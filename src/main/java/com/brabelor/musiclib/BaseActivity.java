package com.brabelor.musiclib;

import android.support.v7.app.AppCompatActivity;

import com.brabelor.musiclib.media.BrabelorMediaPlayer;
import com.brabelor.musiclib.template.HomeItemCls;

import java.util.ArrayList;

/**
 * Holds what the app's screens share with the player screen: the one media player, the home items
 * and the streaming quality choices.
 */
public class BaseActivity extends AppCompatActivity {

	/**
	 * Index 0 streams the low quality links; the others the mid quality links.
	 */
	public static String[] StreamingQualityOptionsItems = { "2G/EDGE", "3G/Wi-Fi", "HIGH" };

	/**
	 * Static and shared by every screen. It is null until something assigns it.
	 */
	public static ArrayList<HomeItemCls> alHomeItems;

	/**
	 * One player for the whole app, kept static so it outlives any single screen.
	 */
	public static BrabelorMediaPlayer mediaPlayer;
}
