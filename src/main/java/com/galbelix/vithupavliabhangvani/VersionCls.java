/*
 * Wraps one AndroidVersionCls found under the JSON key "android". It is Parcelable and
 * Serializable, like the object it contains. Parcelling writes the nested object with
 * writeParcelable, and the Parcel constructor reads it back with that class's loader.
 */
package com.galbelix.vithupavliabhangvani;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VersionCls implements Parcelable,Serializable {

    public static final Parcelable.Creator<VersionCls> CREATOR = new Parcelable.Creator<VersionCls>() {
        @Override
        public VersionCls createFromParcel(Parcel source) {
            return new VersionCls(source);
        }

        @Override
        public VersionCls[] newArray(int size) {
            return new VersionCls[size];
        }
    };

    @SerializedName("android")
    AndroidVersionCls androidVersionCls;

    public VersionCls() {
    }

    protected VersionCls(Parcel in) {
        // readParcelable needs a class loader that can find AndroidVersionCls and its CREATOR. A
        // null written by writeParcelable reads back as null.
        this.androidVersionCls = in.readParcelable(AndroidVersionCls.class.getClassLoader());
    }

    public AndroidVersionCls getAndroidVersionCls() {
        return this.androidVersionCls;
    }

    public void setAndroidVersionCls(AndroidVersionCls androidVersionCls) {
        this.androidVersionCls = androidVersionCls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested object's class name before its fields, so the reader
        // knows which CREATOR to use. A null field is allowed.
        dest.writeParcelable(this.androidVersionCls, flags);
    }
}
