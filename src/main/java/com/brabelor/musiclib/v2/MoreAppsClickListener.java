package com.brabelor.musiclib.v2;

import android.view.View;

/**
 * Toggles the more-apps list. The static flag tracks whether it is shown.
 */
class MoreAppsClickListener implements View.OnClickListener {
    final BaseAct activity;

    MoreAppsClickListener(BaseAct baseact) {
        activity = baseact;
    }

    public void onClick(View v) {
        if (BaseAct.bMoreAppsClicked) {
            activity.rclvwMoreApps.setVisibility(View.GONE);
            BaseAct.bMoreAppsClicked = false;
        } else {
            activity.rclvwMoreApps.setVisibility(View.VISIBLE);
            BaseAct.bMoreAppsClicked = true;
        }
    }
}
