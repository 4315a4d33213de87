/*
 * A song record parsed by Gson from JSON keys such as "Id", "Title" and "SLinkMid", and passed
 * between components as a Parcelable. readFromParcel and writeToParcel define the parcel layout.
 * That layout puts title before album, which is not the order the fields are declared in. Two
 * setters, for the video and thumbnail links, percent-encode spaces on the way in. The other
 * setters store values as given.
 */
package com.galbelix.vithupavliabhangvani;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AudioModelClass implements Parcelable{

	@SerializedName("Id")
	int songId;
	
	@SerializedName("Album")
    String album;
	
	@SerializedName("Title")
    String title;
	
	@SerializedName("Artist")
    String artist;
	
	@SerializedName("Composer")
    String composer;
	
	@SerializedName("Dura")
	String duration;
	
	@SerializedName("SLinkMid")
    String midSongLink;
	
	@SerializedName("SLinkLow")
    String lowSongLink;
	
	@SerializedName("VLink")
    String videoLink;
	
	@SerializedName("TLink")
	String thumbnailLink;
	
    /**
     * No-argument constructor for building an empty record that is filled in afterwards through
     * the setters.
     */
    public AudioModelClass() {
    }

    /**
     * Restores every field in one pass through readFromParcel, so the read order is kept in one
     * place.
     */
    public AudioModelClass(Parcel source) {
        readFromParcel(source);
    }

    /**
     * This raw Creator is what the system looks up to unparcel AudioModelClass objects and arrays
     * of them.
     */
    public static final Creator CREATOR = new Creator() {

        @Override
        public AudioModelClass createFromParcel(Parcel source) {
            return new AudioModelClass(source);
        }

        @Override
        public AudioModelClass[] newArray(int size) {
            return new AudioModelClass[size];
        }
    };

    /**
     * Order must mirror writeToParcel: id, title, album, artist, composer, mid link, low link,
     * thumbnail, duration, video link.
     */
    private void readFromParcel(Parcel source) {
    	songId = source.readInt();
        title = source.readString();
        album = source.readString();
        artist = source.readString();
        composer = source.readString();
        midSongLink = source.readString();
        lowSongLink = source.readString();
        thumbnailLink = source.readString();
        duration = source.readString();
        videoLink = source.readString();
    }

	public String getAlbum() {
		return album;
	}
	
	public void setSongId(int songId) {
		this.songId = songId;
	}
	
	public void setAlbum(String album) {
		this.album = album;
	}

	public String getArtist() {
		return artist;
	}
	
	public void setArtist(String artist) {
		this.artist = artist;
	}
	
	public String getComposer() {
		return composer;
	}
	
	public void setComposer(String composer) {
		this.composer = composer;
	}
	
	public String getMidSongLink() {
		return midSongLink;
	}
	
	public void setMidSongLink(String midSongLink) {
		this.midSongLink = midSongLink;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getLowSongLink() {
		return lowSongLink;
	}

	public void setLowSongLink(String lowSongLink) {
		this.lowSongLink = lowSongLink;
	}

	public int getSongId() {
		return songId;
	}
	
	public void setTitle(String title){
		this.title = title;
	}
	
	public String getTitle(){
		return title;
	}
	
	public void setVideoLink(String videoLink) {
		// Turns each space into %20 so the link can be used as a URL; for example, "my song.mp4"
		// becomes "my%20song.mp4". The argument must not be null. Gson sets fields directly
		// without calling setters, so links parsed from JSON keep their spaces.
		this.videoLink = videoLink.replace(" ", "%20");
	}

	public String getVideoLink() {
		return videoLink;
	}

	public void setThumbnailLink(String thumbnailLink) {
		// Encodes spaces the same way as setVideoLink, for example "a b.jpg" becomes "a%20b.jpg".
		// The argument must not be null.
		this.thumbnailLink = thumbnailLink.replace(" ", "%20");
	}

	public String getThumbnailLink() {
		return thumbnailLink;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getDuration() {
		return duration;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the fields in the order readFromParcel reads them. Any field added here must be
		// added at the same position in readFromParcel.
		dest.writeInt(songId);
        dest.writeString(title);
        dest.writeString(album);
        dest.writeString(artist);
        dest.writeString(composer);
        dest.writeString(midSongLink);
        dest.writeString(lowSongLink);
        dest.writeString(thumbnailLink);
        dest.writeString(duration);
        dest.writeString(videoLink);
	}

}
