/*
 * Each click moves the repeat mode one step through off, repeat one and repeat all. The mode is
 * held in the static pair bRepeatOne and bRepeatAll. Every step sets the button icon, shows a
 * centered short toast, saves both flags to preferences and logs the new mode to analytics.
 */
package com.brabelor.musiclib.v2;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.brabelor.musiclib.helper.AnalyticsHelper;
import com.brabelor.musiclib.utilities.MyLog;

class RepeatClickListener implements View.OnClickListener {
    final BaseAct activity;

    RepeatClickListener(BaseAct baseact) {
        activity = baseact;
    }

    public void onClick(View v) {
        // The pair (false,true) is repeat all and goes to off; (false,false) goes to one;
        // (true,false) goes to all. The pair (true,true) matches no branch, so a click in that
        // state changes nothing.
        if (!BaseAct.bRepeatOne && BaseAct.bRepeatAll) {
            BaseAct.bRepeatOne = false;
            BaseAct.bRepeatAll = false;
            activity.imgvwRepeat.setImageResource(activity.mBaseEnt.res_drawable_repeatOff);
            Toast toast = Toast.makeText(activity, "Repeat OFF", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            // Both flags are written on every change, so the stored pair matches the in-memory
            // pair after the click.
            activity.saveBooleanInPrefs("bRepeatOne", BaseAct.bRepeatOne);
            activity.saveBooleanInPrefs("bRepeatAll", BaseAct.bRepeatAll);

            MyLog.d("BaseAct", "===============Repeat OFF is active");
            AnalyticsHelper.getInstance(activity).TrackEvent("Base Player", "Repeat Button Clicked", "Repeat Button Clicked - Repeat OFF", null);
        } else if (!BaseAct.bRepeatOne && !BaseAct.bRepeatAll) {
            BaseAct.bRepeatOne = true;
            BaseAct.bRepeatAll = false;
            activity.imgvwRepeat.setImageResource(activity.mBaseEnt.res_drawable_repeatOne);
            Toast toast = Toast.makeText(activity, "Repeat ONE", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            activity.saveBooleanInPrefs("bRepeatOne", BaseAct.bRepeatOne);
            activity.saveBooleanInPrefs("bRepeatAll", BaseAct.bRepeatAll);

            MyLog.d("BaseAct", "===============Repeat ONE is active");
            AnalyticsHelper.getInstance(activity).TrackEvent("Base Player", "Repeat Button Clicked", "Repeat Button Clicked - Repeat ONE", null);
        } else if (BaseAct.bRepeatOne && !BaseAct.bRepeatAll) {
            BaseAct.bRepeatOne = false;
            BaseAct.bRepeatAll = true;
            activity.imgvwRepeat.setImageResource(activity.mBaseEnt.res_drawable_repeatAll);
            Toast toast = Toast.makeText(activity, "Repeat ALL", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            activity.saveBooleanInPrefs("bRepeatOne", BaseAct.bRepeatOne);
            activity.saveBooleanInPrefs("bRepeatAll", BaseAct.bRepeatAll);

            MyLog.d("BaseAct", "================Repeat ALL is active");
            AnalyticsHelper.getInstance(activity).TrackEvent("Base Player", "Repeat Button Clicked", "Repeat Button Clicked - Repeat ALL", null);
        }
    }
}
