/*
 * A Parcelable song record with an id, descriptive text and three links, so songs can travel in
 * intents and inside HomeItemCls lists. writeToParcel and readFromParcel must keep the same field
 * order.
 */
package com.brabelor.musiclib.template;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A song of the lists: its link strSLink is the one played and downloaded, chosen from the low and
 * mid quality links by the streaming quality.
 */
public class AudioCls implements Parcelable {

	int iId;
	String strTitle;
	String strAlbum;
	String strArtist;
	String strComposer;
	String strSLink;
	/**
	 * The low and mid quality variants; strSLink holds the one in use, and the favourites table
	 * stores all three.
	 */
	String strSLinkLow;
	String strSLinkMid;

	public int getiId() {
		return iId;
	}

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

	public void setStrAlbum(String strAlbum) {
		this.strAlbum = strAlbum;
	}

	public String getStrArtist() {
		return strArtist;
	}

	public void setStrArtist(String strArtist) {
		this.strArtist = strArtist;
	}

	public String getStrComposer() {
		return strComposer;
	}

	public void setStrComposer(String strComposer) {
		this.strComposer = strComposer;
	}

	public String getStrSLink() {
		return strSLink;
	}

	public void setStrSLink(String strSLink) {
		this.strSLink = strSLink;
	}

	public String getStrSLinkLow() {
		return strSLinkLow;
	}

	public void setStrSLinkLow(String strSLinkLow) {
		this.strSLinkLow = strSLinkLow;
	}

	public String getStrSLinkMid() {
		return strSLinkMid;
	}

	public void setStrSLinkMid(String strSLinkMid) {
		this.strSLinkMid = strSLinkMid;
	}

	/**
	 * The no-argument constructor is for callers that fill a song through setters, as
	 * DatabaseHelper_Favourites.toSong does.
	 */
	public AudioCls() {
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
		dest.writeString(strComposer);
		dest.writeString(strSLink);
		dest.writeString(strSLinkLow);
		dest.writeString(strSLinkMid);
	}

	/**
	 * createFromParcel goes through the Parcel constructor, and newArray returns an AudioCls array
	 * so that typed arrays unpack.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public Object createFromParcel(Parcel source) {
			return new AudioCls(source);
		}

		@Override
		public Object[] newArray(int size) {
			return new AudioCls[size];
		}
	};

	/**
	 * Used by CREATOR to read the fields back in writeToParcel's order.
	 */
	public AudioCls(Parcel _source) {
		readFromParcel(_source);
	}

	private void readFromParcel(Parcel _source) {
		// The int comes first, then seven strings; writeString records null, so null fields come
		// back as null.
		iId = _source.readInt();
		strTitle = _source.readString();
		strAlbum = _source.readString();
		strArtist = _source.readString();
		strComposer = _source.readString();
		strSLink = _source.readString();
		strSLinkLow = _source.readString();
		strSLinkMid = _source.readString();
	}
}
