/*
 * Maps string resource names to integer identifiers. All 98 constants hold distinct values, which
 * together fill 0x7f060000 through 0x7f060061 with no gap. The source lists them by name, but the
 * numbering follows a different order: the abc_ names, the common_ names and
 * status_bar_notification_info_overflow take the lowest values, and the rest begin at 0x7f060028.
 * Every field is a static final int set to a literal, so Java copies its value into each class
 * that reads it. A changed value here reaches those readers only after they are recompiled as
 * well.
 */
package unnamed;

public final class StringIds {
	/**
	 * From here through web_link_client, values rise in ASCII name order. The capitalised names
	 * therefore come before the lowercase ones, and ApplicationProductCode, whose next character
	 * is P, sorts ahead of Application_Product_Code, whose next character is an underscore.
	 */
	public static final int Admob_Id_interstitial = 0x7f060028;
	public static final int ApplicationProductCode = 0x7f060029;
	public static final int Application_Product_Code = 0x7f06002a;
	public static final int Download_Manager = 0x7f06002b;
	public static final int Json_name_in_assets = 0x7f06002c;
	/**
	 * The abc_ names hold the lowest block, 0x7f060000 to 0x7f060012, numbered in their own name
	 * order even though the source places them among the other names.
	 */
	public static final int abc_action_bar_home_description = 0x7f060000;
	public static final int abc_action_bar_home_description_format = 0x7f060001;
	public static final int abc_action_bar_home_subtitle_description_format = 0x7f060002;
	public static final int abc_action_bar_up_description = 0x7f060003;
	public static final int abc_action_menu_overflow_description = 0x7f060004;
	public static final int abc_action_mode_done = 0x7f060005;
	public static final int abc_activity_chooser_view_see_all = 0x7f060006;
	public static final int abc_activitychooserview_choose_application = 0x7f060007;
	public static final int abc_capital_off = 0x7f060008;
	public static final int abc_capital_on = 0x7f060009;
	public static final int abc_search_hint = 0x7f06000a;
	public static final int abc_searchview_description_clear = 0x7f06000b;
	public static final int abc_searchview_description_query = 0x7f06000c;
	public static final int abc_searchview_description_search = 0x7f06000d;
	public static final int abc_searchview_description_submit = 0x7f06000e;
	public static final int abc_searchview_description_voice = 0x7f06000f;
	public static final int abc_shareactionprovider_share_with = 0x7f060010;
	public static final int abc_shareactionprovider_share_with_application = 0x7f060011;
	public static final int abc_toolbar_collapse_description = 0x7f060012;
	public static final int about_us_content = 0x7f06002d;
	public static final int accept = 0x7f06002e;
	public static final int action_settings = 0x7f06002f;
	public static final int admob_banner_ad_unit_id = 0x7f060030;
	public static final int admob_inistrial_ad_unit_id = 0x7f060031;
	public static final int admob_native_ad_unit_id = 0x7f060032;
	public static final int already_registered = 0x7f060033;
	public static final int app_name = 0x7f060034;
	public static final int app_update_message = 0x7f060035;
	public static final int app_update_title = 0x7f060036;
	public static final int artist = 0x7f060037;
	public static final int bitlyurl = 0x7f060038;
	public static final int brandname = 0x7f060039;
	public static final int client_Url = 0x7f06003a;
	public static final int client_name = 0x7f06003b;
	/**
	 * This block follows straight on from the abc_ values, running 0x7f060013 to 0x7f060026.
	 */
	public static final int common_google_play_services_enable_button = 0x7f060013;
	public static final int common_google_play_services_enable_text = 0x7f060014;
	public static final int common_google_play_services_enable_title = 0x7f060015;
	public static final int common_google_play_services_install_button = 0x7f060016;
	public static final int common_google_play_services_install_text_phone = 0x7f060017;
	public static final int common_google_play_services_install_text_tablet = 0x7f060018;
	public static final int common_google_play_services_install_title = 0x7f060019;
	public static final int common_google_play_services_notification_ticker = 0x7f06001a;
	public static final int common_google_play_services_unknown_issue = 0x7f06001b;
	public static final int common_google_play_services_unsupported_text = 0x7f06001c;
	public static final int common_google_play_services_unsupported_title = 0x7f06001d;
	public static final int common_google_play_services_update_button = 0x7f06001e;
	public static final int common_google_play_services_update_text = 0x7f06001f;
	public static final int common_google_play_services_update_title = 0x7f060020;
	public static final int common_google_play_services_updating_text = 0x7f060021;
	public static final int common_google_play_services_updating_title = 0x7f060022;
	public static final int common_google_play_services_wear_update_text = 0x7f060023;
	public static final int common_open_on_phone = 0x7f060024;
	public static final int common_signin_button_text = 0x7f060025;
	public static final int common_signin_button_text_long = 0x7f060026;
	public static final int create_calendar_message = 0x7f06003c;
	public static final int create_calendar_title = 0x7f06003d;
	public static final int data_not_available = 0x7f06003e;
	public static final int decline = 0x7f06003f;
	public static final int facebookId = 0x7f060040;
	public static final int ga_trackingId = 0x7f060041;
	public static final int gcm_deleted = 0x7f060042;
	public static final int gcm_error = 0x7f060043;
	public static final int gcm_message = 0x7f060044;
	public static final int gcm_recoverable_error = 0x7f060045;
	public static final int gcm_registered = 0x7f060046;
	public static final int gcm_unregistered = 0x7f060047;
	public static final int google_analytics = 0x7f060048;
	public static final int hello = 0x7f060049;
	public static final int hello_world = 0x7f06004a;
	public static final int network_error_message = 0x7f06004b;
	public static final int options_clear = 0x7f06004c;
	public static final int options_exit = 0x7f06004d;
	public static final int options_register = 0x7f06004e;
	public static final int options_unregister = 0x7f06004f;
	public static final int package_name = 0x7f060050;
	public static final int percent = 0x7f060051;
	public static final int product_code = 0x7f060052;
	public static final int server_error_message = 0x7f060053;
	public static final int server_register_error = 0x7f060054;
	public static final int server_registered = 0x7f060055;
	public static final int server_registering = 0x7f060056;
	public static final int server_unregister_error = 0x7f060057;
	public static final int server_unregistered = 0x7f060058;
	public static final int sharing_google_play_link = 0x7f060059;
	/**
	 * Although it is listed by name down here, this constant closes the low block at 0x7f060027,
	 * just before Admob_Id_interstitial at 0x7f060028.
	 */
	public static final int status_bar_notification_info_overflow = 0x7f060027;
	public static final int store_picture_message = 0x7f06005a;
	public static final int store_picture_title = 0x7f06005b;
	public static final int strVerXMLURL = 0x7f06005c;
	public static final int str_json_url = 0x7f06005d;
	public static final int time_zero = 0x7f06005e;
	public static final int title = 0x7f06005f;
	public static final int update_now = 0x7f060060;
	public static final int web_link_client = 0x7f060061;
}
