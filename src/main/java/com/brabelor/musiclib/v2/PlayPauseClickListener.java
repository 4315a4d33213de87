/*
 * Toggles playback from the play/pause button using the shared static player state on BaseAct. If
 * no song is selected yet, it picks the first playlist entry. It then resumes a paused song,
 * pauses a playing one or, when nothing is playing, resets the player and prepares the current
 * song from its local copy or its URL. bSongPlaying and bSongPaused together choose the branch,
 * and the notification is sent on resume and removed on pause.
 */
package com.brabelor.musiclib.v2;

import android.view.View;

import com.brabelor.musiclib.helper.AnalyticsHelper;
import com.brabelor.musiclib.media.BrabelorMediaPlayer;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.MyLog;

class PlayPauseClickListener implements View.OnClickListener
{
    final BaseAct activity;
    PlayPauseClickListener(BaseAct act)
    {
        activity = act;
    }

    @Override
    public void onClick(View v)
    {
        AnalyticsHelper.getInstance( activity ).TrackEvent("Base Player", "PlayPause Button Clicked", "PlayPause Button Clicked - "+BaseAct.strSongTitle, null);

        // A null playlist only shows a toast; nothing else is touched.
        if(BaseAct.alBaseAudio!=null)
        {
            // Either value missing counts as no current song: the position restarts at 0, and with
            // an empty list the click ends after a toast.
            if(BaseAct.strSongURL==null || BaseAct.strSongTitle==null)
            {
                BaseAct.iPosition = 0;

                if(BaseAct.alBaseAudio.size() > 0)
                {
                    BaseAct.strSongTitle = BaseAct.alBaseAudio.get(BaseAct.iPosition).getStrTitle();
                    BaseAct.strSongURL   = BaseAct.alBaseAudio.get(BaseAct.iPosition).getStrSLink();

                    // Called for its effect only; the result is unused, and checkLocalFile() is
                    // called again before a source is set.
                    activity.checkLocalFile();
                }
                else
                {
                    activity.mUtilities.showToast( AppConstants.SongsNotAvailable);
                    return;
                }
            }

            MyLog.d("BaseAct", "SONG URL "+activity.strLocalSongURL+"======= "+BaseAct.strSongURL);

            if( BaseAct.mediaPlayer!=null )
            {
                // bSongPlaying true with bSongPaused true resumes, with bSongPaused false it
                // pauses, and bSongPlaying false starts fresh below.
                if(BaseAct.bSongPlaying)
                {
                    if(BaseAct.bSongPaused )
                    {
                        BaseAct.mediaPlayer.start();

                        BaseAct.imgvwPlayPause.setImageResource( activity.mBaseEnt.res_drawable_pauseIcon );
                        BaseAct.bSongPaused = false;
                        activity.sendNotification();
                    }
                    else
                    {
                        BaseAct.mediaPlayer.pause();

                        BaseAct.imgvwPlayPause.setImageResource( activity.mBaseEnt.res_drawable_playIcon );
                        BaseAct.bSongPaused = true;
                        activity.removeNotification();
                    }
                }
                else
                {
                    MyLog.d("BaseAct", "imgvwPlayPause====== bSongPlaying= "+BaseAct.bSongPlaying+"; strSongURL="+BaseAct.strSongURL);

                    try
                    {
                        activity.showProgressDialog();

                        // Cleared before preparing, so the pause/resume branch above is not
                        // reached until the flag is true again.
                        BaseAct.bSongPlaying = false;

                        BaseAct.mediaPlayer.reset();

                        if(activity.checkLocalFile())
                            BaseAct.mediaPlayer.setDataSource( activity.strLocalSongURL );
                        else
                            BaseAct.mediaPlayer.setDataSource( BaseAct.strSongURL );
                        BaseAct.mediaPlayer.prepareAsync();
                    }
                    catch ( Exception e )
                    {
                        // Hides the dialog shown above and reports the failure by toast.
                        e.printStackTrace();
                        activity.hideProgressDialog();
                        activity.mUtilities.showToast( AppConstants.DataNotAvailable );
                    }
                }
            }
            else
            {
                // Without a player, a new BrabelorMediaPlayer is created and given a source
                // directly, with no reset() and no progress dialog on this path.
                MyLog.d("BaseAct", "MEDIA PLAYER MEDIA PLAYER IS NULL");
                try
                {
                    BaseAct.bSongPlaying = false;

                    BaseAct.mediaPlayer = new BrabelorMediaPlayer();

                    if(activity.checkLocalFile())
                        BaseAct.mediaPlayer.setDataSource( activity.strLocalSongURL );
                    else
                        BaseAct.mediaPlayer.setDataSource( BaseAct.strSongURL );

                    BaseAct.mediaPlayer.prepareAsync();
                }
                catch ( Exception e)
                {
                    // Failures on this path are only printed.
                    e.printStackTrace();
                }
            }

            // Runs on every path past the empty-playlist return, including failed preparations.
            activity.txtvwTitle.setText( BaseAct.strSongTitle );

        } else {
            activity.mUtilities.showToast( AppConstants.SongsNotAvailable );
        }
    }
}
