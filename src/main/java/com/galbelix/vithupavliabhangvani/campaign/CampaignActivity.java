/*
 * Shows a web campaign page and closes once the page goes to a thank-you URL or the user taps
 * close. onCreate marks a campaign as running in BaseAct. initViews then reads the page URL from
 * preferences and calls loadCampaign, which shows a progress dialog that the WebViewClient
 * dismisses when a page finishes loading. Each exit passes through onBackPressed, which logs an
 * event, restores the BaseAct flags and finishes. Each page load is also logged under the
 * "Campaign Vote" category.
 */
package com.galbelix.vithupavliabhangvani.campaign;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.galbelix.vithupavliabhangvani.R;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.Utilities;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.helper.AnalyticsHelper;

import unnamed.CampaignCallback;

public class CampaignActivity extends AppCompatActivity implements View.OnClickListener {
    ProgressDialog progressDialog;
    String campaignUrl;
    CampaignCallback campaignCallback;
    private WebView webView;
    private ImageView closeButton;
    public static final Class<?> activityClass = CampaignActivity.class;
    Utilities utilities;
    private void initViews() {
        utilities =new Utilities(this);
        // Uses the "ADMOB_CAMPAIGN_ID" preference, or AppConstants.ADMOB_CAMPAIGN_AD_UNIT_ID when
        // that preference is unset.
        campaignUrl  = utilities.getFromPreferences("ADMOB_CAMPAIGN_ID", AppConstants.ADMOB_CAMPAIGN_AD_UNIT_ID);
        webView = (WebView) findViewById(R.id.webView_campaign);
        closeButton = (ImageView) findViewById(R.id.iv_close_campaign);
        closeButton.setOnClickListener(this);
        loadCampaign();
    }

    private void loadCampaign(){
        showProgressDialog();
        if(webView!=null){
            webView.loadUrl(campaignUrl);
            trackEvent("Url Opened : "+campaignUrl);
        }else {
            Toast.makeText(this,"Campaign Url should not blank !",Toast.LENGTH_SHORT).show();
            trackEvent("Campaign Url should not blank !");
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgressDialog();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL containing "ThankYou" marks a completed vote
                if(url.toLowerCase().contains("ThankYou".toLowerCase())){
                    Toast.makeText(CampaignActivity.this,"Thanks for vote..",Toast.LENGTH_SHORT).show();
                    onBackPressed();
                    trackEvent("Campaign Vote completed");
                }else {
                    // Loading the URL in this same WebView and returning true keeps every link
                    // inside the activity rather than passing it to another app.
                    view.loadUrl(url);
                    trackEvent("Url Opened : "+url);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
    }

    private void showProgressDialog() {
        // A dialog still showing from an earlier load is dismissed before it is replaced, so only
        // one is on screen at a time.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
    }

    final void dismissProgressDialog() {
        try {
            // Only a dialog that is still showing is dismissed and its reference dropped.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCampaignCallback(CampaignCallback campaignCallback){
        this.campaignCallback = campaignCallback;
    }

    public void trackEvent(String labelValue){
        AnalyticsHelper.getInstance(this).TrackEvent(
                "Campaign Vote",
                labelValue,
                labelValue,
                null);
    }

    @Override
    public void onBackPressed() {
        trackEvent("Voting Page Closed");
        // Both static flags go back to their values for when no campaign is open; onCreate set
        // isCampaignRunnning to true.
        BaseAct.bShowAds = true;
        BaseAct.isCampaignRunnning= false;
        finish();
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the activity goes away, because a dialog left showing past
        // its activity's destruction leaks its window.
        dismissProgressDialog();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_campaign:
                // onBackPressed has already called finish, so the close-click event below is
                // logged while the activity is finishing.
                onBackPressed();
                AnalyticsHelper.getInstance(CampaignActivity.this).
                        TrackEvent("Campaign Closed",
                                "Campaign Closed Click",
                                "Campaign Closed", null);
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign);
        trackEvent("Page Opened");
        // Set before initViews so the flag is already true while the page loads; only
        // onBackPressed sets it back.
        BaseAct.isCampaignRunnning=true;
        initViews();
    }
}
