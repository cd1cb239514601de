package com.tordedex.cloud.platform.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.tordedex.cloud.platform.R;

import java.util.List;

/**
 * Answer to the SKU query: the purchase flow starts for the details of the wanted SKU; no such SKU
 * (or a failed query) is reported as not buyable.
 */
class SkuDetailsListener implements SkuDetailsResponseListener {

    final GooglePayUtils billing;
    final String sku;

    SkuDetailsListener(GooglePayUtils billing, String sku) {
        this.billing = billing;
        this.sku = sku;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult responseCode, List<SkuDetails> skuDetailsList) {
        Log.e(billing.logTag, "onSkuDetailsResponse code = " + responseCode.getResponseCode() + " ,  msg = " + responseCode.getDebugMessage());
        if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
            for (SkuDetails details : skuDetailsList) {
                if (sku.equals(details.getSku())) {
                    billing.launchBillingFlow(details);
                    return;
                }
            }
        }
        billing.notifyFailure(billing.context.getResources().getString(R.string.bill_not_buy));
    }
}
