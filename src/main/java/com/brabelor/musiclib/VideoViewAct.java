package com.brabelor.musiclib;

/**
 * Names the video list screen of the home items; the player screen shows it through the item's
 * fragment.
 */
public class VideoViewAct {
}
