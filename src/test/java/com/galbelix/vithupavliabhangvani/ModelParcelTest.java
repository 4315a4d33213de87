/*
 * Checks that the two parcelable models survive a write and read through an Android Parcel with
 * every field in its own slot. A swapped or skipped field in writeToParcel or in the CREATOR shows
 * up as a wrong value. roundTrip writes an object and rewinds the parcel so that a CREATOR can
 * read it from the start.
 */
package com.galbelix.vithupavliabhangvani;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelParcelTest {

    private static Parcel roundTrip(android.os.Parcelable p) {
        Parcel parcel = Parcel.obtain();
        p.writeToParcel(parcel, 0);
        // Without the rewind, reading would begin after the written data and give default values.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void songComesBackWithEveryFieldInPlace() {
        AudioModelClass song = new AudioModelClass();
        song.setSongId(7);
        song.setTitle("title");
        song.setAlbum("album");
        song.setArtist("artist");
        song.setComposer("composer");
        song.setMidSongLink("mid");
        song.setLowSongLink("low");
        song.setThumbnailLink("thumb link");
        song.setDuration("3:10");
        song.setVideoLink("video");

        AudioModelClass back = (AudioModelClass) AudioModelClass.CREATOR.createFromParcel(roundTrip(song));

        assertEquals(7, back.getSongId());
        assertEquals("title", back.getTitle());
        assertEquals("album", back.getAlbum());
        assertEquals("artist", back.getArtist());
        assertEquals("composer", back.getComposer());
        assertEquals("mid", back.getMidSongLink());
        assertEquals("low", back.getLowSongLink());
        // The space in the thumbnail link comes back as %20, while every other string comes back
        // exactly as set.
        assertEquals("thumb%20link", back.getThumbnailLink());
        assertEquals("3:10", back.getDuration());
        assertEquals("video", back.getVideoLink());
    }

    @Test
    public void versionComesBackWithEveryFieldInPlace() {
        // The version model is built from a hand-written parcel in the order int, string, int,
        // string, which is the order its CREATOR reads. The same four values must then come back
        // after its own writeToParcel.
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(3);
        parcel.writeString("three");
        parcel.writeInt(5);
        parcel.writeString("five");
        parcel.setDataPosition(0);
        AndroidVersionCls version = AndroidVersionCls.CREATOR.createFromParcel(parcel);

        AndroidVersionCls back = AndroidVersionCls.CREATOR.createFromParcel(roundTrip(version));

        assertEquals(3, back.getiThreshold());
        assertEquals("three", back.getStrThresholdName());
        assertEquals(5, back.getiCurrent());
        assertEquals("five", back.getStrCurrentName());
    }
}
