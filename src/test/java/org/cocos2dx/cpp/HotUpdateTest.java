package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.network.ServerApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** J03: a newer lobby on the update list is downloaded, unpacked, its version kept, and the lobby restarted. */
@RunWith(RobolectricTestRunner.class)
public class HotUpdateTest {
    private PlatformRun run;

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void newerLobbyIsInstalled() throws Exception {
        run = new PlatformRun();
        run.server.addUpdate(0, 5);
        run.launch();
        PlatformRun.await(() -> "5".equals(ServerApi.appContext.readString(AppActivity.tenantId, 1)));
        assertEquals("5", ServerApi.appContext.readString(AppActivity.tenantId, 1));
        assertTrue(new File(PlatformHelper.saveDir, "libMyGame.so").exists());
    }
}
