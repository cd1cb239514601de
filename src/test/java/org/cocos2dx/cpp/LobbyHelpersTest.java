/*
 * Launches the lobby, then calls several PlatformHelper methods one after another and checks each
 * through Robolectric: the latest toast, the started intents, the package manager and the install
 * intent.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tordedex.cloud.platform.PlatformHelper;
import com.tordedex.cloud.platform.X5utils.BrowserActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The lobby's helper calls: a toast from its own thread, browsers, an app's version, an APK install. */
@RunWith(RobolectricTestRunner.class)
public class LobbyHelpersTest {
    private PlatformRun run;

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void helperCallsReachTheSystem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        run = new PlatformRun().launch();
        // showToast runs off the main thread. join makes sure the call has returned, and the toast
        // only appears once await runs the main looper.
        Thread lobbyThread = new Thread(() -> PlatformHelper.showToast("网络繁忙"));
        lobbyThread.start();
        lobbyThread.join();
        PlatformRun.await(() -> "网络繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("网络繁忙", ShadowToast.getTextOfLatestToast());

        String page = run.server.baseUrl() + "page.html";
        PlatformHelper.openUrl(page);
        // getNextStartedActivity takes intents off the queue in order, so each helper call is read
        // exactly once, right after it is made.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // openUrl opens the in-app BrowserActivity and leaves the address in its static url field.
        // openBrowser, below, hands the address to the system with ACTION_VIEW.
        assertEquals(page, BrowserActivity.url);
        PlatformHelper.openBrowser(page);
        Intent system = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, system.getAction());
        assertEquals(page, system.getDataString());

        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                PlatformHelper.getInstalledVersion(app.getPackageName()));
        // A package that is not installed yields an empty string, not an exception.
        assertEquals("", PlatformHelper.getInstalledVersion("com.example.absent"));

        // The file is created inside downloadDir, and its folder is made first, so installApk is
        // given a real file.
        File apk = new File(PlatformHelper.downloadDir, "update.apk");
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        PlatformHelper.installApk(apk.getPath());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is passed as a file-provider content URI with a read grant, so the installer can
        // open it.
        assertEquals("com.tordedex.cloud.platform.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
