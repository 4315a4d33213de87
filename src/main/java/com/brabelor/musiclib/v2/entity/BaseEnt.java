package com.brabelor.musiclib.v2.entity;

import android.graphics.Color;

/**
 * Holds layout ids, flags and texts for the base screen and its player, filled by the host app.
 */
public class BaseEnt {
    public int res_layout_base_screen; // Contains player layout
    /**
     * res_drawable_menu_icon defaults to -1, apart from the 0 every other id starts with, so an
     * unset menu icon can be told apart.
     */
    public int res_id_txtvwHeaderTitle, res_id_imgvwPlayPause, res_id_seekbar, res_id_imgvwPrev, res_id_imgvwNext,
            res_id_imgvwShare, res_drawable_menu_icon = -1, action_bar_color = Color.BLACK, res_id_txtvwCurrTime, res_id_txtvwTotalTime,
            res_id_imgvwDownload, res_id_imgvwIABAdsFree, res_id_imgvwMoreAppsIcon, res_id_txtvwSongTitle,
            res_drawable_base_logo, res_id_rclvwMoreApps, res_id_toolbar, res_drawable_pauseIcon,res_id_adview,res_id_frmlayMainLayout,res_id_relativelayoutMoreappsbtn;
    public int res_layout_more_apps_item; // Contains more apps recyclerview items layout
    /**
     * These keys stay null unless the app sets them.
     */
    public String BITLY_LINK, IN_APP_PURCHASE_BASE_64_KEY, IN_APP_PURCHASE_PRODUCT_ID; // We have to initialize this as per our
    // customer requirements like bitly link
    // string id from strings.xml
    public boolean Admob_Banner_Required = false, IN_APP_PURCHASE_REQUIRED = false, Share_Required = false,
            Song_Notification_Required = false,showAdOnNextBtnClicked = false,showAdOnPrevBtnClicked = false,
            ChildDirectedTreatment_Required = false,Song_Repeat_Required,ChildDirectedTreatment_Flag=false;
    // set flag true when ads are required;
    // set ChildDirectedTreatment_Required to true for child directed apps
    public boolean Exit_From_Here = false;
    public boolean More_Apps_Corousel_Required = false;
    public int res_drawable_playIcon;
    public int res_drawable_repeatOne, res_drawable_repeatAll, res_drawable_repeatOff, res_id_imgvwRepeat;
    public NotificationEnt notificationEnt;
    public String strBaseTitle;
    public String SHARE_TYPE, EXTRA_SUBJECT, EXTRA_TITLE, EXTRA_TEXT, CHOOSER_TITLE;
    /**
     * Raw Class type: any activity class may be passed.
     */
    public Class campaignClass;
}
