/*
 * Connects game 1, opens the exit popup directly through TheVirtualHandleLayer.showExitPop and
 * taps its confirm child. It then checks that the screen finishes and that the game server got
 * stop_game and a game_quit report. It also checks that NativeLobby recorded "gameStop", the
 * platform's active sessions for game 1 dropped to zero, and exactly one ExitGame was sent for
 * game 1.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.tordedex.cloud.platform.MyUIView.ui.ExitGamePopLayer;
import com.tordedex.cloud.platform.MyUIView.ui.TheVirtualHandleLayer;

import org.cocos2dx.lib.NativeLobby;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The exit popup's "确定退出" stops the game on the server, reports game_quit, tells the lobby and the platform (ExitGame) and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ExitGameTest {
    private CloudGameRun game;

    @After
    public void stop() throws Exception {
        game.stop();
    }

    @Test
    public void confirmedExitStopsTheGame() throws Exception {
        game = new CloudGameRun(1);
        game.connect();
        game.find(TheVirtualHandleLayer.class).showExitPop();
        PlatformRun.await(() -> game.find(ExitGamePopLayer.class) != null);
        ViewGroup pop = game.find(ExitGamePopLayer.class);
        // Child index 3 of the popup is the one tapped to confirm the exit.
        CloudGameRun.tap(pop.getChildAt(3));
        PlatformRun.await(() -> game.screen.isFinishing());
        assertTrue("screen closed", game.screen.isFinishing());
        assertNotNull(game.game.awaitMessage("stop_game", 5000));
        assertNotNull(game.game.awaitReport("game_quit", 5000));
        assertEquals("gameStop", NativeLobby.lastBackAction("startGameCallBack"));
        // The session count drops asynchronously, so the test polls before asserting zero.
        PlatformRun.await(() -> game.run.server.activeSessions("1") == 0);
        assertEquals("the platform no longer counts the session", 0, game.run.server.activeSessions("1"));
        // Only ExitGame records for game 1 are counted, and a repeated one would fail the check.
        assertEquals("one ExitGame", 1, game.run.server.exits.stream().filter(f -> "1".equals(f.get("GameId"))).count());
    }
}
