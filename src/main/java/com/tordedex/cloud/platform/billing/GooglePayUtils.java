/*
 * Drives a Google Play purchase of one configured product through the billing library.
 * initialize() must be called first: it builds the client with this object as the purchase
 * listener and starts the connection. SetupListener then marks the client connected and queries
 * the product details. launchBillingFlow opens the purchase screen, and onPurchasesUpdated
 * receives the result, checks each purchase's signature, and either consumes it (one-time
 * products) or acknowledges it. The caller learns the outcome only through PurchaseCallback. It is
 * called from here and from the setup, consume and acknowledge listeners, which read this object's
 * package-private fields.
 */
package com.tordedex.cloud.platform.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.tordedex.cloud.platform.R;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

public class GooglePayUtils implements PurchasesUpdatedListener {

    /**
     * onSuccess receives the purchase token, and onFailure receives a localized message taken from
     * the app resources.
     */
    public interface PurchaseCallback {
        void onSuccess(String token);

        void onFailure(String message);
    }
    String logTag = ".GooglePayUtils";
    private BillingClient billingClient = null;
    /**
     * SetupListener sets this true on a successful setup and false on disconnect. querySkuDetails
     * refuses to run while it is false.
     */
    boolean connected = false;
    PurchaseCallback callback = null;
    Context context = null;
    private String publicKey  = "";

    String sku = "";
    /**
     * handlePurchase uses this to choose between consuming the purchase (INAPP) and acknowledging
     * it (any other type).
     */
    private String productType = BillingClient.SkuType.INAPP;

    public GooglePayUtils(Context context, PurchaseCallback callback, String publicKey, String sku, String productType) {
        this.context = context;
        this.callback = callback;
        this.publicKey = publicKey;
        this.sku = sku;
        this.productType = productType;
    }

    /**
     * When not connected, this reports the setup error instead of querying. Otherwise the result
     * arrives asynchronously at a SkuDetailsListener that is given the requested sku.
     */
    final void querySkuDetails(String sku) {
        if (!connected){
            if (callback != null){
                callback.onFailure(context.getResources().getString(R.string.bill_setup_err));
            }
            return;
        }
        List<String> skuList = new ArrayList<String>();
        skuList.add(sku);
        skuList.add("xxx");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList);
        params.setType(productType);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsListener(this, sku));
    }



    /**
     * 得到Google支付实例
     */
    public GooglePayUtils initialize() {
        BillingClient.Builder builder = BillingClient.newBuilder(context);
        builder.enablePendingPurchases();
        builder.setListener(this);
        billingClient = builder.build();
        // The connection is asynchronous, so nothing can be queried until SetupListener reports
        // OK.
        billingClient.startConnection(new SetupListener(this));
        return this;
    }

    /**
     * The context must be an Activity, because the purchase screen is launched from it. A non-OK
     * launch result is reported as a failure. An OK result only means the screen opened, and the
     * purchase outcome later arrives in onPurchasesUpdated.
     */
    void launchBillingFlow(SkuDetails skuDetails) {
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setSkuDetails(skuDetails);
        BillingFlowParams purchaseParams = builder.build();
        BillingResult bfr = billingClient.launchBillingFlow((Activity) context, purchaseParams);
        if (bfr.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            notifyFailure(context.getResources().getString(R.string.bill_not_buy));
        }
    }

    /**
     * An OK code with a null purchase list falls through to the generic buy-failed message. A
     * cancel by the user gets its own message.
     */
    @Override
    public void onPurchasesUpdated(BillingResult responseCode, List<Purchase> purchases) {
        Log.e(logTag, "onPurchasesUpdated code = " + responseCode.getResponseCode() + " ,  msg = " + responseCode.getDebugMessage());
        if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Each purchase is handled separately, so a list with several purchases can produce
            // several callbacks.
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            if (callback != null) {
                callback.onFailure(context.getResources().getString(R.string.bill_cancel));
            }
        } else {
            if (callback != null) {
                callback.onFailure(context.getResources().getString(R.string.bill_buy_failed));
            }
        }
    }

    private void handlePurchase(Purchase purchase) {

        // A purchase that fails signature checking is neither consumed nor acknowledged.
        if (!verifyPurchase(purchase)) {
            notifyFailure(context.getResources().getString(R.string.bill_buy_failed));
            return;
        }

        // An already acknowledged purchase is not processed again and is reported with the
        // consume-error message.
        if (!purchase.isAcknowledged()) {
            // Consuming a one-time product allows it to be bought again. The answer goes to
            // ConsumeListener, while other types are acknowledged and their answer goes to
            // AcknowledgeListener.
            if (BillingClient.SkuType.INAPP.equals(productType)) {
                ConsumeParams.Builder builder = ConsumeParams.newBuilder();
                builder.setPurchaseToken(purchase.getPurchaseToken());
                ConsumeParams consumeParams = builder.build();
                billingClient.consumeAsync(consumeParams, new ConsumeListener(this, purchase));
            } else {
                AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
                builder.setPurchaseToken(purchase.getPurchaseToken());
                AcknowledgePurchaseParams ackParams = builder.build();
                billingClient.acknowledgePurchase(ackParams, new AcknowledgeListener(this, purchase));
            }
        } else {
            if (callback != null) {
                callback.onFailure(context.getResources().getString(R.string.bill_consume_err));
            }
        }
    }



    void notifyFailure(String msg) {
        if (null != callback) {
            callback.onFailure(msg);
        }
    }

    /**
     * The key string is Base64 of an X.509-encoded RSA public key. The raw purchase JSON, as UTF-8
     * bytes, is checked against the Base64-decoded signature with SHA1withRSA. A missing JSON or
     * signature, or any decoding or crypto exception, counts as unverified.
     */
    private boolean verifyPurchase(Purchase purchase) {
        if (TextUtils.isEmpty(publicKey)) {
            return true;
        }
        String signedData = purchase.getOriginalJson();
        String signature = purchase.getSignature();
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(logTag, "verifyPurchase error = " + e.toString());
            return false;
        }
    }



}
