// Stand-in for the in-app billing helper (the type of BaseAct.inApp_Main): a plain billing stand-in.
// There is no app store here: every product answers unpaid and askForPurchase completes nothing;
// only a test's own call to setPurchasedForTest marks a product bought.
package com.brabelor.musiclib.inapp;

import android.app.Activity;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;

public class InApp_Main {
    private final Activity activity;
    private final Set<String> purchased = new HashSet<String>();

    public InApp_Main(Activity activity, String base64Key) {
        this.activity = activity;
    }

    public boolean is_inApp_done(String productId) {
        return purchased.contains(productId);
    }

    public void askForPurchase(String productId) {
        Toast.makeText(activity, "Purchases are not available", Toast.LENGTH_SHORT).show();
    }

    /** For tests only: marks the product bought. */
    public void setPurchasedForTest(String productId) {
        purchased.add(productId);
    }
}
