/*
 * Shows an about screen configured by an AboutUsEnt that is registered statically through
 * initAboutUsFragment before the fragment is created. onAttach keeps the host as a BaseAct, and
 * onCreate copies the registered entity into the instance. onCreateView then either inflates and
 * wires the optional logo, registration and rate-us controls, or, with no entity, broadcasts a
 * restart and finishes the host. Logo taps, when online, go through a confirmation dialog naming
 * the link's domain before a view intent opens it. onStart and onStop bracket analytics tracking.
 */
package com.brabelor.musiclib.v2.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.Utilities;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.UserRegistrationAct;
import com.brabelor.musiclib.v2.entity.AboutUsEnt;
import com.brabelor.musiclib.helper.AnalyticsHelper;

public class AboutUsFragment extends Fragment {
    public static final String TAG = "AboutUsFragment";
    /**
     * Static, so the last entity registered applies to every instance created afterwards; it is
     * null in a process where initAboutUsFragment has not run.
     */
    public static AboutUsEnt aboutUsEnt;
    Utilities mUtilities;
    AboutUsEnt mAboutUsEnt;
    BaseAct activity;
    SharedPreferences selectPreferences;
    private TextView txtvwAboutText;
    private ImageView imgvwBrandLogo, imgvwClientLogo, imgvwUserRegistration;

    public static void initAboutUsFragment(AboutUsEnt entity) {
        aboutUsEnt = entity;
    }

    /**
     * Each optional view is looked up only when its flag is set, so ids for disabled features can
     * be left unset. The about text is parsed as HTML.
     */
    private void setupViews(View rootView) {
        txtvwAboutText = (TextView) rootView.findViewById(mAboutUsEnt.res_id_txtvwAboutText);
        txtvwAboutText.setTextColor(mAboutUsEnt.res_color_aboutContentTextColor);
        txtvwAboutText.setText(Html.fromHtml(mAboutUsEnt.strAboutusText));
        if (mAboutUsEnt.Typeface_Required)
            txtvwAboutText.setTypeface(mAboutUsEnt.typeface);
        if (mAboutUsEnt.Brand_Logo_Required) {
            imgvwBrandLogo = (ImageView) rootView.findViewById(mAboutUsEnt.res_id_imgvwBrandLogo);
            imgvwBrandLogo.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Offline taps do nothing and show no message.
                    if (Utilities.isConnectingToInternet(activity))
                        showRedirectDialog(mAboutUsEnt.strBrandLink);

                }
            });
        }
        if (mAboutUsEnt.Client_Logo_Required) {
            imgvwClientLogo = (ImageView) rootView.findViewById(mAboutUsEnt.res_id_imgvwClientLogo);
            imgvwClientLogo.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (Utilities.isConnectingToInternet(activity))
                        showRedirectDialog(mAboutUsEnt.strClientLink);

                }
            });
        }

        if (mAboutUsEnt.User_Registration_Required) {
            imgvwUserRegistration = (ImageView) rootView.findViewById(mAboutUsEnt.res_id_imgvwUserRegistration);
            imgvwUserRegistration.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping registration always opens UserRegistrationAct; onResume hides this
                    // icon once the registration preference is set.
                    Intent intent = new Intent(activity, UserRegistrationAct.class);
                    startActivity(intent);

                }
            });
        }

        if (mAboutUsEnt.bRateusRequired) {
            TextView txtVw = (TextView) rootView.findViewById(mAboutUsEnt.txtvwRateUsID);
            // The listener holds this fragment to reach its host activity when tapped.
            txtVw.setOnClickListener(new RateUsClickListener(this));
        }
    }

    public AboutUsFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a BaseAct; onCreate and every
        // handler rely on this field.
        this.activity = (BaseAct) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUtilities = new Utilities(activity);
        // When nothing was registered, mAboutUsEnt stays null and onCreateView takes the restart
        // path.
        if (aboutUsEnt != null)
            mAboutUsEnt = aboutUsEnt;
        if (mAboutUsEnt == null)
            mAboutUsEnt = aboutUsEnt;
    }

    // Without an entity the screen can't be built: ask the app to restart and close the activity.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        if (mAboutUsEnt != null) {
            rootView = inflater.inflate(mAboutUsEnt.res_layout_aboutus_screen, container, false);
            setupViews(rootView);
        } else {
            // The broadcast action is the package name plus ".RESTART_APP", and setResult(5) hands
            // that code to whoever started the host for a result.
            Intent intent = new Intent(getActivity().getApplicationContext().getPackageName() + ".RESTART_APP");
            activity.sendBroadcast(intent);
            activity.removeNotification();
            activity.setResult(5);
            activity.finish();
            // The host is finishing, so the default view is returned instead of an inflated
            // layout; for a support Fragment that default is null.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();

        selectPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Checked on every resume, so returning from registration hides the icon; the null check
        // covers the case where registration is disabled and the icon was never looked up.
        if (selectPreferences.getBoolean("UserRegistration", false) == true) {
            if (imgvwUserRegistration != null)
                imgvwUserRegistration.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the shared BaseAct ad flag each time this screen starts.
        BaseAct.bShowAds = true;
        EasyTracker.getInstance(activity).activityStart(activity);
        GoogleAnalytics.getInstance(activity).getTracker(AppConstants.Google_Analytics_ID);
        AnalyticsHelper.getInstance(activity).TrackScreen("About us Screen");
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(activity).activityStop(activity);
    }

    protected void showRedirectDialog(final String strLink) {

        ContextThemeWrapper wrappedContext = new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault);
        final AlertDialog alertDialog = new AlertDialog.Builder(wrappedContext).create();
        String strTemp = strLink.replaceFirst("^[a-z]+://(www\\.)?", "");
        String strDomain = strTemp.split("/")[0];
        alertDialog.setMessage("Redirecting to " + strDomain + ". Do you want to continue?");
        alertDialog.setTitle(AppConstants.DialogTitle);
        // Neither outside taps nor back dismiss it, so the user must answer Yes or No.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // If no installed app handles the link, startActivity throws
                // ActivityNotFoundException.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strLink)));
                alertDialog.dismiss();
            }
        });

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

}
