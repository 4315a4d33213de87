/*
 * A Parcelable entry of the player screen's menu. Besides its title and two flags, it carries its
 * activity and fragment classes, which cross the Parcel as names and are looked up again on read.
 * It also carries optional lists of songs, videos or wallpapers. readFromParcel mirrors
 * writeToParcel field for field, and a class name that cannot be found on read becomes null
 * instead of throwing.
 */
package com.brabelor.musiclib.template;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * An entry of the player screen's menu: its title, the screen (activity and fragment class) it
 * shows with its song, video or wallpaper list, or the settings or share-app action it stands for.
 */
public class HomeItemCls implements Parcelable {

	String strTitleText;
	/**
	 * Class objects are not written to a Parcel directly, hence the conversion to names below.
	 */
	Class itemActivity;
	Class itemFragment;
	ArrayList<AudioCls> alAudio;
	ArrayList<VideoCls> alVideo;
	ArrayList<WallpapersCls> alWallpapers;
	boolean bSettingRequired;
	boolean bShareAppRequired;

	public String getStrTitleText() {
		return strTitleText;
	}

	public void setStrTitleText(String strTitleText) {
		this.strTitleText = strTitleText;
	}

	public Class getItemActivity() {
		return itemActivity;
	}

	public void setItemActivity(Class itemActivity) {
		this.itemActivity = itemActivity;
	}

	public Class getItemFragment() {
		return itemFragment;
	}

	public void setItemFragment(Class itemFragment) {
		this.itemFragment = itemFragment;
	}

	public ArrayList<AudioCls> getAlAudio() {
		return alAudio;
	}

	public void setAlAudio(ArrayList<AudioCls> alAudio) {
		this.alAudio = alAudio;
	}

	public ArrayList<VideoCls> getAlVideo() {
		return alVideo;
	}

	public void setAlVideo(ArrayList<VideoCls> alVideo) {
		this.alVideo = alVideo;
	}

	public ArrayList<WallpapersCls> getAlWallpapers() {
		return alWallpapers;
	}

	public void setAlWallpapers(ArrayList<WallpapersCls> alWallpapers) {
		this.alWallpapers = alWallpapers;
	}

	public boolean isSettingRequired() {
		return bSettingRequired;
	}

	public void setSettingRequired(boolean bSettingRequired) {
		this.bSettingRequired = bSettingRequired;
	}

	public boolean isShareAppRequired() {
		return bShareAppRequired;
	}

	public void setShareAppRequired(boolean bShareAppRequired) {
		this.bShareAppRequired = bShareAppRequired;
	}

	public HomeItemCls() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Classes travel by name; field order must match readFromParcel exactly.
		dest.writeString(strTitleText);
		// A null class is written as a null string, so reading it gives null back.
		dest.writeString(itemActivity == null ? null : itemActivity.getName());
		dest.writeString(itemFragment == null ? null : itemFragment.getName());
		// writeList records each element together with its class, so reading needs a class loader
		// that can see that class.
		dest.writeList(alAudio);
		dest.writeList(alVideo);
		dest.writeList(alWallpapers);
		// Booleans go as ints, 1 for true; readFromParcel treats only 1 as true.
		dest.writeInt(bSettingRequired ? 1 : 0);
		dest.writeInt(bShareAppRequired ? 1 : 0);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public Object createFromParcel(Parcel source) {
			return new HomeItemCls(source);
		}

		@Override
		public Object[] newArray(int size) {
			return new HomeItemCls[size];
		}
	};

	public HomeItemCls(Parcel _source) {
		readFromParcel(_source);
	}

	private void readFromParcel(Parcel _source) {
		strTitleText = _source.readString();
		itemActivity = classForName(_source.readString());
		itemFragment = classForName(_source.readString());
		// The element type's class loader finds its Parcelable creator, and a list written as null
		// reads back as null.
		alAudio = _source.readArrayList(AudioCls.class.getClassLoader());
		alVideo = _source.readArrayList(VideoCls.class.getClassLoader());
		alWallpapers = _source.readArrayList(WallpapersCls.class.getClassLoader());
		bSettingRequired = _source.readInt() == 1;
		bShareAppRequired = _source.readInt() == 1;
	}

	/**
	 * Maps a name to its Class: null stays null, and an unknown name also gives null, so the item
	 * still reads, just without that screen class.
	 */
	private static Class classForName(String strName) {
		try {
			return strName == null ? null : Class.forName(strName);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}
}
