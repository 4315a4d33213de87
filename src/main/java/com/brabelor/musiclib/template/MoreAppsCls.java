/*
 * Holds one app entry: an integer id, a name and two link strings. Values are set through setters,
 * and the class is passed between Android components as a Parcelable. Writing and reading use one
 * fixed field order, and CREATOR rebuilds each instance through the Parcel constructor.
 */
package com.brabelor.musiclib.template;

import android.os.Parcel;
import android.os.Parcelable;

public class MoreAppsCls implements Parcelable {

	String strAppName;
	int iId;
	String strAppLink;
	String strTLink;
	public String getStrApName() {
		return strAppName;
	}
	/**
	 * Called to retrieve the link to the application on app store 
	 * @return
	 */
	public String getStrAppLink() {
		return strAppLink;
	}

	public String getStrTLink() {
		return strTLink;
	}

	public int getiId() {
		return iId;
	}

	public void setStrAppLink(String strAppLink) {
		this.strAppLink = strAppLink;
	}

	public void setStrAppName(String strAppName) {
		this.strAppName = strAppName;
	}

	public void setStrTLink(String strTLink) {
		this.strTLink = strTLink;
	}

	public void setiId(int iId) {
		this.iId = iId;
	}


	public MoreAppsCls() {
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written as the int, then the name, the app link and the t-link.
		// readFromParcel reads them in this same order, so reordering either side shifts every
		// value.
		dest.writeInt(iId);
		dest.writeString(strAppName);
		dest.writeString(strAppLink);
		dest.writeString(strTLink);

	}
	/**
	 * CREATOR is declared with the raw Creator type, so createFromParcel returns Object and
	 * callers must cast the result.
	 */
	public static final Parcelable.Creator CREATOR=new Parcelable.Creator() {
		@Override
		public Object createFromParcel(Parcel source) {
			return new MoreAppsCls(source);
		}

		@Override
		public Object[] newArray(int size) {
			return new MoreAppsCls[size];
		}
	};

	public MoreAppsCls(Parcel _source){
		readFromParcel(_source);
	}

	private void readFromParcel(Parcel _source){

		iId=_source.readInt();
		strAppName=_source.readString();
		strAppLink=_source.readString();
		strTLink=_source.readString();
	}


}
