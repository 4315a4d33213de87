package com.brabelor.musiclib.v2;

import android.view.View;
import android.view.animation.Animation;

/**
 * The list is set to GONE only after the hide animation ends.
 */
class HideMoreAppsAnimationListener implements Animation.AnimationListener {
    final BaseAct activity;

    HideMoreAppsAnimationListener(BaseAct baseact) {
        activity = baseact;
    }

    public void onAnimationEnd(Animation animation) {
        activity.rclvwMoreApps.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
