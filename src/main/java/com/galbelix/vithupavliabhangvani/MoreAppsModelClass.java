/*
 * An entry in the "more apps" list, with an ID, name, link and thumbnail. Gson parses it from
 * JSON, and it travels as a Parcelable, for example in the MORE_APPS_LIST extra that HomeAct adds
 * to its intents. readFromParcel and writeToParcel share one positional order: ID, name, link,
 * thumbnail.
 */
package com.galbelix.vithupavliabhangvani;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MoreAppsModelClass implements Parcelable
{
	@SerializedName("Id")
	int appId;

	@SerializedName("AppName")
	String appName;

	@SerializedName("AppLink")
	String appLink;

	@SerializedName("TLink")
	String thumbnailLink;

	/**
	 * Empty constructor used to build an instance that is filled in later.
	 */
	public MoreAppsModelClass()
	{
		super();
	}

    public MoreAppsModelClass(Parcel source) {
        readFromParcel(source);
    }

	public static final Creator CREATOR = new Creator() {
		@Override
		public MoreAppsModelClass createFromParcel(Parcel source) {
			return new MoreAppsModelClass(source);
		}

		@Override
		public MoreAppsModelClass[] newArray(int size) {
			return new MoreAppsModelClass[size];
		}
	};

    /**
     * Reads by position, so the order must stay identical to writeToParcel. A mismatch would swap
     * the name, link or thumbnail strings without raising any error.
     */
    private void readFromParcel(Parcel source) {
        appId = source.readInt();
        appName = source.readString();
        appLink = source.readString();
        thumbnailLink = source.readString();
    }

	public int getAppId() {
		return appId;
	}



	public void setAppId(int appId) {
		this.appId = appId;
	}
	
	public void setAppName(String appName) {
		this.appName = appName;
	}
	
	public String getAppName() {
		return appName;
	}
	
	public void setAppLink(String appLink) {
		this.appLink = appLink;
	}
	
	public String getAppLink() {
		return appLink;
	}
	
	public void setThumbnailLink(String thumbnailLink) {
		// Stored as given, with no space encoding, unlike AudioModelClass.
		this.thumbnailLink = thumbnailLink;
	}
	
	public String getThumbnailLink() {
		return thumbnailLink;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(appId);
		dest.writeString(appName);
		dest.writeString(appLink);
		dest.writeString(thumbnailLink);
	}

}
