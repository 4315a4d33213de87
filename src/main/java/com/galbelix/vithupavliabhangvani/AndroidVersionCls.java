/*
 * Holds a threshold number and name and a current number and name. Gson fills the fields from the
 * JSON keys in the annotations. The object can be passed between Android components as a
 * Parcelable or stored with Java serialization. The Parcel constructor and writeToParcel are the
 * two halves of one format and share the same fixed field order.
 */
package com.galbelix.vithupavliabhangvani;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AndroidVersionCls implements Parcelable,Serializable{
    @SerializedName("threshold")
    private int iThreshold;

    @SerializedName("thresholdname")
    private String strThresholdName;

    @SerializedName("current")
    private int iCurrent;

    @SerializedName("currentname")
    private String strCurrentName;

    /**
     * A fixed serialVersionUID stops Java deserialization from rejecting data written by an
     * earlier build after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The system uses CREATOR to rebuild instances from a Parcel, and to size arrays when a list
     * of these objects is unparcelled.
     */
    public static final Parcelable.Creator<AndroidVersionCls> CREATOR = new Parcelable.Creator<AndroidVersionCls>() {
        @Override
        public AndroidVersionCls createFromParcel(Parcel source) {
            return new AndroidVersionCls(source);
        }

        @Override
        public AndroidVersionCls[] newArray(int size) {
            return new AndroidVersionCls[size];
        }
    };

    /**
     * A Parcel holds values by position and has no keys, so reads must follow the write order:
     * int, String, int, String. Swapping the two ints or the two strings would silently assign
     * values to the wrong fields.
     */
    protected AndroidVersionCls(Parcel in) {
        this.iThreshold = in.readInt();
        this.strThresholdName = in.readString();
        this.iCurrent = in.readInt();
        this.strCurrentName = in.readString();
    }

    public String getStrCurrentName() {
        return this.strCurrentName;
    }

    public String getStrThresholdName() {
        return this.strThresholdName;
    }

    public int getiCurrent() {
        return this.iCurrent;
    }

    public int getiThreshold() {
        return this.iThreshold;
    }

    public void setStrCurrentName(String strCurrentName) {
        this.strCurrentName = strCurrentName;
    }

    public void setStrThresholdName(String strThresholdName) {
        this.strThresholdName = strThresholdName;
    }

    public void setiCurrent(int iCurrent) {
        this.iCurrent = iCurrent;
    }

    public void setiThreshold(int iThreshold) {
        this.iThreshold = iThreshold;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the parcelled fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.iThreshold);
        dest.writeString(this.strThresholdName);
        dest.writeInt(this.iCurrent);
        dest.writeString(this.strCurrentName);
    }
}
