package com.brabelor.musiclib.v2.entity;

/**
 * Icons, texts and the screen to open for the notification shown while a song plays, filled by the
 * host app.
 */
public class NotificationEnt {
    /**
     * Drawable resource ids for the notification's two icons.
     */
    public int res_drawable_large_icon, Small_Icon_Res_ID;
    public String Content_Text, Content_Title, Content_Ticker;
    /**
     * The screen a tap opens, as "package/class".
     */
    public String HomeActClass;
}
