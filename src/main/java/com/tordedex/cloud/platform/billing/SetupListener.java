/*
 * Reacts to the billing client's connection state for a GooglePayUtils. A successful setup marks
 * it connected and immediately starts the product details query, and any other result is reported
 * as a setup failure.
 */
package com.tordedex.cloud.platform.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.tordedex.cloud.platform.R;

class SetupListener implements BillingClientStateListener {

    final GooglePayUtils billing;

    SetupListener(GooglePayUtils billing) {
        this.billing = billing;
    }

    @Override
    public void onBillingSetupFinished(BillingResult responseCode) {
        Log.e(billing.logTag, "onBillingSetupFinished code = " + responseCode.getResponseCode() + " ,  msg = " + responseCode.getDebugMessage());
        if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            billing.connected = true;
            billing.querySkuDetails(billing.sku);
        } else {
            billing.notifyFailure(billing.context.getResources().getString(R.string.bill_setup_err));
        }
    }

    /**
     * Only the flag is cleared and no reconnection starts here, so later queries report the setup
     * error.
     */
    @Override
    public void onBillingServiceDisconnected() {
        billing.connected = false;
    }

}
