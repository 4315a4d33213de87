package com.brabelor.musiclib.media;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * A MediaPlayer that remembers the source it was last given, so the lists can tell which song it
 * holds.
 */
public class BrabelorMediaPlayer extends MediaPlayer {

	private String strDataSource;

	@Override
	public void setDataSource(String path) throws IOException, IllegalArgumentException,
			SecurityException, IllegalStateException {
		super.setDataSource(path);
		// Recorded only after the super call succeeds, so a throwing call keeps the previous
		// source.
		strDataSource = path;
	}

	/**
	 * Null before the first setDataSource(String). Other overloads are not recorded.
	 */
	public String getStrDataSoure() {
		return strDataSource;
	}
}
