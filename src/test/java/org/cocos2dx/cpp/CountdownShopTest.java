package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.tordedex.cloud.platform.MyUIView.ui.BeautifulShopLayer;
import com.tordedex.cloud.platform.MyUIView.ui.TheVirtualHandleLayer;
import com.tordedex.cloud.platform.MyUIView.ui.TimeOutLayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J19: the play-time bar counts down; its recharge opens the diamond shop, whose buy makes an order; at 0 the game ends. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class CountdownShopTest {
    private CloudGameRun game;

    @After
    public void stop() throws Exception {
        game.stop();
    }

    @Test
    public void countdownShopAndEnd() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.versionName = "8.0";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        game = new CloudGameRun(1);
        game.connect();
        TimeOutLayer.remainingSeconds = 4;
        game.find(TheVirtualHandleLayer.class).addTimeOutLayer(game.screen);
        PlatformRun.await(() -> game.find(TimeOutLayer.class) != null);
        assertTrue(game.tapButton("TimeOutConfirmListener"));
        PlatformRun.await(() -> game.find(BeautifulShopLayer.class) != null);
        assertNotNull("diamond shop shown", game.find(BeautifulShopLayer.class));
        assertTrue(game.tapButton("BeautifulShopButtonListener"));
        PlatformRun.await(() -> !game.run.server.orders.isEmpty());
        assertEquals("order made for the first product", 1, game.run.server.orders.size());

        PlatformRun.await(() -> game.screen.isFinishing());
        assertTrue("time up: game ended", game.screen.isFinishing());
        assertNotNull(game.game.awaitMessage("stop_game", 5000));
    }
}
