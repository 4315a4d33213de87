package com.brabelor.musiclib.v2;

import android.view.animation.Animation;

/**
 * The list becomes visible (0) only after the show animation ends.
 */
class ShowMoreAppsAnimationListener implements Animation.AnimationListener {
    final BaseAct activity;

    ShowMoreAppsAnimationListener(BaseAct baseact) {
        activity = baseact;
    }

    public void onAnimationEnd(Animation animation) {
        activity.rclvwMoreApps.setVisibility(0);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
