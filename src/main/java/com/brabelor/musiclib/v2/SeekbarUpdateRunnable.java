package com.brabelor.musiclib.v2;

/**
 * Runs one seekbar update only while seekbarUpdater is non-null.
 */
class SeekbarUpdateRunnable implements Runnable {
    final BaseAct activity;

    SeekbarUpdateRunnable(BaseAct baseact) {
        activity = baseact;
    }

    public void run() {
        if (activity.seekbarUpdater != null) activity.seekbarPlayingTimeUpdater();
    }
}
