/*
 * Handles the previous button: clears list highlights and the notification, and optionally shows a
 * full-screen ad. It then resets the shared player and prepares either the same song (repeat one)
 * or the preceding playlist entry, wrapping to the last. Its IndexOutOfBoundsException handler
 * leaves the seek bar and time labels unchanged, and offline it also reports that the network is
 * unavailable.
 */
package com.brabelor.musiclib.v2;

import android.view.View;

import com.brabelor.musiclib.helper.AnalyticsHelper;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.MyLog;

class PrevClickListener implements View.OnClickListener
{
    final BaseAct activity;
    PrevClickListener(BaseAct act)
    {
        activity = act;
    }

    @Override
    public void onClick(View v)
    {
        if(activity.highlightListener!=null)
            activity.highlightListener.removeHighlightOnListItems();

        activity.removeNotification();

        if(activity.mBaseEnt.showAdOnPrevBtnClicked)
            activity.showFullScreenAd();

        BaseAct.imgvwPlayPause.setImageResource( activity.mBaseEnt.res_drawable_playIcon );

        MyLog.d("BaseAct", "PREV BUTTON CLICKED "+BaseAct.iPosition);

        activity.showProgressDialog();

        try
        {
            BaseAct.bSongPlaying = false;

            // reset() puts the player back in the idle state that setDataSource needs.
            BaseAct.mediaPlayer.reset();
            if(BaseAct.bRepeatOne)
            {
                if(activity.checkLocalFile())
                    BaseAct.mediaPlayer.setDataSource( activity.strLocalSongURL );
                else
                    BaseAct.mediaPlayer.setDataSource( BaseAct.strSongURL );

                BaseAct.mediaPlayer.prepareAsync();
            }
            else
            {
                // Wraps below zero: at position 0 the decrement gives -1, which becomes size - 1,
                // so with 4 songs index 3 is chosen. An empty list gives -1 again, and get(-1)
                // throws IndexOutOfBoundsException, handled below.
                BaseAct.iPosition--;

                if(BaseAct.iPosition<0)
                    BaseAct.iPosition = BaseAct.alBaseAudio.size()-1;

                // PLAY_SONG_NUMBER is kept equal to iPosition, as in the next button.
                BaseAct.PLAY_SONG_NUMBER = BaseAct.iPosition;

                BaseAct.strSongURL   = BaseAct.alBaseAudio.get(BaseAct.iPosition).getStrSLink();
                BaseAct.strSongTitle = BaseAct.alBaseAudio.get(BaseAct.iPosition).getStrTitle();

                activity.skBar.setMax( 1000 );
                activity.skBar.setProgress( 0 );
                activity.skBar.setSecondaryProgress( 0 );
                BaseAct.bSongPlaying = false;

                try
                {
                    BaseAct.mediaPlayer.reset();
                    if(activity.checkLocalFile())
                        BaseAct.mediaPlayer.setDataSource( activity.strLocalSongURL);
                    else
                        BaseAct.mediaPlayer.setDataSource( BaseAct.strSongURL );

                    BaseAct.mediaPlayer.prepareAsync();
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                    // Handed on, so the outer handler resets the controls and hides the dialog.
                    throw e;
                }
            }

            // The title is set even when strSongTitle is null.
            activity.txtvwTitle.setText( BaseAct.strSongTitle );

            BaseAct.imgvwPlayPause.setImageResource( activity.mBaseEnt.res_drawable_playIcon );
        }
        catch (IndexOutOfBoundsException e)
        {
            // Only a toast and hiding the dialog; the title, seek bar and time labels are left as
            // they were.
            e.printStackTrace();
            activity.mUtilities.showToast( AppConstants.SongsNotAvailable );

            activity.hideProgressDialog();
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
            activity.mUtilities.showToast( AppConstants.SongsNotAvailable );

            activity.hideProgressDialog();
        }
        catch ( Exception e)
        {
            // Covers the rethrow above, such as a failing setDataSource, and resets the play icon,
            // title and seek bar.
            e.printStackTrace();

            BaseAct.imgvwPlayPause.setImageResource( activity.mBaseEnt.res_drawable_playIcon );
            activity.txtvwTitle.setText( "" );
            activity.skBar.setMax( 1000 );
            activity.skBar.setProgress( 0 );

            activity.hideProgressDialog();
        }

        AnalyticsHelper.getInstance( activity ).TrackEvent("Base Player", "Previous Button Clicked", "Previous Button Clicked - "+BaseAct.strSongTitle, null);

        // For a song with no local copy while offline, the dialog is dismissed and a network toast
        // is shown after the attempt.
        if(!activity.isLocalFile)
        {
            if(!activity.mUtilities.isOnline(activity))
            {
                if(activity.progressDialog!=null)
                {
                    activity.progressDialog.dismiss();
                    activity.progressDialog.cancel();
                }

                activity.mUtilities.showToast( AppConstants.NetworkNotAvailable );
            }
        }
    }
}
