package com.brabelor.musiclib.utilities;

public class AppConstants {

	public static String bCreditVidya = null;


	/**
	 * Base link of the server.
	 */
	public static String strSeverLink="http://uat.media-server.example/";
	
	/**
	 * Twitter consumer key and consumer secret key.
	 */
	public static   String twitter_consumer_key = "";
	public static   String twitter_secret_key = "";

	// Twitter Callback URL
	public static  String CALLBACK_URL ="";

	/*
	 * Flurry Analytics Key
	 */
	public static  String Flurry_Key ="";
	public static  String Flurry_Key_Tablet ="";
	/*
	 * Google Analytics Tracking ID
	 */
	public static   String Google_Analytics_ID ="";

	// for facebook connection

	/**
	 * This variable is used to hold the App Playstore Link which is to be posted in the TWITTER and FACEBOOK 
	 */
	public static   String App_Playstore_Link_twitter = "";
	public static  String Facebook_App_ID = "";

	public static String ApplicationProductCode = "";


	/**
	 * File and Network error messages.
	 */

	public static String NetworkNotAvailable = "Internet connection not available";
	public static String ServerErrorMessage = "Server not responding, Please try later.";
	public static String DataNotAvailable = "Data not available, Please try later.";
	public static String SongsNotAvailable = "Current playlist is empty. Please select song from the list to play.";
	public static String SDCardNotAvailable = "SD Card is not mounted, Please try later.";
	public static String FavouritesNotAvailable = "Favourites List is Empty";
	public static String EntityNotAvailable = "Please Exit and re-open the App.";
	public static String DialogTitle="Info";

	/**
	 * Result code constants
	 */
	public static final int RESULT_PLAY_PAUSE_CLICKED=101;
	public static final int RESULT_PREVIOUS_CLICKED=102;
	public static final int RESULT_NEXT_CLICKED=103;
	public static final int RESULT_DOWNLOAD_CLICKED=104;
	public static final int RESULT_SHOW_INTERSTITIAL=105;
	public static final int RESULT_REPEAT=106;
	/**
	 * These upper-case strings are preference or lookup key names, not the values themselves.
	 */
	public static final String ADS_COUNT_INTERSTITIAL ="ADS_COUNT_INTERSTITIAL";
	/**
	 * Number of clicks before an interstitial ad is shown.
	 */
	public static int iAdsAfterClickCount = 60;

	public static final String ADMOB_CAMPAIGN_ID = "ADMOB_CAMPAIGN_ID";
	public static String ADMOB_CAMPAIGN_AD_UNIT_ID="ADMOB_CAMPAIGN_AD_UNIT_ID";
	/**
	 * Time limit in seconds for campaign ads, by analogy with iAdsAfterTimeLimit below.
	 */
	public static int iCampaignAdsAfterTimeLimit=60;
	public static boolean bAppCampaignIdActive = false;


	public static String TOKEN_REGISTRATION_TIME="REGISTRATION_TIME";
	/**
	 * Limitations:
	 * <li>
	 * It holds that how many songs can be added to the favourites list.</li>
	 * <li>
	 * It holds that after how many second an interstitial ad should pop up.</li>
	 */
	public static  int iFavSongsLimit = 50;
	public static int iAdsAfterTimeLimit = 60;


	public static String ADMOB_NATIVE_ID="ADMOB_NATIVE_ID";
	public static String ADMOB_NATIVE_AD_UNIT_ID="ADMOB_NATIVE_AD_UNIT_ID"; //Native Ad unit ID

	public static String ADMOB_INTERSTITIALS_ID="ADMOB_INTERSTITIALS_ID";
	/**
	 * Stays null until assigned at runtime.
	 */
	public static String ADMOB_INTERSTITIAL_AD_UNIT_ID; //Interstitial Ad unit ID

	public static String ADMOB_BANNER_ID="ADMOB_BANNER_ID";
	/**
	 * Stays null until assigned at runtime.
	 */
	public static String ADMOB_BANNER_AD_UNIT_ID; // Banner Ad Unit ID

	public static boolean bAdMobInterstitialActive=false;




	/**
	 * Response Error Code
	 */
	public static int Error_Code=0;
}
