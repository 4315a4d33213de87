/*
 * Keeps the favourite songs in one SQLite table whose link column is UNIQUE, so each link is
 * stored once. addSong counts the rows against AppConstants.iFavSongsLimit before inserting.
 * getSong and deleteSong find rows by link. toSong rebuilds an AudioCls from a cursor whose
 * columns follow COLUMNS.
 */
package com.brabelor.musiclib.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.utilities.AppConstants;

import java.util.ArrayList;

/**
 * The favourite songs, kept in SQLite by their link; at most AppConstants.iFavSongsLimit of them.
 */
public class DatabaseHelper_Favourites extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "favourites.db";
	private static final String TABLE_FAVOURITES = "favourites";
	/**
	 * The order matters because toSong reads by index, from id at 0 to link_mid at 7.
	 */
	private static final String[] COLUMNS = { "id", "title", "album", "artist", "composer", "link",
			"link_low", "link_mid" };

	public DatabaseHelper_Favourites(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id only orders the rows for getAllSongs, while id holds the song's own id; UNIQUE on
		// link makes a second insert of the same link fail.
		db.execSQL("CREATE TABLE " + TABLE_FAVOURITES + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " id INTEGER, title TEXT, album TEXT, artist TEXT, composer TEXT,"
				+ " link TEXT UNIQUE, link_low TEXT, link_mid TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Returns the favourite song with this link, or null when it is not a favourite.
	 */
	public AudioCls getSong(String strLink) {
		Cursor cursor = getReadableDatabase().query(TABLE_FAVOURITES, COLUMNS, "link = ?",
				new String[] { strLink }, null, null, null);
		try {
			// link is unique, so at most one row can match.
			return cursor.moveToFirst() ? toSong(cursor) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * The favourites in the order they were added.
	 */
	public ArrayList<AudioCls> getAllSongs() {
		ArrayList<AudioCls> alSongs = new ArrayList<AudioCls>();
		// Sorting on the autoincrement _id gives the order in which songs were added.
		Cursor cursor = getReadableDatabase().query(TABLE_FAVOURITES, COLUMNS, null, null, null,
				null, "_id");
		try {
			while (cursor.moveToNext()) {
				alSongs.add(toSong(cursor));
			}
		} finally {
			cursor.close();
		}
		return alSongs;
	}

	/**
	 * Adds the song; false when it is already there or the list is full.
	 */
	public boolean addSong(AudioCls song) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_FAVOURITES, null);
		try {
			// With a limit of N and N rows stored, the song is refused before any insert; with N-1
			// rows it goes ahead.
			if (cursor.moveToFirst() && cursor.getInt(0) >= AppConstants.iFavSongsLimit) {
				return false;
			}
		} finally {
			cursor.close();
		}
		ContentValues values = new ContentValues();
		values.put("id", song.getiId());
		values.put("title", song.getStrTitle());
		values.put("album", song.getStrAlbum());
		values.put("artist", song.getStrArtist());
		values.put("composer", song.getStrComposer());
		values.put("link", song.getStrSLink());
		values.put("link_low", song.getStrSLinkLow());
		values.put("link_mid", song.getStrSLinkMid());
		// SQLiteDatabase.insert returns -1 when the UNIQUE link already exists, so a duplicate
		// gives false instead of throwing.
		return db.insert(TABLE_FAVOURITES, null, values) != -1;
	}

	/**
	 * Removes the song; false when it was not a favourite.
	 */
	public boolean deleteSong(AudioCls song) {
		// Matches on the link alone, so the other fields of song may differ from the stored row.
		return getWritableDatabase().delete(TABLE_FAVOURITES, "link = ?",
				new String[] { song.getStrSLink() }) > 0;
	}

	private AudioCls toSong(Cursor cursor) {
		AudioCls song = new AudioCls();
		// Indexes follow COLUMNS, with the song's id at 0.
		song.setiId(cursor.getInt(0));
		song.setStrTitle(cursor.getString(1));
		song.setStrAlbum(cursor.getString(2));
		song.setStrArtist(cursor.getString(3));
		song.setStrComposer(cursor.getString(4));
		song.setStrSLink(cursor.getString(5));
		song.setStrSLinkLow(cursor.getString(6));
		song.setStrSLinkMid(cursor.getString(7));
		return song;
	}
}
