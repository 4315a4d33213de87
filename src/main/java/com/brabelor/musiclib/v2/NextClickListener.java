/*
 * Handles the next button: clears list highlights and the notification, and optionally shows a
 * full-screen ad. It then resets the shared player and prepares either the same song (repeat one)
 * or the following playlist entry, wrapping to the first. The progress dialog is shown before
 * preparation and hidden by the catch blocks on failure. CompletionListener calls performClick()
 * on this button, so its advancing also drives automatic playback.
 */
package com.brabelor.musiclib.v2;

import android.view.View;

import com.brabelor.musiclib.helper.AnalyticsHelper;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.MyLog;

class NextClickListener implements View.OnClickListener
{
    final BaseAct activity;
    NextClickListener(BaseAct act)
    {
        activity = act;
    }

    @Override
    public void onClick(View v)
    {
        if(activity.highlightListener!=null)
            activity.highlightListener.removeHighlightOnListItems();

        activity.removeNotification();

        if(activity.mBaseEnt.showAdOnNextBtnClicked)
            activity.showFullScreenAd();

        BaseAct.imgvwPlayPause.setImageResource( activity.mBaseEnt.res_drawable_playIcon );

        activity.showProgressDialog();

        MyLog.d("BaseAct", "NEXT BUTTON CLICKED");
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
                // Wraps past the end: with 3 songs at position 2, the increment gives 3, which
                // becomes 0. With an empty list the position becomes 0, and get(0) throws
                // IndexOutOfBoundsException, handled below.
                BaseAct.iPosition++;

                if(BaseAct.iPosition>=BaseAct.alBaseAudio.size())
                    BaseAct.iPosition = 0;

                // PLAY_SONG_NUMBER is kept equal to iPosition.
                BaseAct.PLAY_SONG_NUMBER = BaseAct.iPosition;

                BaseAct.strSongURL   = BaseAct.alBaseAudio.get(BaseAct.iPosition).getStrSLink();
                BaseAct.strSongTitle = BaseAct.alBaseAudio.get(BaseAct.iPosition).getStrTitle();

                activity.skBar.setMax( 1000 );
                activity.skBar.setProgress( 0 );
                activity.skBar.setSecondaryProgress( 0 );

                try
                {
                    BaseAct.bSongPlaying = false;

                    BaseAct.mediaPlayer.reset();

                    if(activity.checkLocalFile())
                        BaseAct.mediaPlayer.setDataSource( activity.strLocalSongURL );
                    else
                        BaseAct.mediaPlayer.setDataSource( BaseAct.strSongURL );

                    BaseAct.mediaPlayer.prepareAsync();
                }
                catch ( Exception e)
                {
                    e.printStackTrace();
                    // Handed on, so the outer handler resets the controls and hides the dialog.
                    throw e;
                }
            }

            if(BaseAct.strSongTitle!=null)
                activity.txtvwTitle.setText( BaseAct.strSongTitle );

            BaseAct.imgvwPlayPause.setImageResource( activity.mBaseEnt.res_drawable_playIcon );
        }
        catch (IndexOutOfBoundsException e)
        {
            e.printStackTrace();
            activity.mUtilities.showToast( AppConstants.SongsNotAvailable );

            activity.txtvwTitle.setText( "" );
            activity.skBar.setMax( 1000 );
            activity.skBar.setProgress( 0 );
            activity.skBar.setSecondaryProgress( 0 );

            activity.txtvwCurrTime.setText( BaseAct.getTime( 0 ) );
            activity.txtvwTotalTime.setText( BaseAct.getTime( 0 ));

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
            e.printStackTrace();

            BaseAct.imgvwPlayPause.setImageResource( activity.mBaseEnt.res_drawable_playIcon );
            activity.txtvwTitle.setText( "" );
            activity.skBar.setMax( 1000 );
            activity.skBar.setProgress( 0 );

            activity.hideProgressDialog();
        }

        AnalyticsHelper.getInstance( activity ).TrackEvent("Base Player", "Next Button Clicked", "Next Button Clicked - "+BaseAct.strSongTitle, null);

        MyLog.d("BaseAct", "NEXT CLick Ended "+BaseAct.strSongTitle);

        // When the chosen song has no local copy and the device is offline, the progress dialog
        // shown above is dismissed here.
        if(!activity.isLocalFile)
        {
            if(!activity.mUtilities.isOnline(activity))
            {
                if(activity.progressDialog!=null)
                {
                    activity.progressDialog.dismiss();
                    activity.progressDialog.cancel();
                }
            }
        }
    }
}
