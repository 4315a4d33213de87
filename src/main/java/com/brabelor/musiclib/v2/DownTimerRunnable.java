package com.brabelor.musiclib.v2;

/**
 * Restarts the countdown only while downTimerRunnable is non-null.
 */
class DownTimerRunnable implements Runnable {
    final BaseAct activity;

    DownTimerRunnable(BaseAct baseact) {
        activity = baseact;
    }

    public void run() {
        if (BaseAct.downTimerRunnable != null) activity.startDownTimer();
    }
}
