/*
 * Starts the lobby with no active network and checks the no-network layer. A refresh while still
 * offline leaves the layer in place and registers no device. A refresh after a network is set
 * removes the layer and lets the platform register the device. The second test repeats this on a
 * lobby recreated in the same process, so static state left by the first lobby is part of what is
 * tested.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.tordedex.cloud.platform.MyUIView.ui.NoNetRefreshLayer;
import com.tordedex.cloud.platform.recordstore.RecordStoreHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Started without a network the no-network screen shows; refresh retries until the network is back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class NoNetworkTest {
    private PlatformRun run;

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void refreshStartsThePlatformOnceTheNetworkIsBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Written before the lobby is built, so policy_status reads as true at launch. open() here
        // never calls onPolicyAnswered.
        new RecordStoreHelper("tordedexCloud", app).writeEntry("policy_status", "true", 99);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection when it starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        run = new PlatformRun().open();
        View screen = run.lobby.getWindow().getDecorView();
        NoNetRefreshLayer noNet = PlatformViews.find(screen, NoNetRefreshLayer.class);
        assertNotNull(noNet);

        // Child 3 of the layer is its refresh button.
        PlatformViews.tap(noNet.getChildAt(3));                        // refresh, still offline
        // Waits for the static noNetVisible flag to clear after the tap. Even so, the layer must
        // remain and no device may register while offline.
        PlatformRun.await(() -> !NoNetRefreshLayer.noNetVisible);
        assertNotNull(PlatformViews.find(screen, NoNetRefreshLayer.class));
        assertTrue(run.server.devices.isEmpty());

        // Builds a connected Wi-Fi network so the next refresh finds a connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PlatformViews.tap(noNet.getChildAt(3));                        // refresh again
        // A registered device shows the platform really started after the refresh.
        PlatformRun.await(() -> !run.server.devices.isEmpty());
        assertFalse(run.server.devices.isEmpty());
        assertNull(PlatformViews.find(screen, NoNetRefreshLayer.class));
    }

    /** A lobby made again later in the same process, offline again, gets a working refresh button again. */
    @Test
    public void refreshWorksOnTheNextNoNetworkScreenToo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new RecordStoreHelper("tordedexCloud", app).writeEntry("policy_status", "true", 99);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the default active network so it can be put back later without building one.
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        run = new PlatformRun().open();
        // The network returns before the tap, so this first refresh succeeds and the run reaches a
        // started platform before the recreate.
        shadowOf(cm).setActiveNetworkInfo(wifi);
        PlatformViews.tap(PlatformViews.find(run.lobby.getWindow().getDecorView(), NoNetRefreshLayer.class).getChildAt(3));
        PlatformRun.await(() -> !run.server.devices.isEmpty());

        shadowOf(cm).setActiveNetworkInfo(null);
        // recreate builds a new AppActivity in the same process, offline again, while static
        // fields from the first lobby remain.
        AppActivity lobby = run.lobbyController.recreate().get();
        NoNetRefreshLayer noNet = PlatformViews.find(lobby.getWindow().getDecorView(), NoNetRefreshLayer.class);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        PlatformViews.tap(noNet.getChildAt(3));
        // A null parent means the layer was taken out of the view tree.
        PlatformRun.await(() -> noNet.getParent() == null);
        assertNull(noNet.getParent());
    }
}
