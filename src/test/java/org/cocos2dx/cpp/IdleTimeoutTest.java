/*
 * Checks the cloud game screen's idle exit in three stages: the idle tip toast appears, regular
 * key presses keep the game running, and a stretch without input finishes the screen. The test
 * also checks that a stop_game message went to the game and that the lobby's startGameCallBack
 * received gameStop. The static exitIdleTicks limit is set before CloudGameRun is built.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.tordedex.cloud.platform.CloudGame.GameConfig;

import org.cocos2dx.lib.NativeLobby;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The idle tip shows; input keeps the game; idle seconds past the limit quit it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class IdleTimeoutTest {
    private CloudGameRun game;

    @After
    public void stop() throws Exception {
        game.stop();
    }

    @Test
    public void inputKeepsTheGameIdlenessQuitsIt() throws Exception {
        // Set before the run is built so the screen picks up a limit of five ticks.
        GameConfig.exitIdleTicks = 5;
        game = new CloudGameRun(1);
        game.connect();
        // the tip's toast comes from a thread of its own
        PlatformRun.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("提示：长时间无操作，将会退出游戏。", ShadowToast.getTextOfLatestToast());
        // Sixteen rounds of a key press followed by 500 ms idle give eight seconds of input, which
        // must keep the game open.
        for (int i = 0; i < 16; i++) {
            game.screen.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
            game.screen.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
            CloudGameRun.idleFor(500);
        }
        assertFalse("kept while playing", game.screen.isFinishing());
        PlatformRun.await(() -> game.screen.isFinishing());
        assertTrue("idle game quit", game.screen.isFinishing());
        // Waits up to 5000 ms for the game to receive stop_game.
        assertNotNull(game.game.awaitMessage("stop_game", 5000));
        assertEquals("gameStop", NativeLobby.lastBackAction("startGameCallBack"));
    }
}
