package com.brabelor.musiclib;

/**
 * Names the About us screen of the home items; the player screen shows it through the item's
 * fragment.
 */
public class AboutUsAct {
}
