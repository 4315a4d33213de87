package com.brabelor.musiclib.entity;

/**
 * The registration form's layout and view ids, with the app's name, package and the screen that
 * follows; the app fills it and hands it over through UserRegistration.userEntity.
 */
public class UserRegistrationEntity {
    /**
     * These are resource ids, not views: the form's layout id and, below, the ids of its views
     * inside that layout.
     */
    public int res_layout_pushnotification_loginform;
    public int res_id_xtxtvwFacebookDetails, res_id_xedtxtpushedtName, res_id_xedtxtpushedtlocation,
            res_id_xedtxtpushedtEmaiId, res_id_xbtnpushRegister, res_id_xchkpushCheckBox, res_id_xbtnpushSkip;
    public String str_app_name, APP_PACKAGE_NAME;
    /**
     * The activity class opened after the form.
     */
    public Class NextActivityClass;
}
