/*
 * Handles the download button: records an analytics event on every click, then starts the
 * activity's download only when an SD card is available and the device is online, otherwise
 * showing a toast for the first check that fails.
 */
package com.brabelor.musiclib.v2;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.brabelor.musiclib.helper.AnalyticsHelper;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.MyLog;

class DownloadClickListener implements View.OnClickListener
{
    final BaseAct activity;
    DownloadClickListener(BaseAct act)
    {
        activity = act;
    }

    @Override
    public void onClick(View v)
    {
        AnalyticsHelper.getInstance(activity)
                .TrackEvent("Songs Screen", "Download Button Clicked", "Download Button Clicked - " + BaseAct.strSongTitle, null);

        // The storage check runs first, so without an SD card the network state is never tested or
        // reported.
        if(!activity.mUtilities.isSDCardAvailable())
        {
            final Toast toast = Toast.makeText( activity, AppConstants.SDCardNotAvailable, Toast.LENGTH_SHORT );
            toast.setGravity( Gravity.CENTER, 0, 0 );
            toast.show();
        }
        else
        {
            MyLog.d("SongsListAct", "DOWNLOAD BUTTON CLICKED");

            if(!activity.mUtilities.isOnline(activity))
            {
                activity.mUtilities.showToast( AppConstants.NetworkNotAvailable );
            }
            else
            {
                activity.startDownloading();
            }
        }
    }
}
