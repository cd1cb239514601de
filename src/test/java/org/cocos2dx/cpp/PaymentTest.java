/*
 * Launches the lobby with one product, asks PlatformHelper for a payment, and opens the
 * PayActivity intent that results. Backing out of the page unpaid must hand a "false" result with
 * "pay cancel" to the lobby under payBack, with one order recorded on the server.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.tv.sdk.PayActivity;

import org.cocos2dx.lib.NativeLobby;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A payment makes an order, shows its pay page and, unpaid, hands "pay cancel" back to the lobby. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private PlatformRun run;

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void unpaidOrderEndsAsCancelled() throws Exception {
        run = new PlatformRun();
        // Product p1 costs 6.0, the same amount as payMoney in the request below.
        run.server.addProduct("p1", "60钻石", 6.0, 60);
        run.launch();
        PlatformHelper.requestPay("{\"productId\":\"p1\",\"isDiscounted\":\"0\",\"IsSigning\":\"0\",\"payMoney\":6,\"payType\":\"wx\"}", null);
        final Intent[] page = {null};
        // The one-element array lets the lambda keep the intent it takes off the lobby's queue of
        // started activities.
        PlatformRun.await(() -> (page[0] = shadowOf(run.lobby).getNextStartedActivity()) != null);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, page[0]).setup().get();
        // Leaves the pay page without paying.
        pay.onBackPressed();
        // lastBackAction returns the JSON handed back to the lobby under payBack, or null until
        // one arrives.
        PlatformRun.await(() -> NativeLobby.lastBackAction("payBack") != null);
        JSONObject result = new JSONObject(NativeLobby.lastBackAction("payBack"));
        assertEquals("false", result.getString("payResult"));
        assertEquals("pay cancel", result.getString("payResultInfo"));
        // The order is still made once, even though the payment was cancelled.
        assertEquals(1, run.server.orders.size());
    }
}
