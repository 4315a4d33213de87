/*
 * A Parcelable video record holding an id, a title, an album, an artist, the video link and the
 * thumbnail link. Fields are written and read back in the same order, and the Parcel constructor
 * is how CREATOR rebuilds a video.
 */
package com.brabelor.musiclib.template;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video of the video list: its link strVLink and its thumbnail link strTlink.
 */
public class VideoCls implements Parcelable {

	int iId;
	String strTitle;
	String strAlbum;
	String strArtist;
	String strVLink;
	/**
	 * The thumbnail image link, kept apart from strVLink.
	 */
	String strTlink;

	/**
	 * The id has a setter but no getter, yet it is still carried through the Parcel.
	 */
	public void setiId(int iId) {
		this.iId = iId;
	}

	public String getStrTitle() {
		return strTitle;
	}

	public void setStrTitle(String strTitle) {
		this.strTitle = strTitle;
	}

	public String getStrAlbum() {
		return strAlbum;
	}

	public String getStrArtist() {
		return strArtist;
	}

	public String getStrVLink() {
		return strVLink;
	}

	public void setStrVLink(String strVLink) {
		this.strVLink = strVLink;
	}

	public String getStrTlink() {
		return strTlink;
	}

	public void setStrTlink(String strTlink) {
		this.strTlink = strTlink;
	}

	public VideoCls() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order must match readFromParcel exactly.
		dest.writeInt(iId);
		dest.writeString(strTitle);
		dest.writeString(strAlbum);
		dest.writeString(strArtist);
		dest.writeString(strVLink);
		dest.writeString(strTlink);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public Object createFromParcel(Parcel source) {
			return new VideoCls(source);
		}

		@Override
		public Object[] newArray(int size) {
			return new VideoCls[size];
		}
	};

	/**
	 * Rebuilds a video from a Parcel written by writeToParcel.
	 */
	public VideoCls(Parcel _source) {
		readFromParcel(_source);
	}

	private void readFromParcel(Parcel _source) {
		// Same order as writeToParcel: the int, then five strings.
		iId = _source.readInt();
		strTitle = _source.readString();
		strAlbum = _source.readString();
		strArtist = _source.readString();
		strVLink = _source.readString();
		strTlink = _source.readString();
	}
}
