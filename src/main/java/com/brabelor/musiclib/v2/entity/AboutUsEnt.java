package com.brabelor.musiclib.v2.entity;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * Holds the About Us screen's layout, view ids, texts and feature flags; the caller fills it
 * before the fragment is shown.
 */
public class AboutUsEnt {
    public int res_layout_aboutus_screen;
    public int res_color_aboutContentTextColor = Color.WHITE;
    /**
     * Only strAboutusText and strClientLink start as empty strings; strBrandLink and strHeaderText
     * start null.
     */
    public String strBrandLink,strHeaderText,strAboutusText = "", strClientLink = "";
    // we have to init this as per our customer requirement.Like string id from strings.xml
    public boolean User_Registration_Required = false, Client_Logo_Required = false,
    Brand_Logo_Required = false, Typeface_Required = false,bRateusRequired = false;
    public int res_id_txtvwAboutText;
    public int res_id_imgvwBrandLogo,res_id_imgvwClientLogo,res_id_imgvwUserRegistration;
    public int res_drawable_brandLogo,res_drawable_clientLogo; // Required when going for brand and client logos
    public Typeface typeface;
    public int txtvwRateUsID;

}
