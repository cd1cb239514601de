/*
 * Runs a cloud game whose game "1" on the stub server has one free minute, waits for the pay
 * layer, taps its back button, and expects the screen to finish and the game server to get
 * stop_game.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tordedex.cloud.platform.MyUIView.ui.PayLayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The platform's play time is used up: the pay layer offers more; leaving it ends the game. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PlayTimeUpTest {
    private CloudGameRun game;

    @After
    public void stop() throws Exception {
        game.stop();
    }

    @Test
    public void payLayerThenEnd() throws Exception {
        game = new CloudGameRun(1);
        // The free time is set before connect, so it is already in place when the game connects.
        game.run.server.games.get("1").freeMinutes = 1;
        game.connect();
        PlatformRun.await(() -> game.find(PayLayer.class) != null);
        assertNotNull("pay layer shown", game.find(PayLayer.class));
        // The tap sits inside await so it is retried until the button with that listener is found
        // and tapped.
        PlatformRun.await(() -> game.tapButton("BackPayListener"));
        PlatformRun.await(() -> game.screen.isFinishing());
        assertTrue("time up: game ended", game.screen.isFinishing());
        // Waits up to 5000 ms for stop_game; a null means the message never reached the game
        // server.
        assertNotNull(game.game.awaitMessage("stop_game", 5000));
    }
}
