/*
 * A Parcelable holder of one wallpaper image link, so wallpaper lists can travel in intents, such
 * as the list PhotoViewerAct reads.
 */
package com.brabelor.musiclib.template;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A wallpaper of the wallpaper grid: the link of its image, strWLink.
 */
public class WallpapersCls implements Parcelable {

	String strWLink;

	public String getStrWLink() {
		return strWLink;
	}

	public void setStrWLink(String strWLink) {
		this.strWLink = strWLink;
	}

	public WallpapersCls() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A single string; the Parcel constructor reads it back, null included.
		dest.writeString(strWLink);
	}

	/**
	 * newArray returns a WallpapersCls array so that typed Parcelable arrays unpack.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public Object createFromParcel(Parcel source) {
			return new WallpapersCls(source);
		}

		@Override
		public Object[] newArray(int size) {
			return new WallpapersCls[size];
		}
	};

	public WallpapersCls(Parcel _source) {
		strWLink = _source.readString();
	}
}
