/*
 * A video item with an ID, title, video link, thumbnail link and video ID, mapped from JSON by
 * Gson. It is passed between components as a Parcelable. The only constructor declared reads from
 * a Parcel, so new instances come from Gson or from CREATOR. The Parcel constructor and
 * writeToParcel share one field order.
 */
package com.galbelix.vithupavliabhangvani;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VideoModelCls implements Parcelable{

    @SerializedName("Id")
    int itemId;

    @SerializedName("Title")
    String title;

    @SerializedName("VLink")
    String videoLink;

    @SerializedName("TLink")
    String thumbnailLink;

    @SerializedName("VideoId")
    String videoId;

    /**
     * Reads in exactly the order writeToParcel writes: int ID, title, video link, thumbnail link,
     * video ID. Any new field must be added at the same position on both sides.
     */
    protected VideoModelCls(Parcel in) {
        this.itemId = in.readInt();
        this.title = in.readString();
        this.videoLink = in.readString();
        this.thumbnailLink = in.readString();
        this.videoId = in.readString();
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public String getTitle(){
        return title;
    }

    public void setVideoLink(String videoLink) {
        // Stored unchanged, without the space-to-%20 conversion that AudioModelClass applies to
        // its video link.
        this.videoLink = videoLink;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setThumbnailLink(String thumbnailLink) {
        this.thumbnailLink = thumbnailLink;
    }

    public String getThumbnailLink() {
        return thumbnailLink;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getVideoId() {
        return videoId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor above. Only the ID is written as an int;
        // the other four fields are strings.
        dest.writeInt(this.itemId);
        dest.writeString(this.title);
        dest.writeString(this.videoLink);
        dest.writeString(this.thumbnailLink);
        dest.writeString(this.videoId);
    }

    /**
     * Declaring CREATOR at the end of the class makes no difference. The system finds it by name
     * through reflection when it unparcels VideoModelCls objects or arrays of them.
     */
    public static final Parcelable.Creator<VideoModelCls> CREATOR = new Parcelable.Creator<VideoModelCls>() {
        @Override
        public VideoModelCls createFromParcel(Parcel source) {
            return new VideoModelCls(source);
        }

        @Override
        public VideoModelCls[] newArray(int size) {
            return new VideoModelCls[size];
        }
    };
}
