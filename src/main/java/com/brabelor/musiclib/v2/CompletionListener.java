/*
 * Decides what the shared player does when a track finishes, based on connectivity and the repeat
 * flags held as statics on BaseAct. onCompletion first resets the player and clears the seek bar,
 * title, notification and list highlight, then replays the current song, moves to a later song, or
 * stops. Offline, it only plays a new entry that checkLocalFile() reports as stored locally,
 * scanning forward for one. Online, it mostly hands advancing to the next button's click handler
 * on the UI thread. The player is reset before any new setDataSource, and each new source is
 * prepared asynchronously.
 */
package com.brabelor.musiclib.v2;

import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.brabelor.musiclib.utilities.AppConstants;

class CompletionListener implements MediaPlayer.OnCompletionListener
{
    /**
     * Activity whose views and fields this listener updates; the player, playlist and position are
     * static on BaseAct and shared with the button listeners.
     */
    final BaseAct activity;
    CompletionListener(BaseAct act)
    {
        activity = act;
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        // Cleared first so nothing treats the finished source as ready while the next one is
        // prepared.
        activity.isPrepared = false;

        try
        {
            BaseAct.imgvwPlayPause.setImageResource( activity.mBaseEnt.res_drawable_playIcon );
            // reset() returns the MediaPlayer to the idle state that setDataSource requires, and
            // every branch below relies on it having run here.
            BaseAct.mediaPlayer.reset();

            // Max 1000 with progress 0 leaves the bar empty until new playback updates it.
            activity.skBar.setMax( 1000 );
            activity.skBar.setProgress( 0 );
            activity.skBar.setSecondaryProgress( 0 );

            activity.txtvwTitle.setText( "" );
            activity.removeNotification();

            if(activity.highlightListener!=null)
                activity.highlightListener.removeHighlightOnListItems();

            // Offline branches test checkLocalFile() for each candidate song; the online branch
            // below may stream.
            if(!activity.mUtilities.isOnline(activity))
            {
                if(BaseAct.bRepeatOne)
                {
                    // Repeat one replays the song already held in strSongURL; an empty playlist
                    // instead clears the song statics, and the play button then restarts from
                    // index 0.
                    if(BaseAct.alBaseAudio.size() > 0)
                    {
                        activity.showProgressDialog();
                        // A local copy is preferred; otherwise the remote URL is set even though
                        // the device is offline.
                        if(activity.checkLocalFile())
                            BaseAct.mediaPlayer.setDataSource( activity.strLocalSongURL );
                        else
                            BaseAct.mediaPlayer.setDataSource( BaseAct.strSongURL );
                        BaseAct.mediaPlayer.prepareAsync();
                    }
                    else
                    {
                        BaseAct.strSongTitle = null;
                        BaseAct.strSongURL	 = null;
                        Toast toast = Toast.makeText(activity, AppConstants.SongsNotAvailable, Toast.LENGTH_SHORT);
                        toast.setGravity( Gravity.CENTER, 0, 0 );
                        toast.show();
                    }
                }
                else if(BaseAct.bRepeatAll)
                {
                    // Kept so the position can be restored if no local song is found.
                    int iPos = BaseAct.iPosition;

                    BaseAct.iPosition++;

                    // Repeat all wraps: with 5 songs at position 4, the increment gives 5, which
                    // resets to 0.
                    if(BaseAct.iPosition>=BaseAct.alBaseAudio.size())
                        BaseAct.iPosition = 0;

                    // Offline: look for the next song that is stored locally
                    boolean bSongFound = false;
                    // Only indices from iPosition to the end are tried, without wrapping: with 5
                    // songs starting at 3, indices 3 and 4 are checked, and each candidate's URL
                    // and title are written to the statics before checkLocalFile() is asked about
                    // it.
                    for(int i=0; i<BaseAct.alBaseAudio.size(); i++)
                    {
                        if(i>= BaseAct.iPosition)
                        {
                            BaseAct.iPosition = i;
                            BaseAct.strSongURL = BaseAct.alBaseAudio.get(i).getStrSLink();
                            BaseAct.strSongTitle = BaseAct.alBaseAudio.get(i).getStrTitle();

                            if(activity.checkLocalFile())
                            {
                                activity.showProgressDialog();
                                BaseAct.mediaPlayer.setDataSource( activity.strLocalSongURL );
                                BaseAct.mediaPlayer.prepareAsync();
                                bSongFound = true;

                                break;
                            }
                        }
                    }

                    // No later local song exists, so the old position is restored and the next
                    // button's handler advances by one, wrapping at the end.
                    if(!bSongFound)
                    {
                        BaseAct.iPosition = iPos;
                        activity.imgvwNext.performClick();
                    }

                } else
                {
                    // Without repeat, advancing only happens while a later song exists; with 5
                    // songs, positions 0 to 3 advance and position 4 stops playback.
                    if(( BaseAct.iPosition + 1 )<BaseAct.alBaseAudio.size())
                    {
                        int iPos = BaseAct.iPosition;
                        BaseAct.iPosition++;
                        // Offline: look for the next song that is stored locally
                        boolean bSongFound = false;
                        for(int i=0; i<BaseAct.alBaseAudio.size(); i++)
                        {
                            if(i>=BaseAct.iPosition)
                            {
                                BaseAct.iPosition = i;
                                BaseAct.strSongURL = BaseAct.alBaseAudio.get(i).getStrSLink();
                                BaseAct.strSongTitle = BaseAct.alBaseAudio.get(i).getStrTitle();

                                if(activity.checkLocalFile())
                                {
                                    activity.showProgressDialog();
                                    BaseAct.mediaPlayer.setDataSource( activity.strLocalSongURL );
                                    BaseAct.mediaPlayer.prepareAsync();
                                    bSongFound = true;

                                    break;
                                }
                            }
                        }
                        if(!bSongFound)
                        {
                            BaseAct.iPosition = iPos;
                            activity.imgvwNext.performClick();
                        }
                    }
                    else
                    {
                        // End of the list: the controls and shared song state are cleared so
                        // nothing shows as playing, and message 11 is sent to the activity
                        // handler.
                        BaseAct.imgvwPlayPause.setImageResource( activity.mBaseEnt.res_drawable_playIcon );
                        activity.txtvwTitle.setText( "" );
                        activity.txtvwCurrTime.setText( BaseAct.getTime( 0 ));
                        activity.txtvwTotalTime.setText( BaseAct.getTime( 0 ) );

                        activity.skBar.setMax( 1000 );
                        activity.skBar.setProgress( 0 );
                        activity.skBar.setSecondaryProgress( 0 );

                        BaseAct.strSongTitle = null;
                        BaseAct.strSongURL   = null;
                        BaseAct.bSongPlaying = false;
                        BaseAct.bSongPaused = false;
                        activity.imgvwDownload.setVisibility(View.INVISIBLE);
                        activity.handler.sendEmptyMessage( 11 );
                    }
                }
            }
            else
            {
                // Read here and captured by the Runnable below.
                final int iSize = BaseAct.alBaseAudio.size();

                // Posted to the UI thread, where the view updates and the button click below run.
                activity.runOnUiThread( new Runnable() {
                    public void run()
                    {
                        try
                        {
                            if(BaseAct.bRepeatOne)
                            {
                                    if(BaseAct.alBaseAudio.size() > 0)
                                    {
                                        activity.showProgressDialog();
                                        if(activity.checkLocalFile())
                                            BaseAct.mediaPlayer.setDataSource( activity.strLocalSongURL );
                                        else
                                            BaseAct.mediaPlayer.setDataSource( BaseAct.strSongURL );

                                        BaseAct.mediaPlayer.prepareAsync();
                                    }
                                    else
                                    {
                                        BaseAct.strSongTitle = null;
                                        BaseAct.strSongURL	 = null;
                                        activity.mUtilities.showToast( AppConstants.SongsNotAvailable );
                                    }

                                    BaseAct.mediaPlayer.prepareAsync();
                            }
                            else if(BaseAct.bRepeatAll)
                            {
                                    // Repeat all reuses the next button, which wraps from the last
                                    // song to the first.
                                    activity.imgvwNext.performClick();

                            }else
                            {
                                // Same end-of-list stop as offline: with 5 songs, position 4
                                // clears the state and earlier positions go to the next button.
                                if(( BaseAct.iPosition + 1 )>=iSize)
                                {
                                    BaseAct.imgvwPlayPause.setImageResource( activity.mBaseEnt.res_drawable_playIcon );
                                    activity.txtvwTitle.setText( "" );
                                    activity.txtvwCurrTime.setText( BaseAct.getTime( 0 ) );
                                    activity.txtvwTotalTime.setText( BaseAct.getTime( 0 ) );

                                    activity.skBar.setMax( 1000 );
                                    activity.skBar.setProgress( 0 );
                                    activity.skBar.setSecondaryProgress( 0 );

                                    BaseAct.strSongTitle = null;
                                    BaseAct.strSongURL   = null;
                                    BaseAct.bSongPlaying = false;
                                    BaseAct.bSongPaused = false;
                                    activity.imgvwDownload.setVisibility(View.INVISIBLE);
                                    activity.handler.sendEmptyMessage( 11 );
                                } else
                                {
                                    activity.showProgressDialog();
                                    activity.imgvwNext.performClick();
                                }
                            }
                        }
                        catch ( Exception e )
                        {
                            e.printStackTrace();
                        }
                    }
                } );
            }
        }
        catch ( Exception e)
        {
            // Failures from setDataSource, prepareAsync or the views are printed and swallowed,
            // leaving the player in whatever state it reached.
            e.printStackTrace();
        }
    }
}
