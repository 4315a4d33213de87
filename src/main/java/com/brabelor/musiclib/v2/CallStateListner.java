/*
 * Pauses and resumes the shared player held in static BaseAct fields as the phone's call state
 * changes, and keeps the play/pause icon in step. The ringing and off-hook states set
 * BaseAct.isPhoneRinging, and the idle state acts only when that flag is set, so resuming depends
 * on one of them having run first. bSongPlaying records that a call interrupted playback, while
 * bSongPaused keeps a song stopped after the call ends.
 */
package com.brabelor.musiclib.v2;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListner extends PhoneStateListener {
    /**
     * Activity that supplies the system AudioManager and the mBaseEnt drawable IDs used for the
     * play and pause icons.
     */
    final BaseAct baseAct;

    CallStateListner(BaseAct baseAct) {
        this.baseAct = baseAct;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {

        // Fetched on every callback but read only by the ringing branch, to find the ringer mode.
        AudioManager audioManager = (AudioManager) baseAct.getSystemService(Context.AUDIO_SERVICE);
        switch (state) {
            case TelephonyManager.CALL_STATE_OFFHOOK: {
                // Device call state: Off-hook. At least one call exists
                // that is dialing, active, or on hold, and no calls are
                // ringing or waiting.
                BaseAct.isPhoneRinging = true;

                // With no player yet there is nothing to pause; the flag above is still set, so
                // the next idle callback checks again.
                if (BaseAct.mediaPlayer != null) {

                    if (BaseAct.mediaPlayer.isPlaying()) {
                        BaseAct.mediaPlayer.pause();
                        BaseAct.imgvwPlayPause.setImageResource(baseAct.mBaseEnt.res_drawable_playIcon);
                        // Marks the song as interrupted so the idle branch restarts it;
                        // bSongPaused is not touched here, so the idle branch resumes only if that
                        // flag was already false.
                        BaseAct.bSongPlaying = true;

                    }
                }

                break;
            }
            case TelephonyManager.CALL_STATE_IDLE: {
                // Device call state: No activity.

                if (BaseAct.isPhoneRinging) {

                    if (BaseAct.mediaPlayer != null) {

                        // A pause recorded by the user or by the ringing branch wins: the song
                        // stays stopped and only the play icon is shown.
                        if (BaseAct.bSongPaused) {

                            BaseAct.imgvwPlayPause.setImageResource(baseAct.mBaseEnt.res_drawable_playIcon);
                            BaseAct.bSongPaused = true;
                        } else {

                            // Restarts only a song that the off-hook branch, or another writer of
                            // bSongPlaying, marked as playing.
                            if (BaseAct.bSongPlaying && !BaseAct.bSongPaused) {
                                BaseAct.mediaPlayer.start();
                                BaseAct.imgvwPlayPause.setImageResource(baseAct.mBaseEnt.res_drawable_pauseIcon);
                                BaseAct.bSongPaused = false;
                            }

                        }

                        // Cleared only when a player exists, so with no player the flag stays set
                        // and a later idle callback checks again.
                        BaseAct.isPhoneRinging = false;
                    }
                }
                break;
            }
            case TelephonyManager.CALL_STATE_RINGING: {

                // Set before the null check, so the idle state that follows is treated as the end
                // of a call even when no number is given.
                BaseAct.isPhoneRinging = true;
                // Device call state: Ringing. A new call arrived and is
                // ringing or waiting. In the latter case, another call is
                // already active.
                if (incomingNumber != null) {
                    if (BaseAct.mediaPlayer != null) {

                        // All three ringer modes get the same handling: pause the player and show
                        // the play icon.
                        switch (audioManager.getRingerMode()) {
                            case AudioManager.RINGER_MODE_NORMAL:
                                if (BaseAct.mediaPlayer.isPlaying()) {

                                    BaseAct.mediaPlayer.pause();
                                    // Setting bSongPaused here means the later idle state keeps
                                    // the song paused instead of restarting it.
                                    BaseAct.bSongPaused = true;
                                    BaseAct.imgvwPlayPause.setImageResource(baseAct.mBaseEnt.res_drawable_playIcon);


                                } else {

                                    // Reached only when the player is not playing; pause is still
                                    // issued and the icon is forced to play.
                                    if (!BaseAct.mediaPlayer.isPlaying()) {
                                        BaseAct.mediaPlayer.pause();
                                        BaseAct.imgvwPlayPause.setImageResource(baseAct.mBaseEnt.res_drawable_playIcon);
                                    }
                                }
                                break;
                            case AudioManager.RINGER_MODE_SILENT:
                                if (BaseAct.mediaPlayer.isPlaying()) {

                                    BaseAct.mediaPlayer.pause();
                                    BaseAct.bSongPaused = true;
                                    BaseAct.imgvwPlayPause.setImageResource(baseAct.mBaseEnt.res_drawable_playIcon);

                                } else {
                                    if (!BaseAct.mediaPlayer.isPlaying()) {

                                        BaseAct.mediaPlayer.pause();
                                        BaseAct.imgvwPlayPause.setImageResource(baseAct.mBaseEnt.res_drawable_playIcon);
                                    }
                                }
                                break;
                            case AudioManager.RINGER_MODE_VIBRATE:
                                if (BaseAct.mediaPlayer.isPlaying()) {

                                    BaseAct.mediaPlayer.pause();
                                    BaseAct.bSongPaused = true;
                                    BaseAct.imgvwPlayPause.setImageResource(baseAct.mBaseEnt.res_drawable_playIcon);

                                } else {

                                    if (!BaseAct.mediaPlayer.isPlaying()) {

                                        BaseAct.mediaPlayer.pause();
                                        BaseAct.imgvwPlayPause.setImageResource(baseAct.mBaseEnt.res_drawable_playIcon);

                                    }
                                }
                                break;
                        }

                    }
                }
                break;
            }
            default:
                break;
        }
        // Passes the event on to PhoneStateListener after the player has been handled.
        super.onCallStateChanged(state, incomingNumber);
    }
}
