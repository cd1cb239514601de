/*
 * Launches the platform against the stub server held by PlatformRun and checks what the start left
 * in shared static fields and on the server. Stop ends the run after each test.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.network.ServerApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start reads the settings, takes the server list's URLs, looks up the IP and reports LogActive. */
@RunWith(RobolectricTestRunner.class)
public class PlatformStartTest {
    private PlatformRun run;

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void startReportsTheDeviceWithTheServerListsUrls() throws Exception {
        run = new PlatformRun().launch();
        // The play URL is the server's base URL with "Play/" appended, so it only matches if the
        // start took its URLs from this server's list.
        assertEquals(run.server.baseUrl() + "Play/", ServerApi.playUrl);
        assertFalse(PlatformHelper.ip.isEmpty());
        assertEquals(PlatformHelper.bossId, AppActivity.tenantId);
        // The server keeps each reported device under its serial number, with the IP under "IP";
        // it must equal the IP the platform looked up.
        assertEquals(PlatformHelper.ip, run.server.devices.get(PlatformHelper.serialNo).get("IP"));
    }
}
