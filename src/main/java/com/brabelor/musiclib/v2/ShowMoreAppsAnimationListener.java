/*
 * Animation listener for the more-apps list that acts only in onAnimationEnd; the start and repeat
 * callbacks are empty.
 */
package com.brabelor.musiclib.v2;

import android.view.View;
import android.view.animation.Animation;

/**
 * The list becomes visible only after the show animation ends.
 */
class ShowMoreAppsAnimationListener implements Animation.AnimationListener {
    final BaseAct activity;

    ShowMoreAppsAnimationListener(BaseAct baseact) {
        activity = baseact;
    }

    public void onAnimationEnd(Animation animation) {
        activity.rclvwMoreApps.setVisibility(View.VISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
