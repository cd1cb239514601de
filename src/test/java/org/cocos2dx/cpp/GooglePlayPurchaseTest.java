package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.tordedex.cloud.platform.billing.GooglePayUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A Google Play purchase; with no Play Store here the failure reaches the purchase callback. */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayPurchaseTest {
    private final List<String> failures = new ArrayList<>();
    private final GooglePayUtils.PurchaseCallback callback = new GooglePayUtils.PurchaseCallback() {
        @Override
        public void onSuccess(String token) {
            failures.add("paid " + token);
        }

        @Override
        public void onFailure(String message) {
            failures.add(message);
        }
    };

    @Test
    public void withoutPlayStoreTheSetupFailureReachesTheCallback() {
        AppActivity lobby = Robolectric.buildActivity(AppActivity.class).setup().get();
        new GooglePayUtils(lobby, callback, "", "diamonds_60", BillingClient.SkuType.INAPP).initialize();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("无法连接到 Google Play 结算服务"), failures);
    }

    /** A purchase Play would report: a forged signature fails; a genuine one goes on to be consumed. */
    @Test
    public void onlyAGenuinelySignedPurchaseIsConsumed() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String json = "{\"orderId\":\"GPA.1\",\"productId\":\"diamonds_60\",\"purchaseToken\":\"tok1\","
                + "\"purchaseState\":0,\"acknowledged\":false}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(json.getBytes(StandardCharsets.UTF_8));
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        AppActivity lobby = Robolectric.buildActivity(AppActivity.class).setup().get();
        GooglePayUtils pay = new GooglePayUtils(lobby, callback,
                Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP), "diamonds_60",
                BillingClient.SkuType.INAPP).initialize();
        shadowOf(Looper.getMainLooper()).idle();
        failures.clear();
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        pay.onPurchasesUpdated(ok, Arrays.asList(new Purchase(json, "AAAA" + signature.substring(4))));
        pay.onPurchasesUpdated(ok, Arrays.asList(new Purchase(json, signature)));
        shadowOf(Looper.getMainLooper()).idle();
        // the genuine one is consumed, which the unconnected client refuses
        assertEquals(Arrays.asList("购买失败", "购买确认失败"), failures);
    }
}
