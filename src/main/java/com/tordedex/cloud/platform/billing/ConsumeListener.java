/*
 * Turns the billing library's answer to consuming a one-time purchase into a call on the owning
 * GooglePayUtils callback. Success passes the token and any other answer passes the consume-error
 * text, the same as the acknowledgement path.
 */
package com.tordedex.cloud.platform.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.tordedex.cloud.platform.R;

class ConsumeListener implements ConsumeResponseListener {

    final GooglePayUtils utils;
    final Purchase purchase;

    ConsumeListener(GooglePayUtils utils, Purchase purchase) {
        this.utils = utils;
        this.purchase = purchase;
    }

    /**
     * The second argument is ignored, and the token reported on success comes from the stored
     * purchase. Nothing is sent when the callback is null.
     */
    @Override
    public void onConsumeResponse(BillingResult responseCode, String s) {
        Log.e(utils.logTag, "onConsumeResponse code = " + responseCode.getResponseCode() + " ,  msg = " + responseCode.getDebugMessage() + " , purchaseToken = " + purchase.getPurchaseToken());
        if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (utils.callback != null) {
                utils.callback.onSuccess(purchase.getPurchaseToken());
            }
        } else {
            if (utils.callback != null) {
                utils.callback.onFailure(utils.context.getResources().getString(R.string.bill_consume_err));
            }
        }
    }
}
