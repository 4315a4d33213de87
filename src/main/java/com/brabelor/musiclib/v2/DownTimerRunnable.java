package com.brabelor.musiclib.v2;

/**
 * Restarts the countdown only while notification3 is non-null.
 */
class DownTimerRunnable implements Runnable {
    final BaseAct activity;

    DownTimerRunnable(BaseAct baseact) {
        activity = baseact;
    }

    public void run() {
        if (BaseAct.notification3 != null) activity.startDownTimer();
    }
}
