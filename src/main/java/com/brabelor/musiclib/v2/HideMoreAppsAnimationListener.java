package com.brabelor.musiclib.v2;

import android.view.animation.Animation;

/**
 * The list is set to GONE (8) only after the hide animation ends.
 */
class HideMoreAppsAnimationListener implements Animation.AnimationListener {
    final BaseAct activity;

    HideMoreAppsAnimationListener(BaseAct baseact) {
        activity = baseact;
    }

    public void onAnimationEnd(Animation animation) {
        activity.rclvwMoreApps.setVisibility(8);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
