/*
 * Runs game 1 with two free minutes and follows the countdown into a purchase. Once TimeOutLayer
 * appears, the test waits for its text to enter the last minute, taps the button whose listener is
 * TimeOutConfirmListener, and waits for BeautifulShopLayer. It then taps that layer's buy button
 * and expects exactly one order on the platform server. An extra package is marked installed
 * before launch.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.tordedex.cloud.platform.MyUIView.ui.BeautifulShopLayer;
import com.tordedex.cloud.platform.MyUIView.ui.TimeOutLayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The platform's play time nears its end: the bar counts it down; its recharge opens the diamond shop, whose buy makes an order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class CountdownShopTest {
    private CloudGameRun game;

    @After
    public void stop() throws Exception {
        game.stop();
    }

    @Test
    public void countdownAndShop() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.versionName = "8.0";
        // The package must be marked installed before the run launches.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        game = new CloudGameRun(1);
        // two free minutes: once the first is counted, one is left
        game.run.server.games.get("1").freeMinutes = 2;
        game.connect();
        PlatformRun.await(() -> game.find(TimeOutLayer.class) != null);
        // Waits until the text starts "00:5", i.e. the first ten seconds of the last minute, then
        // checks the whole text: a digit followed by one closing character.
        PlatformRun.await(() -> TimeOutLayer.timeText.getText().toString().startsWith("00:5"));
        assertTrue("counts down the last minute", TimeOutLayer.timeText.getText().toString().matches("00:5\\d秒"));
        // tapButton finds the button by its touch listener's class name and returns false when
        // none is shown.
        assertTrue(game.tapButton("TimeOutConfirmListener"));
        PlatformRun.await(() -> game.find(BeautifulShopLayer.class) != null);
        assertNotNull("diamond shop shown", game.find(BeautifulShopLayer.class));
        assertTrue(game.tapButton("BeautifulShopButtonListener"));
        PlatformRun.await(() -> !game.run.server.orders.isEmpty());
        // Exactly one order: a second order from the same tap would fail the check.
        assertEquals("order made for the first product", 1, game.run.server.orders.size());
    }
}
