package com.brabelor.musiclib.v2;

import android.view.View;

/**
 * Toggles the more-apps list. The static flag tracks whether it is shown, with 8 meaning GONE and
 * 0 meaning VISIBLE.
 */
class MoreAppsClickListener implements View.OnClickListener {
    final BaseAct activity;

    MoreAppsClickListener(BaseAct baseact) {
        activity = baseact;
    }

    public void onClick(View v) {
        if (BaseAct.bMoreAppsClicked) {
            activity.rclvwMoreApps.setVisibility(8);
            BaseAct.bMoreAppsClicked = false;
        } else {
            activity.rclvwMoreApps.setVisibility(0);
            BaseAct.bMoreAppsClicked = true;
        }
    }
}
