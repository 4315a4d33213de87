/*
 * Callbacks through which a pager item reports user actions to whatever implements this interface.
 * Song actions pass a position along with the AudioCls list it indexes, while favourite and share
 * pass a position and a string instead.
 */
package com.brabelor.musiclib.helper;

import com.brabelor.musiclib.template.AudioCls;

import java.util.ArrayList;

public interface PagerItemControlListener{
    public void onPagerItemPlayPauseClicked(int pos, ArrayList<AudioCls> lstSong);
    public void onPagerItemDownloadClicked(int pos, ArrayList<AudioCls> lstSong);
    public void onPagerItemCancelClicked(int pos, ArrayList<AudioCls> lstSong);
    public void onPagerItemRingtoneClicked(int pos, ArrayList<AudioCls> lstSong);
    public void onPagerItemCallertuneClicked(int pos, ArrayList<AudioCls> lstSong);
    public void onItemPagerFavouriteClicked(int pos, String strLabel);
    public void onItemShareClicked(int pos, String strSongURL);
    /**
     * Only this callback carries a second position, pagerPos, along with the position inside the
     * list.
     */
    public void onPagerItemClicked(int pagerPos, int pos, ArrayList<AudioCls> lstSong);

}
