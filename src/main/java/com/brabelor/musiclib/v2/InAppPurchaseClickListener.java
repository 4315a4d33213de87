/*
 * On click, starts the purchase flow for the configured product only when a purchase is required
 * and that product is not yet bought. Otherwise the click does nothing.
 */
package com.brabelor.musiclib.v2;

import android.view.View;

class InAppPurchaseClickListener implements View.OnClickListener {
    final BaseAct activity;

    InAppPurchaseClickListener(BaseAct baseact) {
        activity = baseact;
    }

    public void onClick(View v) {
        if (activity.mBaseEnt.IN_APP_PURCHASE_REQUIRED && !activity.inApp_Main.is_inApp_done(activity.mBaseEnt.IN_APP_PURCHASE_PRODUCT_ID)) {
            activity.inApp_Main.askForPurchase(activity.mBaseEnt.IN_APP_PURCHASE_PRODUCT_ID);
        }
    }
}
