/*
 * Home screen with an audio button and a video button that both open BaseAct. Before each launch,
 * the home item list is stored in the static BaseAct.alHomeItems and the more-apps list is added
 * to the intent. The audio path first checks the launch extras. If the screen was opened with
 * "SongListFragment" set and the shared player is playing, it returns to the running player.
 * Otherwise it clears the playback notification. The back button always goes through an exit
 * dialog. Confirming releases the static player, cancels the notification and kills the process.
 */
package com.galbelix.vithupavliabhangvani;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.brabelor.musiclib.BaseActivity;
import com.brabelor.musiclib.helper.AnalyticsHelper;
import com.brabelor.musiclib.v2.BaseAct;

import unnamed.HomeItemLists;

public class HomeAct extends AppCompatActivity {

    ImageView audioButton, videoButton;

    /**
     * Either brings the running player to the front and returns, or launches BaseAct from a worker
     * thread. The first branch is taken only when the extras flag is set and BaseAct.mediaPlayer
     * is playing. When the flag is set but nothing is playing, or there is no player, the
     * notification is cancelled first.
     */
    final void openSongListFragment() {

        // getExtras returns null when the activity is started without extras, so the null check
        // guards the flag lookup.
        Bundle missedNotification = getIntent().getExtras();

        if (missedNotification != null) {
            if (missedNotification.getBoolean("SongListFragment")) {
                if (BaseAct.mediaPlayer != null) {
                    if (BaseAct.mediaPlayer.isPlaying()) {
                        Intent musicPlayerIntent = new Intent(this, BaseAct.class);
                        // SINGLE_TOP together with REORDER_TO_FRONT reuses the existing BaseAct
                        // instead of stacking a new one over the live player.
                        musicPlayerIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        // The static list must be set before startActivity so BaseAct can read it
                        // once it starts.
                        BaseAct.alHomeItems = HomeItemLists.homeItems;
                        musicPlayerIntent.putParcelableArrayListExtra("com.brabelor.musiclib.v2.MORE_APPS_LIST", HomeItemLists.moreAppsList);
                        musicPlayerIntent.putExtra("SongListFragment", true);
                        startActivity(musicPlayerIntent);
                        // Returning here prevents the second launch on the worker thread below.
                        return;
                    } else {
                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        // The player exists but is not playing, so the notification under
                        // BaseAct.iNotificationID is removed.
                        notificationManager.cancel(BaseAct.iNotificationID);
                    }
                } else {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(BaseAct.iNotificationID);
                }
            }
        }
        // This launch carries neither the SongListFragment extra nor a fragment index. Its flags
        // leave out SINGLE_TOP.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent musicPlayerIntent = new Intent(HomeAct.this, BaseAct.class);
                BaseAct.alHomeItems = HomeItemLists.homeItems;
                musicPlayerIntent.putParcelableArrayListExtra("com.brabelor.musiclib.v2.MORE_APPS_LIST", HomeItemLists.moreAppsList);
                musicPlayerIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(musicPlayerIntent);
            }
        }).start();

    }

    public void confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(getApplicationInfo().labelRes) + "");
        builder.setMessage("Are you sure you want to exit?");
        builder.setPositiveButton("Yes. Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {
                    // The player released here is the static field of BaseActivity, while the
                    // notification ID comes from BaseAct. stop() is called only while the player
                    // is playing. reset() runs in both cases, and the field is then nulled so
                    // later checks see no player.
                    if (BaseActivity.mediaPlayer != null) {
                        if (BaseActivity.mediaPlayer.isPlaying()) {
                            BaseActivity.mediaPlayer.stop();
                            BaseActivity.mediaPlayer.reset();
                            BaseActivity.mediaPlayer = null;
                        } else {
                            BaseActivity.mediaPlayer.reset();
                            BaseActivity.mediaPlayer = null;
                        }
                    }


                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(BaseAct.iNotificationID);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                dialog.dismiss();
                HomeAct.this.finish();
                // Killing the process right after finish() discards every static field, including
                // the player and the home lists.
                Process.killProcess(Process.myPid());

            }
        });
        builder.setNegativeButton("No. Continue",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the screen directly; the dialog decides.
        confirmExit();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        audioButton = (ImageView) findViewById(R.id.iv_audio);
        videoButton = (ImageView) findViewById(R.id.iv_video);

        audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.getInstance(HomeAct.this).TrackEvent("Audio Category Selected", "Audio Category Selected", "Audio Category Selected", null);
                openSongListFragment();
            }
        });

        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.getInstance(HomeAct.this).TrackEvent("Video Category Selected", "Video Category Selected", "Video Category Selected", null);
                Intent musicPlayerIntent = new Intent(HomeAct.this, BaseAct.class);
                BaseAct.alHomeItems = HomeItemLists.homeItems;
                musicPlayerIntent.putParcelableArrayListExtra("com.brabelor.musiclib.v2.MORE_APPS_LIST", HomeItemLists.moreAppsList);
                // Passes fragment index 1 to BaseAct; the audio path passes no index extra.
                musicPlayerIntent.putExtra("com.brabelor.musiclib.v2.FIRST_FRAGMENT_INDEX", 1);
                musicPlayerIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(musicPlayerIntent);
            }
        });
    }

}
