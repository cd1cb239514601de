package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tordedex.cloud.platform.MyUIView.ui.UpdateLayer;
import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.network.ServerApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * A newer lobby on the update list is downloaded, unpacked, its version kept, and the lobby restarted;
 * a newer APK is downloaded and, on the install button, handed to the system installer.
 */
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

    /** A download the server answers with an error status closes the update screen; the kept version stays. */
    @Test
    public void failedDownloadClosesTheUpdateScreen() throws Exception {
        run = new PlatformRun();
        run.server.addUpdate(0, 7).addProperty("Url", run.server.baseUrl() + "vod/missing.zip");   // answered 404
        run.launch();
        View screen = run.lobby.getWindow().getDecorView();
        PlatformRun.await(() -> !run.server.videos.isEmpty() && PlatformViews.find(screen, UpdateLayer.class) == null);
        assertNull(PlatformViews.find(screen, UpdateLayer.class));
        assertFalse("7".equals(ServerApi.appContext.readString(AppActivity.tenantId, 1)));
    }

    /** The newest entry is taken; an APK is compared with the installed app (version 1), not the kept lobby. */
    @Test
    public void newestEntryIsTakenAndAnApkIsComparedWithTheInstalledApp() throws Exception {
        run = new PlatformRun();
        run.server.addUpdate(0, 14);
        run.server.addUpdate(0, 12);
        run.launch();
        PlatformRun.await(() -> "14".equals(ServerApi.appContext.readString(AppActivity.tenantId, 1)));
        assertEquals("14", ServerApi.appContext.readString(AppActivity.tenantId, 1));
        PlatformRun.await(run.lobby::isDestroyed);   // the lobby restarts on the new library

        run.server.updates.remove(1);
        run.server.updates.remove(0);
        run.server.addUpdate(1, 10);   // no Title
        run.launch();
        View screen = run.lobby.getWindow().getDecorView();
        PlatformRun.await(() -> {
            UpdateLayer update = PlatformViews.find(screen, UpdateLayer.class);
            return update != null && update.getChildCount() == 6;   // an empty title box and its install button
        });
        assertEquals(6, PlatformViews.find(screen, UpdateLayer.class).getChildCount());
    }

    @Test
    public void newerApkIsDownloadedAndInstalled() throws Exception {
        run = new PlatformRun();
        run.server.addUpdate(1, 6).addProperty("Title",
                "{\"Url\":\"" + run.server.baseUrl() + "img/400x240/336699.png\",\"W\":400,\"H\":240}");
        run.launch();
        View screen = run.lobby.getWindow().getDecorView();
        PlatformRun.await(() -> {
            UpdateLayer update = PlatformViews.find(screen, UpdateLayer.class);
            return update != null && update.getChildCount() == 6;   // the title image and its install button
        });
        PlatformViews.tap(PlatformViews.find(screen, UpdateLayer.class).getChildAt(5));
        Intent install = shadowOf(run.lobby).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/update.apk"));
        assertTrue(new File(PlatformHelper.saveDir, "update.apk").length() > 0);
    }
}
