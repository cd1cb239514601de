/*
 * Starts game 1 through CloudGameRun and checks the loading layer it shows: the icon URL, the
 * child views, a progress counter that rises, and removal of the layer once the virtual handle
 * overlay appears.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tordedex.cloud.platform.MyUIView.ui.GameLoadingLayer;
import com.tordedex.cloud.platform.MyUIView.ui.TheVirtualHandleLayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The loading screen shows GetLoadBg's slides and icon, its progress runs, and it closes when connected. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class LoadingScreenTest {
    private CloudGameRun game;

    @After
    public void stop() throws Exception {
        game.stop();
    }

    @Test
    public void loadingScreenUntilConnected() throws Exception {
        game = new CloudGameRun(1);
        game.play();
        game.openScreen();
        GameLoadingLayer loading = game.find(GameLoadingLayer.class);
        assertNotNull("loading screen shown", loading);
        // iconUrl is static and set from the loading data, so only its path suffix is checked.
        assertTrue(GameLoadingLayer.iconUrl.endsWith("/img/172x172/3F88C5.png"));
        // Expects eight children: two slides plus six views for the progress bar, its digits and
        // the percent sign.
        assertEquals("2 slides + progress bar, digits and %", 2 + 6, loading.getChildCount());
        // await gives up silently after 15 s, so the assertion that follows is what reports a
        // timeout.
        PlatformRun.await(() -> GameLoadingLayer.loadedCount > 0);
        assertTrue("progress runs", GameLoadingLayer.loadedCount > 0);
        // The overlay showing up marks the connected game; by then the loading layer must be gone.
        PlatformRun.await(() -> game.find(TheVirtualHandleLayer.class) != null);
        assertNull("closed once connected", game.find(GameLoadingLayer.class));
    }
}
