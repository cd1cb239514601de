/*
 * Checks that an event given to AnalyticsTracker reaches the local server's event list. The test
 * grants the network-state permission and gives the active network Wi-Fi transport with internet
 * capability, so the app sees a connection. It then launches the platform, tracks Game_Click, asks
 * the Sensors Data SDK to flush, and waits for that event.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tordedex.cloud.platform.analytics.AnalyticsTracker;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** An event tracked through AnalyticsTracker reaches the collector of the settings. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * Set in the test and stopped after it.
     */
    private PlatformRun run;

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void trackedEventReachesTheCollector() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        run = new PlatformRun().launch();
        AnalyticsTracker.getInstance().track("Game_Click", new JSONObject("{\"GameId\":\"g1\"}"));
        // Asks the SDK to send queued events now instead of on its own schedule.
        SensorsDataAPI.sharedInstance().flush();
        PlatformRun.await(() -> clicked() != null);
        assertTrue(clicked() != null);
    }

    /**
     * Returns the first recorded event named Game_Click, or null; entries without an "event" field
     * are skipped.
     */
    private JsonObject clicked() {
        // The list is locked while read, since the server adds events from other threads.
        synchronized (run.server.events) {
            for (JsonObject e : run.server.events) {
                if (e.has("event") && e.get("event").getAsString().equals("Game_Click")) {
                    return e;
                }
            }
        }
        return null;
    }
}
